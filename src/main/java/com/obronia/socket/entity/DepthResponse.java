/*
 * A quote-socket message whose data is a DepthData book, beside the inherited event and param.
 */
package com.obronia.socket.entity;

/**
 * The order book of one subscribed product.
 */
public class DepthResponse extends SocketResponseBase {
    private DepthData data;

    public DepthData getData() {
        return data;
    }

    public void setData(DepthData data) {
        this.data = data;
    }
}
