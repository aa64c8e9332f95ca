/*
 * Carries the business payload of one package and converts it to and from JSON, encrypting and
 * hashing on the way out and checking the hash and decrypting on the way in. The algorithms are
 * chosen per package by encryptFlag, hashFlag and signatureFlag, which default to 3DES, SHA1 and
 * no signature. The 3DES key is built from three eight-character slices taken from the session
 * context: the server random, the client random and the session id. For RSA, the constructor picks
 * the public or private key from the key store by the context type and stores it in a static field
 * shared by every instance.
 */
package com.lanvelix.cbframework.security;

import com.lanvelix.cbframework.common.exception.CBInvalidTypeException;
import com.lanvelix.cbframework.common.exception.CBParseException;
import com.lanvelix.cbframework.common.security.CB3Des;
import com.lanvelix.cbframework.common.security.CBRSA;
import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.common.util.CBHash;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.security.interfaces.RSAKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class CBDataPackage define the data package object.
 */
@NBSInstrumented
public class CBDataPackage implements Serializable {

        public static final int FLAG_ENCRYPT_3DES = 0x01; // 设置加密算法标志为3des
        public static final int FLAG_ENCRYPT_AES = 0x02; // 设置加密算法标志为aes
        public static final int FLAG_ENCRYPT_CBRSA = 0x04; // 设置加密算法标志为CBRSA
        public static final int FLAG_ENCRYPT_NONE = 0x00; // 设置为不进行加密运算
        public static final int FLAG_ENCRYPT_RC5 = 0x03; // 设置加密算法标志为rc5
        public static final int FLAG_HASH_MD5 = 0x01; // 设置Hash算法标志为MD5
        public static final int FLAG_HASH_NONE = 0x00; // 设置为不进行Hash运算
        public static final int FLAG_HASH_SHA1 = 0x02; // 设置Hash算法标志为SHA1
        public static final int FLAG_SIGNATURE_MD5withRSA = 0x01; // 设置签名算法为MD5withRSA
        public static final int FLAG_SIGNATURE_NONE = 0x00; // 设置为不进行签名运算
        public static final int FLAG_SIGNATURE_SHA1withRSA = 0x02; // 设置签名算法为SHA1withRSA

        /**
         * Static, so each constructor call with a context and a key store replaces the key for all
         * existing packages; context type 0 stores the public key, 1 the private key, and any
         * other type leaves the previous key in place.
         */
        private static RSAKey rsaKey; // 实际使用的RSA密钥

        private byte[] business; // 业务数据

        private byte[] hash; // Hash数据 对business进行hash运算的结果
        private byte[] signature; // 签名数据 对business进行签名运算的结果

        /**
         * With these defaults, a package created without calling the setters is sent
         * 3DES-encrypted with a SHA1 hash and no signature.
         */
        private int encryptFlag = FLAG_ENCRYPT_3DES; // 加密算法标志
        private int hashFlag = FLAG_HASH_SHA1; // Hash算法标志
        private int signatureFlag = FLAG_SIGNATURE_NONE; // 签名算法标志
        private JSONObject sessionData;

        private CBSessionContext sessionContext;
        
        // 构造函数
        CBDataPackage(CBSessionContext sessionContext, CBKeyStore keyStore) {
                this.sessionContext = sessionContext;
                if (sessionContext != null && keyStore != null) {
                        switch (sessionContext.getContextType()) {
                        case 0:
                                rsaKey = keyStore.getPublicKey();
                                break;
                        case 1:
                                rsaKey = keyStore.getPrivateKey();
                                break;
                        }
                }
        }
        
        /**
         * Characters 4 to 11 of the client random, eight in all; the string must be at least 12
         * characters long or substring throws. With the 32-character clientRandom from
         * CBSessionManager, this is the 5th through 12th hex digit.
         */
        private String clientRandomKey() {
                return sessionContext.getClientRandom().substring(4, 12);
        }

        /**
         * 加密业务数据信息
         * 
         * @throws CBInvalidTypeException
         */
        private String encryptBusiness(byte[] business) throws Exception {
        
                // Returns the payload as text that fits in a JSON string: the UTF-8 decoding for
                // no encryption, otherwise the cipher bytes in Base64. Flags without a case here,
                // such as AES and RC5, throw CBInvalidTypeException.
                String ret = null;
                switch (encryptFlag) {
                case FLAG_ENCRYPT_NONE:
                        ret = new String(business, "UTF-8");
                        break;
                case FLAG_ENCRYPT_3DES:
                        // The key parts go to CB3Des in the order server random, client random,
                        // session id; parseJSON passes the same order to decrypt, so both
                        // directions must keep it.
                        String sessionIdKey = sessionIdKey();
                        String clientRandomKey = clientRandomKey();
                        String serverRandomKey = serverRandomKey();
                        ret = CBConverter.bytesToBase64(CB3Des.encrypt(this.business, serverRandomKey, clientRandomKey,
                                        sessionIdKey));
                        break;
                case FLAG_ENCRYPT_CBRSA:
                        ret = CBConverter.bytesToBase64(CBRSA.encrypt(rsaKey, this.business));
                        break;
                default:
                        throw new CBInvalidTypeException("");

                }
        
                return ret;
        
        }

        /**
         * Uses getServerRandom, which for CBSessionManager is the Service-Number header value; the
         * same 4-to-12 slice and length rule apply as in clientRandomKey.
         */
        private String serverRandomKey() {
                return sessionContext.getServerRandom().substring(4, 12);
        }

        private String sessionIdKey() {
                String ret;
                String sessionId = sessionContext.getSessionId();
                // The eight characters just before the last one: for a 20-character id this is
                // substring(11, 19). An id shorter than 9 characters throws.
                ret = sessionId.substring(sessionId.length() - 9, sessionId.length() - 1);
                return ret;
        }

        public byte[] getBusiness() {
                return business;
        }

        public JSONObject getSessionData() {
                return sessionData;
        }

        public void parseJSON(JSONObject jsonPackage) throws CBParseException {
               
                        try {
                                try {
                                        // Reads encryptFlag and falls back to cryptFlag;
                                        // toJSONObject writes both keys with the same value, so
                                        // either spelling parses. hashFlag and signatureFlag have
                                        // no fallback and must be present.
                                        encryptFlag = jsonPackage.getInt("encryptFlag");
                                } catch (Exception e1) {
                                        encryptFlag = jsonPackage.getInt("cryptFlag");
                                }
                                hashFlag = jsonPackage.getInt("hashFlag");
                                signatureFlag = jsonPackage.getInt("signatureFlag");

                                // optJSONObject gives null when sessionData is absent or is not an
                                // object.
                                sessionData = jsonPackage.optJSONObject("sessionData");

                                String _business = jsonPackage.getString("business");
                                if (_business != null) {

                                        // Only FLAG_SIGNATURE_NONE is accepted on input. Either
                                        // RSA signature flag makes the whole parse fail, and
                                        // unknown values throw CBInvalidTypeException, which the
                                        // outer catch wraps in CBParseException.
                                        switch (signatureFlag) {
                                        case FLAG_SIGNATURE_NONE:
                                                signature = null;
                                                break;
                                        case FLAG_SIGNATURE_MD5withRSA:
                                                throw new CBParseException("");
                                        case FLAG_SIGNATURE_SHA1withRSA:
                                                throw new CBParseException("");
                                        default:
                                                throw new CBInvalidTypeException("");
                                        }

                                        // hashType maps the flag to the algorithm number passed to
                                        // CBHash: 1 for MD5, 2 for SHA1, and 0 to skip the check.
                                        int hashType = 0;
                                        switch (hashFlag) {
                                        case FLAG_HASH_NONE:
                                                hash = null;
                                                break;
                                        case FLAG_HASH_MD5:
                                                hashType = 1;
                                                break;
                                        case FLAG_HASH_SHA1:
                                                hashType = 2;
                                                break;
                                        default:
                                                throw new CBInvalidTypeException("");
                                        }

                                        if (hashType != 0) {
                                                // The hash is computed over the received business
                                                // text while it is still encrypted, then compared in
                                                // Base64 with the hash field. This mirrors
                                                // toJSONObject, which hashes after encrypting. A
                                                // mismatch or a missing hash field fails the parse
                                                // before any decryption.
                                                String jsonValue = jsonPackage.getString("hash");
                                                String _hash = CBConverter.bytesToBase64(CBHash.getHashByString(hashType, _business));
                                                if (!_hash.equals(jsonValue))
                                                        throw new CBParseException("");
                                        }

                                        // Decryption uses the same key sources as encryptBusiness,
                                        // so the session context must already hold the client
                                        // random, server random and session id that the sender
                                        // used.
                                        switch (encryptFlag) {
                                        case FLAG_ENCRYPT_NONE:
                                                business = _business.getBytes("UTF-8");
                                                break;
                                        case FLAG_ENCRYPT_3DES:

                                                String serverRandomKey = serverRandomKey();
                                                String clientRandomKey = clientRandomKey();
                                                String sessionIdKey = sessionIdKey();

                                                byte[] toDecrypt = CBConverter.base64ToBytes(_business);

                                                business = CB3Des.decrypt(toDecrypt, serverRandomKey, clientRandomKey, sessionIdKey);
                                                break;
                                        case FLAG_ENCRYPT_CBRSA:
                                                business = CBRSA.decrypt(rsaKey, CBConverter.base64ToBytes(_business));
                                                break;
                                        // The AES flag stores the text's UTF-8 bytes as received,
                                        // the same as FLAG_ENCRYPT_NONE.
                                        case FLAG_ENCRYPT_AES:
                                                business = _business.getBytes("UTF-8");
                                                break;
                                        default:
                                                throw new CBInvalidTypeException("");
                                        }

                                }
                        } catch (Exception e) {
                                // Every failure reaches the caller as CBParseException, including
                                // JSON errors, a hash mismatch, bad flags and decryption errors.
                                // Fields set before the failure keep their new values.
                                throw new CBParseException(e, "");
                        }
                
        }

        public void parseJSONString(String jsonStr) throws CBParseException {
                try {
                        this.parseJSON(NBSJSONObjectInstrumentation.init(jsonStr));
                } catch (Exception e) {
                        throw new CBParseException(e, "");
                }
        }

        // 设置business
        public void setBusiness(byte[] business) {
                this.business = business;
        }

        public void setEncryptFlag(int encryptFlag) {
                this.encryptFlag = encryptFlag;
        }

        public void setHashFlag(int hashFlag) {
                this.hashFlag = hashFlag;
        }

        public void setSessionData(JSONObject sessionData) {
                try {
                        // The object is written to text and parsed back; on a JSONException the
                        // previous sessionData stays.
                        this.sessionData = NBSJSONObjectInstrumentation.init(NBSJSONObjectInstrumentation.toString(sessionData));
                } catch (JSONException e) {
                }
        }

        public void setSignatureFlag(int signatureFlag) {
                this.signatureFlag = signatureFlag;
        }

        public JSONObject toJSONObject() {
        
                JSONObject ret = new JSONObject();
        
                try {
                        ret.put("encryptFlag", encryptFlag);
                        ret.put("hashFlag", hashFlag);
                        ret.put("signatureFlag", signatureFlag);
                        // org.json's put with a null value removes the key, so a package without
                        // session data has no sessionData key.
                        ret.put("sessionData", sessionData);
                        ret.put("cryptFlag", encryptFlag);

                        if (business != null) {

                                // Encryption comes first because the hash and signature are
                                // computed over the encrypted text, which is what the receiver
                                // sees and checks.
                                String _business = encryptBusiness(business);

                                switch (hashFlag) {
                                case FLAG_HASH_NONE:
                                        hash = null;
                                        break;
                                case FLAG_HASH_MD5:
                                        hash = CBHash.getHashByString(1, _business);
                                        break;
                                case FLAG_HASH_SHA1:
                                        hash = CBHash.getHashByString(2, _business);
                                        break;
                                default:
                                        throw new CBInvalidTypeException("");
        
                                }
        
                                // When hashFlag is FLAG_HASH_NONE no hash key is written, which
                                // matches parseJSON skipping the check in that case.
                                if (hash != null)
                                        ret.put("hash", CBConverter.bytesToBase64(hash));
        
                                switch (signatureFlag) {
                                case FLAG_SIGNATURE_NONE:
                                        signature = null;
                                        break;
                                case FLAG_SIGNATURE_MD5withRSA:
                                        signature = ("FLAG_SIGNATURE_MD5withRSA:" + _business).getBytes();
                                        break;
                                case FLAG_SIGNATURE_SHA1withRSA:
                                        signature = ("FLAG_SIGNATURE_SHA1withRSA:" + _business).getBytes();
                                        break;
                                default:
                                        throw new CBInvalidTypeException("");
        
                                }
        
                                if (signature != null)
                                        ret.put("signature", CBConverter.bytesToBase64(signature));
        
                                ret.put("business", _business);
        
                        }
        
                } catch (Exception e) {
                        // Any failure is printed and the partly filled object is returned. For
                        // example, with FLAG_ENCRYPT_AES, encryptBusiness throws and the result
                        // has the flags but no business.
                        e.printStackTrace();
                }
        
                return ret;
        
        }

        public String toJSONString() {
               return NBSJSONObjectInstrumentation.toString(this.toJSONObject());
        }

}
