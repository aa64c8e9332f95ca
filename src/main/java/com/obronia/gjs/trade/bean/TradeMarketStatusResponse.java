/*
 * Extends the common BaseResponse with the market status and its text, both filled through the
 * setters.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * Whether the exchange trades now: status 2 is closed (resting), with the exchange's message if it
 * sent one.
 */
public class TradeMarketStatusResponse extends BaseResponse {
    private static final long serialVersionUID = 1184309125870716523L;

    /**
     * An int that stays 0 when never set, so only an explicit 2 marks the closed state.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
