/*
 * Converts bytes to uppercase hex, and converts between bytes and Base64 with no line breaks.
 */
package com.lanvelix.cbframework.common.util;

import android.util.Base64;

import com.lanvelix.cbframework.common.exception.CBInvalidParameterException;

/**
 * 字节数组与十六进制、Base64 文本之间的转换。
 */
public class CBConverter {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask after the shift drops sign extension, so byte -85 (0xAB) gives indexes 10
            // and 11, which is "AB".
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static String bytesToBase64(byte[] bytes) throws CBInvalidParameterException {
        if (bytes == null) {
            // Null input is rejected with a code here rather than passed on to Base64;
            // base64ToBytes does the same with MPCV002.
            throw new CBInvalidParameterException("MPCV001");
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] base64ToBytes(String text) throws CBInvalidParameterException {
        if (text == null) {
            throw new CBInvalidParameterException("MPCV002");
        }
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
