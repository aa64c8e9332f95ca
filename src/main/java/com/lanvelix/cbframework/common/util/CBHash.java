/*
 * Computes MD5 or SHA-1 digests of bytes, UTF-8 text or a whole stream, each through a fresh
 * MessageDigest; the three inputs map to error codes MPHS001 to MPHS003.
 */
package com.lanvelix.cbframework.common.util;

import com.lanvelix.cbframework.common.exception.CBException;

import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 摘要运算：类型 1 为 MD5，2 为 SHA-1。
 */
public class CBHash {

    private static MessageDigest digest(int type) throws CBException {
        try {
            // Only type 1 selects MD5, giving 16 bytes. Every other value, not just 2, selects
            // SHA-1, giving 20 bytes.
            return MessageDigest.getInstance(type == 1 ? "MD5" : "SHA-1");
        } catch (Exception e) {
            throw new CBException(e, "MPHS001");
        }
    }

    public static byte[] getHashByBytes(int type, byte[] data) throws CBException {
        return digest(type).digest(data);
    }

    public static byte[] getHashByString(int type, String text) throws CBException {
        try {
            return getHashByBytes(type, text.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new CBException(e, "MPHS002");
        }
    }

    public static byte[] getHashByInputStream(int type, InputStream in) throws CBException {
        // The stream is read to its end but left open for the caller to close; a read failure
        // becomes MPHS003.
        MessageDigest md = digest(type);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        } catch (Exception e) {
            throw new CBException(e, "MPHS003");
        }
        return md.digest();
    }
}
