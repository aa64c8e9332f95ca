/*
 * A serializable holder of one reply, with plain getters and setters and no checks; the payload
 * carries the bar columns.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * The reply to a reqKLine request: the bars of a symbol and period, column by column.
 */
public class ReqKLine implements Serializable {
    private String msgType;
    /**
     * Kept as a string, the same type as SocketRequest's requestIndex, so a reply can be paired
     * with its request by comparing the two.
     */
    private String requestIndex;
    private ReqKLinePayload payload;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getRequestIndex() {
        return requestIndex;
    }

    public void setRequestIndex(String requestIndex) {
        this.requestIndex = requestIndex;
    }

    public ReqKLinePayload getPayload() {
        return payload;
    }

    public void setPayload(ReqKLinePayload payload) {
        this.payload = payload;
    }
}
