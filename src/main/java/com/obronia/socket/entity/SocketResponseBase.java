/*
 * Base bean for the quote-socket messages: each response class adds a typed data field on top of
 * these two shared fields.
 */
package com.obronia.socket.entity;

import java.io.Serializable;

/**
 * A message of the quote socket: the event it belongs to (ticker, depth, allticker, kline) and the subscription it answers.
 */
public class SocketResponseBase implements Serializable {
    private String event;
    private SocketParam param;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public SocketParam getParam() {
        return param;
    }

    public void setParam(SocketParam param) {
        this.param = param;
    }
}
