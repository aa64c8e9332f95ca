/*
 * Client side of the RSA key store. The server public key is decoded from a Base64 X.509 constant
 * on every call, and the private key is always null. It also builds hex hash strings by hashing a
 * name's UTF-8 bytes followed by extra data; getEncryptKey uses the app package name plus a file
 * name. Any failure yields null rather than an exception.
 */
package com.lanvelix.cbframework.security;

import android.util.Base64;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.common.util.CBHash;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * 客户端密钥库：持有服务器的 RSA 公钥（CBConstant.SERVER_PUBLIC_KEY），并生成本地文件的签名密钥与备份名。
 */
public enum CBClientKeyStore implements CBKeyStore {
    /**
     * Single enum constant, so the store is one shared instance.
     */
    INSTANCE;

    @Override
    public RSAPublicKey getPublicKey() {
        try {
            byte[] encoded = Base64.decode(CBConstant.SERVER_PUBLIC_KEY, Base64.DEFAULT);
            // Bad Base64, a non-RSA key or a key that is not an RSAPublicKey all throw and end as
            // null below, so callers must check for null.
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Exception e) {
            return null;
        }
    }

    /** 客户端不持有私钥。 */
    @Override
    public RSAPrivateKey getPrivateKey() {
        return null;
    }

    /** 本地文件的签名密钥：应用包名与文件名的 MD5。 */
    public String getEncryptKey(String name) {
        // The file name is encoded with the platform default charset, while makeHashString encodes
        // the package name as UTF-8.
        return makeHashString(CBFramework.getApplication().getPackageName(), name.getBytes());
    }

    /** 由一个名字和一段数据得到的十六进制 MD5 串。 */
    public static String makeHashString(String name, byte[] data) {
        try {
            byte[] nameBytes = name.getBytes("UTF-8");
            // Name bytes come first: for name "ab" and data {1, 2}, all is 'a', 'b', 1, 2.
            // Swapping the order changes the hash.
            byte[] all = new byte[nameBytes.length + data.length];
            System.arraycopy(nameBytes, 0, all, 0, nameBytes.length);
            System.arraycopy(data, 0, all, nameBytes.length, data.length);
            return CBConverter.bytesToHex(CBHash.getHashByBytes(1, all));
        } catch (Exception e) {
            return null;
        }
    }
}
