/*
 * Stores the bars of one symbol and period as parallel arrays: bar i is read by taking index i of
 * time, the four price arrays, amount, volume and count together. The setters store each array as
 * given, with no length check, so the columns line up only as far as the sender made them.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * Bars of a symbol and period as columns: entry i of each array belongs to bar i, oldest first; time in seconds.
 */
public class ReqKLinePayload implements Serializable {
    private String symbolId;
    private String period;
    /**
     * Seconds, not milliseconds: multiply by 1000 before comparing with System.currentTimeMillis
     * or building a java.util.Date, so 1500000000 becomes 1500000000000.
     */
    private long[] time;
    /**
     * Open, high, low and last are the four prices of the same bar i, all as doubles.
     */
    private double[] priceOpen;
    private double[] priceHigh;
    private double[] priceLow;
    private double[] priceLast;
    /**
     * amount and volume are doubles and count an int per bar; all three index the same bars as
     * time.
     */
    private double[] amount;
    private double[] volume;
    private int[] count;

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

    public long[] getTime() {
        return time;
    }

    public void setTime(long[] time) {
        this.time = time;
    }

    public double[] getPriceOpen() {
        return priceOpen;
    }

    public void setPriceOpen(double[] priceOpen) {
        this.priceOpen = priceOpen;
    }

    public double[] getPriceHigh() {
        return priceHigh;
    }

    public void setPriceHigh(double[] priceHigh) {
        this.priceHigh = priceHigh;
    }

    public double[] getPriceLow() {
        return priceLow;
    }

    public void setPriceLow(double[] priceLow) {
        this.priceLow = priceLow;
    }

    public double[] getPriceLast() {
        return priceLast;
    }

    public void setPriceLast(double[] priceLast) {
        this.priceLast = priceLast;
    }

    public double[] getAmount() {
        return amount;
    }

    public void setAmount(double[] amount) {
        this.amount = amount;
    }

    public double[] getVolume() {
        return volume;
    }

    public void setVolume(double[] volume) {
        this.volume = volume;
    }

    public int[] getCount() {
        return count;
    }

    public void setCount(int[] count) {
        this.count = count;
    }
}
