/*
 * Base for storage that keeps its entries in one JSON object and leaves writing to subclasses
 * through commit. Encryption and decryption share one AES key: the type-1 hash of the package name
 * with ".cbstorage" appended, rebuilt on every call. Both return null on null input or on any
 * failure.
 */
package com.lanvelix.cbframework.storage;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.util.CBHash;

import org.json.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密保存的键值存储：数据为一个 JSON 对象，以应用包名导出的 AES 密钥加密后由子类落盘。
 */
public abstract class CBSecurityStorage {
    /**
     * Read and changed by subclasses and by CBStorageManager before commit.
     */
    protected JSONObject data;

    public abstract boolean commit();

    private byte[] crypt(int mode, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            byte[] key = CBHash.getHashByString(1, CBFramework.getApplication().getPackageName() + ".cbstorage");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            // PKCS5 padding rounds output up to whole 16-byte blocks, so 20 input bytes encrypt to
            // 32. Corrupt input usually fails the padding check and ends as null.
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    protected byte[] encrypt(byte[] bytes) {
        return crypt(Cipher.ENCRYPT_MODE, bytes);
    }

    protected byte[] decrypt(byte[] bytes) {
        return crypt(Cipher.DECRYPT_MODE, bytes);
    }
}
