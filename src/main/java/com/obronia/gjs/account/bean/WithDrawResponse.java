/*
 * Carries a withdrawal request answer as a BaseResponse with one flag.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The answer to a withdrawal request: whether it was accepted.
 */
public class WithDrawResponse extends BaseResponse {

    private static final long serialVersionUID = 5906184932573005207L;
    /**
     * Reads false when the answer leaves it out.
     */
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
