/*
 * ByteChannel extended with a blocking-mode query and two query-and-act pairs for further reading
 * and writing; readMore may throw SSLException.
 */
package com.obronia.android.socket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import javax.net.ssl.SSLException;

public interface WrappedByteChannel extends ByteChannel
{

    boolean isBlocking();

    boolean isNeedRead();

    int readMore( ByteBuffer dst ) throws SSLException;

    boolean isNeedWrite();

    void writeMore() throws IOException;

}
