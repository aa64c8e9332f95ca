/*
 * A plain bean of two double matrices, Serializable so it can travel through Java serialization;
 * the getters return the stored arrays themselves.
 */
package com.obronia.socket.entity;

import java.io.Serializable;

/**
 * An order book: the best asks and bids, each row a price and an amount.
 */
public class DepthData implements Serializable {
    private double[][] asks;
    private double[][] bids;

    public double[][] getAsks() {
        return asks;
    }

    public void setAsks(double[][] asks) {
        this.asks = asks;
    }

    public double[][] getBids() {
        return bids;
    }

    public void setBids(double[][] bids) {
        this.bids = bids;
    }
}
