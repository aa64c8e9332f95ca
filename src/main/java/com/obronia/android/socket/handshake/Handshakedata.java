/*
 * Read-only handshake contents: field names to iterate, lookup and presence test by name, and body
 * bytes.
 */
package com.obronia.android.socket.handshake;

import java.util.Iterator;

public interface Handshakedata
{

    public Iterator<String> iterateHttpFields();

    public String getFieldValue( String name );

    public byte[] getContent();

    public boolean hasFieldValue( String key );
}
