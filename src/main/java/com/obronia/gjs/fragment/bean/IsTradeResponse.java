/*
 * Server answer to whether trading is open: the BaseResponse fields plus two strings, status and
 * message.
 */
package com.obronia.gjs.fragment.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * Whether the exchange trades now: status "2" is closed (resting), with the exchange's message if
 * it sent one.
 */
public class IsTradeResponse extends BaseResponse {
    /**
     * Fixed so that serialized copies stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -3525216004306367810L;

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
