/*
 * Carries an upload answer as a BaseResponse with one string.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The answer to a picture upload: the path the server keeps the picture under.
 */
public class UserPicResponse extends BaseResponse {

    private static final long serialVersionUID = 1530918553604441216L;
    /**
     * Null when the answer carries no path.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
