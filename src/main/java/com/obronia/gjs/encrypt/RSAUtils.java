/*
 * Encrypts text with a fixed RSA public key and returns the result as Base64.
 */
package com.obronia.gjs.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords with the backend's RSA public key before they are sent.
 */
public class RSAUtils {
    /**
     * Base64 of an X.509 SubjectPublicKeyInfo, the form X509EncodedKeySpec reads.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDilkjcKx4hnHfqoeGYNwihnZrFEDH7ash+5/UCkJJCXe2U/WZiWcewjjNqSVHaQc7mnzVGygXXfsX2OkWiur3f1k6sGKY5T51lxixVS5ts/d63Yce1QMVWCX/YGlnsMUtSAV8F7N5G2ylMzgyq1d2jxsBXFNhm44jtpOzlmPhbuQIDAQAB";

    /**
     * RSA/PKCS#1 v1.5 of the UTF-8 text, in Base64.
     */
    public static String encryptByPublicKey(String text) throws Exception {
        // The key is parsed on every call. Any parse or cipher error reaches the caller as the
        // thrown Exception.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 accepts at most the key's byte length minus 11 bytes of plaintext, so longer
        // UTF-8 text makes doFinal throw. NO_WRAP keeps the output on one line.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
