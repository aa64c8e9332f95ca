/*
 * Message wrapper for top-of-book depth: msgType, symbol and a DepthData payload.
 */
package com.obronia.gjs.mymarket.entity;

import com.obronia.socket.entity.DepthData;

import java.io.Serializable;

/**
 * A pushed marketDepthTopShort message: the best asks and bids of a symbol.
 */
public class MarketDepthTop implements Serializable {
    private String msgType;
    /**
     * The symbol sits at message level here, while bar messages carry it inside the payload.
     */
    private String symbolId;
    private DepthData payload;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    public DepthData getPayload() {
        return payload;
    }

    public void setPayload(DepthData payload) {
        this.payload = payload;
    }
}
