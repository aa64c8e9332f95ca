/*
 * Response bean with the chat account id, the token that signs it in, and a nickname. Setters fill
 * the fields and getters return them unchanged.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The chat account of the user (or of a guest) and the token it signs in to the chat service with.
 */
public class LiveTokenResponse extends BaseResponse {
    /**
     * accid and token are a pair; the token is only good for the account named here.
     */
    private String accid;
    private String token;
    private String nickName;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
