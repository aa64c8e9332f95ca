/*
 * Abstracts where RSA keys come from; a side that holds no key returns null, as the client store
 * does for the private key.
 */
package com.lanvelix.cbframework.security;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

/**
 * RSA 密钥库：客户端用公钥，服务端用私钥。
 */
public interface CBKeyStore {

    RSAPublicKey getPublicKey();

    RSAPrivateKey getPrivateKey();
}
