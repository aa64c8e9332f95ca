/*
 * A quote-socket message whose data field carries one AllTickerItem, next to the event and
 * subscription from SocketResponseBase.
 */
package com.obronia.socket.entity;

/**
 * The buy/sell data of one subscribed product.
 */
public class AllTickerResponse extends SocketResponseBase {
    private AllTickerItem data;

    public AllTickerItem getData() {
        return data;
    }

    public void setData(AllTickerItem data) {
        this.data = data;
    }
}
