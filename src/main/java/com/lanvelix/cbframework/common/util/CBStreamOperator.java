/*
 * Reads a stream fully into memory, and closes streams without raising errors.
 */
package com.lanvelix.cbframework.common.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流的读取与关闭。
 */
public class CBStreamOperator {

    /**
     * Reads in 8 KB chunks until -1 and leaves the stream open; the caller closes it.
     */
    public static byte[] getInputStreamBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void close(Closeable stream) {
        // Null is accepted so a finally block can close a stream that was never opened.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing left to do with a stream that won't close
            }
        }
    }
}
