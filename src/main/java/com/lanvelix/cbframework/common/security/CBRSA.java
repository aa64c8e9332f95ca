/*
 * Runs RSA with PKCS#1 padding over data of any length. It cuts the data into blocks, processes
 * each with doFinal and joins the outputs; encrypt and decrypt differ only in mode.
 */
package com.lanvelix.cbframework.common.security;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.interfaces.RSAKey;

import javax.crypto.Cipher;

/**
 * RSA（ECB/PKCS1Padding）加解密，超过一块的数据分块处理。
 */
public class CBRSA {

    private static byte[] run(int mode, RSAKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, (Key) key);
        int keyBytes = (key.getModulus().bitLength() + 7) / 8;
        // Padding takes 11 bytes per block when encrypting. With a 2048-bit key that means 245
        // input bytes per block when encrypting and 256-byte blocks when decrypting, so 500 bytes
        // encrypt as 3 blocks into 768 bytes. Empty input gives empty output.
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    public static byte[] encrypt(RSAKey key, byte[] data) throws Exception {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(RSAKey key, byte[] data) throws Exception {
        return run(Cipher.DECRYPT_MODE, key, data);
    }
}
