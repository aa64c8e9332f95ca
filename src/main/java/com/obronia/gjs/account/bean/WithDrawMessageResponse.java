/*
 * Carries the answer to an SMS-code request as a BaseResponse with one flag.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The answer to a request for the withdrawal SMS code: whether the code was sent.
 */
public class WithDrawMessageResponse extends BaseResponse {

    private static final long serialVersionUID = -3650409618826226419L;
    /**
     * Primitive boolean, so a missing value reads as false, the same as not sent.
     */
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
