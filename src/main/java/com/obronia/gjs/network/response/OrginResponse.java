/*
 * Adds data as an unparsed string; the caller parses it into whatever type the answer holds, while
 * code and msg come from BaseResponse.
 */
package com.obronia.gjs.network.response;

/**
 * An answer as it comes: its data field read as raw JSON text.
 */
public class OrginResponse extends BaseResponse {
    private static final long serialVersionUID = -3017429468651931385L;

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
