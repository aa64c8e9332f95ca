/*
 * Message wrapper pairing a msgType text with one LastKlinePayload bar.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * A pushed lastKLine message: the forming bar of a symbol and period.
 */
public class LastKLine implements Serializable {
    private String msgType;
    /**
     * The same payload type as LastTimeLine, so both messages feed the same bar handling.
     */
    private LastKlinePayload payload;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public LastKlinePayload getPayload() {
        return payload;
    }

    public void setPayload(LastKlinePayload payload) {
        this.payload = payload;
    }
}
