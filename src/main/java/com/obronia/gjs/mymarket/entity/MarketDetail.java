/*
 * Message wrapper pairing a msgType text with a MarketDetailPayLoad quote.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * A pushed marketDetail message: the day's quote of a symbol.
 */
public class MarketDetail implements Serializable {
    private String msgType;
    private MarketDetailPayLoad payload;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public MarketDetailPayLoad getPayload() {
        return payload;
    }

    public void setPayload(MarketDetailPayLoad payload) {
        this.payload = payload;
    }
}
