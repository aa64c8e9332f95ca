/*
 * Encrypts or decrypts with DESede in ECB mode with PKCS5 padding, so output is a multiple of 8
 * bytes. Both directions share run, which builds a fresh Cipher on each call.
 */
package com.lanvelix.cbframework.common.security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密，密钥由三段 8 字节的密钥依次拼成。
 */
public class CB3Des {

    private static byte[] run(int mode, byte[] data, String key1, String key2, String key3) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // The key is the UTF-8 bytes of the three strings joined in order, so three 8-byte ASCII
        // parts give the 24 bytes DESede expects.
        cipher.init(mode, new SecretKeySpec((key1 + key2 + key3).getBytes("UTF-8"), "DESede"));
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(byte[] data, String key1, String key2, String key3) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key1, key2, key3);
    }

    public static byte[] decrypt(byte[] data, String key1, String key2, String key3) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key1, key2, key3);
    }
}
