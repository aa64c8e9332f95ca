/*
 * Message wrapper pairing a msgType text with one LastKlinePayload point.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * A pushed lastTimeLine message: the time line's newest point, the current minute's bar of a symbol.
 */
public class LastTimeLine implements Serializable {
    private String msgType;
    /**
     * The same payload type as LastKLine, so a point carries full bar fields.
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
