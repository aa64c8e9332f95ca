/*
 * Carries a market quote snapshot on top of BaseResponse: open, high, low, last, previous close,
 * change, rates, settle and last volume as doubles. previousSettle, turnover and vol are kept as
 * strings. Accessors only store and return values, so unset numeric fields read as 0.0 and unset
 * strings as null.
 */
package com.obronia.common.bean;

import com.obronia.gjs.network.response.BaseResponse;

public class ItemDataResponse extends BaseResponse {

    private double change;
    private double high;
    private double last;
    private double lastVol;
    private double low;
    private double open;
    private double preClose;
    /**
     * Stored as a String, unlike settle, so callers must parse it before any arithmetic.
     */
    private String previousSettle;
    private double rate;
    private double rate5;
    private double settle;
    /**
     * Turnover and volume also stay as strings as received.
     */
    private String turnover;
    private String vol;


    public void setChange(double change) {
        this.change = change;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setLast(double last) {
        this.last = last;
    }

    public void setLastVol(double lastVol) {
        this.lastVol = lastVol;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRate5(double rate5) {
        this.rate5 = rate5;
    }

    public void setSettle(double settle) {
        this.settle = settle;
    }

    public double getSettle() {
        return settle;
    }

    public double getChange() {
        return change;
    }

    public double getHigh() {
        return high;
    }

    public double getLast() {
        return last;
    }

    public double getLastVol() {
        return lastVol;
    }

    public double getLow() {
        return low;
    }

    public double getOpen() {
        return open;
    }

    public double getPreClose() {
        return preClose;
    }

    public double getRate() {
        return rate;
    }

    public double getRate5() {
        return rate5;
    }


    public String getPreviousSettle() {
        return previousSettle;
    }

    public void setPreviousSettle(String previousSettle) {
        this.previousSettle = previousSettle;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }
}
