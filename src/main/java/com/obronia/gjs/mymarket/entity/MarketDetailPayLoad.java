/*
 * Serializable day quote for one symbol, with plain getters and setters for each price.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * The day's quote of a symbol: newest price, open, high, low and the previous close.
 */
public class MarketDetailPayLoad implements Serializable {
    private String symbolId;
    private double priceNew;
    private double priceOpen;
    private double priceHigh;
    private double priceLow;
    /**
     * The previous close is the base for a day change: priceNew 102 over pricePreClose 100 is +2,
     * or +2%. This class stores both values and computes neither.
     */
    private double pricePreClose;

    public String getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    public double getPriceNew() {
        return priceNew;
    }

    public void setPriceNew(double priceNew) {
        this.priceNew = priceNew;
    }

    public double getPriceOpen() {
        return priceOpen;
    }

    public void setPriceOpen(double priceOpen) {
        this.priceOpen = priceOpen;
    }

    public double getPriceHigh() {
        return priceHigh;
    }

    public void setPriceHigh(double priceHigh) {
        this.priceHigh = priceHigh;
    }

    public double getPriceLow() {
        return priceLow;
    }

    public void setPriceLow(double priceLow) {
        this.priceLow = priceLow;
    }

    public double getPricePreClose() {
        return pricePreClose;
    }

    public void setPricePreClose(double pricePreClose) {
        this.pricePreClose = pricePreClose;
    }
}
