/*
 * Carries a login answer as a BaseResponse with two string fields, both null until set.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * A login's answer: the session token and the salt key of the user's trade passwords.
 */
public class LoginResponse extends BaseResponse {
    private String token;
    /**
     * Null when the answer carries no salt key.
     */
    private String saltKey;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSaltKey() {
        return saltKey;
    }

    public void setSaltKey(String saltKey) {
        this.saltKey = saltKey;
    }
}
