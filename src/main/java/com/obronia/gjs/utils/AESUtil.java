/*
 * Both methods derive the same 16-byte AES key from the gesture and salt key, and use CBC with a
 * fresh random IV stored in front of the cipher text. Only the given number of leading characters
 * of each string is used, and a length past the string's end throws
 * StringIndexOutOfBoundsException.
 */
package com.obronia.gjs.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the exchange trade password on the device under the gesture lock: it is encrypted with
 * AES under a key made from the gesture's stored value and the account's salt key, so only the
 * right gesture brings it back. Each argument comes with the length of it that is used.
 */
public class AESUtil {

    /**
     * Encrypts the trade password; the result (Base64 of IV and cipher text) is what
     * MD5Utils.saveTradePwd keeps.
     */
    public String CMEncryptTradePwd(String gesture, int gestureLen, String key, int keyLen,
                                    String pwd, int pwdLen) throws Exception {
        // A new random IV on every call makes the same password give different text each time;
        // decryption reads the IV back from the first 16 bytes.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(gesture, gestureLen, key, keyLen), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(pwd.substring(0, pwdLen).getBytes("UTF-8"));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        // A 3-byte password pads to 16 bytes, so out is 32 bytes and the result is 44 Base64
        // characters with no line breaks.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Decrypts what CMEncryptTradePwd made; throws when the gesture or key is not the one it was
     * made with.
     */
    public String CMDeryptTradePwd(String gesture, int gestureLen, String key, int keyLen,
                                   String code, int codeLen) throws Exception {
        byte[] in = Base64.decode(code.substring(0, codeLen), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // IV and cipher text are split at byte 16, the layout the encrypt method writes.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(gesture, gestureLen, key, keyLen),
                new IvParameterSpec(Arrays.copyOfRange(in, 0, 16)));
        return new String(cipher.doFinal(Arrays.copyOfRange(in, 16, in.length)), "UTF-8");
    }

    private static SecretKeySpec secretKey(String gesture, int gestureLen, String key, int keyLen) throws Exception {
        // The gesture part comes before the key part; SHA-256 gives 32 bytes, and the first 16 of
        // them make an AES-128 key.
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((gesture.substring(0, gestureLen) + key.substring(0, keyLen)).getBytes("UTF-8"));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
