/*
 * Carries an exchange login answer as a BaseResponse with an untyped key-value data map.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.Map;

/**
 * The answer to an exchange account login or first bind; its data's "result" 300046 says the
 * account has no bank card bound yet.
 */
public class TradeLoginResponse extends BaseResponse {

    private static final long serialVersionUID = -8424797096806329934L;

    /**
     * Values are plain Objects, so readers convert each one themselves; null when the answer has
     * no data.
     */
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
