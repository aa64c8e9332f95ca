/*
 * A serializable holder with no logic: msgType names the message, and payload carries one
 * MarketDetailPayLoad per followed symbol.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A pushed marketOverview message: the day's quote of every symbol the connection follows.
 */
public class MarketOverview implements Serializable {
    private String msgType;
    /**
     * Null until set; the getter hands back the stored list itself.
     */
    private List<MarketDetailPayLoad> payload;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public List<MarketDetailPayLoad> getPayload() {
        return payload;
    }

    public void setPayload(List<MarketDetailPayLoad> payload) {
        this.payload = payload;
    }
}
