/*
 * Serializable request body for the quote stream, carrying message type, version, request index
 * and the symbols it targets.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * A subscribe (reqMsgSubscribe) or unsubscribe (reqMsgUnsubscribe) request of the socket.io quote stream.
 */
public class MarketLinkInfo implements Serializable {
    private String msgType;
    private String version;
    /**
     * Kept as text, not a number.
     */
    private String requestIndex;
    /**
     * A single MarketLinkInfoItem despite the list-like name.
     */
    private MarketLinkInfoItem symbolList;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRequestIndex() {
        return requestIndex;
    }

    public void setRequestIndex(String requestIndex) {
        this.requestIndex = requestIndex;
    }

    public MarketLinkInfoItem getSymbolList() {
        return symbolList;
    }

    public void setSymbolList(MarketLinkInfoItem symbolList) {
        this.symbolList = symbolList;
    }
}
