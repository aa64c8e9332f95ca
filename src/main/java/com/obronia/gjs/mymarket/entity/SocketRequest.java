/*
 * A serializable request bean with no logic: msgType picks the request, symbolId and period say
 * which bars are wanted, and requestIndex has the same string form as ReqKLine's, so a reply can
 * be matched to its request.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * A one-off request of the socket.io quote stream, such as reqKLine for the bars of a symbol and period.
 */
public class SocketRequest implements Serializable {
    private String msgType;
    /**
     * Free text; this class neither fills it in nor checks it.
     */
    private String version;
    private String requestIndex;
    private String symbolId;
    private String period;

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

    public String getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
