/*
 * Serializable bar record with public fields that doubles as a table row. Named setters such as
 * setOpen and setClose fill the price columns. compareTo orders bars by time.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * One bar of a symbol and period, as the socket pushes it and the kline table keeps it (the fields
 * are the table's columns; time in seconds). The setters named after the bar (open, close, date,
 * ...) fill the columns. Bars sort by time, oldest first.
 */
public class LastKlinePayload implements Serializable, Comparable<LastKlinePayload> {
    public int keyId;
    public String symbolId;
    public long time;
    public String period;
    public double priceOpen;
    public double priceHigh;
    public double priceLow;
    public double priceLast;
    public double amount;
    public double volume;
    public int count;
    public int version;
    /**
     * Row id field, separate from keyId; nothing in this class reads or writes either one.
     */
    public long _id;

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * getDate and setDate read and write the time field, in seconds.
     */
    public long getDate() {
        return time;
    }

    public void setDate(long time) {
        this.time = time;
    }

    public void setOpen(double priceOpen) {
        this.priceOpen = priceOpen;
    }

    public void setHigh(double priceHigh) {
        this.priceHigh = priceHigh;
    }

    public void setLow(double priceLow) {
        this.priceLow = priceLow;
    }

    /**
     * The close is stored in priceLast.
     */
    public void setClose(double priceLast) {
        this.priceLast = priceLast;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int compareTo(LastKlinePayload other) {
        // Long.compare avoids the overflow a subtraction cast to int could cause. For example,
        // time 60 against 120 gives a negative value, and equal times give 0.
        return Long.compare(time, other.time);
    }
}
