/*
 * Serializable data of one bar, made only of Strings and primitives, so it can travel in an Intent
 * or Bundle. Every getter and setter just reads or writes its field, with no checks and no derived
 * values.
 */
package com.obronia.common.kline.entity;

import java.io.Serializable;

/**
 * One bar of a chart: its date, the date shown, open, high, low and close, amount, turnover, change from the previous close, the hand unit of its volume, and the average price up to it (time-share).
 */
public class OHLCEntity implements Serializable {
    private String date;
    /**
     * Kept apart from date; setting one never changes the other.
     */
    private String showKlineDate;
    private double open;
    /**
     * Nothing here requires high to be at least open, close and low; values are stored as given.
     */
    private double high;
    private double low;
    private double close;
    private double amount;
    /**
     * amount and amountPrice are independent fields, with no conversion between them.
     */
    private double amountPrice;
    /**
     * pxChange, pxChangeRate and preClose are stored independently, so a caller who changes close
     * must update them itself.
     */
    private double pxChange;
    private double pxChangeRate;
    private double preClose;
    /**
     * An int that stays 0 until set.
     */
    private int volHandUnit;
    /**
     * Stays 0 until setAveragePrice is called.
     */
    private double averagePrice;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShowKlineDate() {
        return showKlineDate;
    }

    public void setShowKlineDate(String showKlineDate) {
        this.showKlineDate = showKlineDate;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmountPrice() {
        return amountPrice;
    }

    public void setAmountPrice(double amountPrice) {
        this.amountPrice = amountPrice;
    }

    public double getPxChange() {
        return pxChange;
    }

    public void setPxChange(double pxChange) {
        this.pxChange = pxChange;
    }

    public double getPxChangeRate() {
        return pxChangeRate;
    }

    public void setPxChangeRate(double pxChangeRate) {
        this.pxChangeRate = pxChangeRate;
    }

    public double getPreClose() {
        return preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public int getVolHandUnit() {
        return volHandUnit;
    }

    public void setVolHandUnit(int volHandUnit) {
        this.volHandUnit = volHandUnit;
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }
}
