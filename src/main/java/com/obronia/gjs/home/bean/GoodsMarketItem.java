/*
 * Holds one product's quote as plain fields. Nothing is computed here, so pxChange and
 * pxChangeRate keep whatever was set and are never checked against lastPx or preClosePx.
 */
package com.obronia.gjs.home.bean;

import java.io.Serializable;

/**
 * The quote of a product, as its market rows show it.
 */
public class GoodsMarketItem implements Serializable {
    private String prodCode;
    private String prodName;
    private String exchange;
    /**
     * Prices are floats, which hold about seven significant digits: 12345.678f is stored as
     * 12345.677734375, so format prices for display rather than printing the raw value.
     */
    private float lastPx;
    private float openPx;
    private float highPx;
    private float lowPx;
    private float preClosePx;
    private float lastSettle;
    /**
     * A float that was never set reads as 0, so a quote that lacks its change shows 0 rather than
     * no value.
     */
    private float pxChange;
    /**
     * Stored exactly as given; this class applies no percent scaling.
     */
    private float pxChangeRate;

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public float getLastPx() {
        return lastPx;
    }

    public void setLastPx(float lastPx) {
        this.lastPx = lastPx;
    }

    public float getOpenPx() {
        return openPx;
    }

    public void setOpenPx(float openPx) {
        this.openPx = openPx;
    }

    public float getHighPx() {
        return highPx;
    }

    public void setHighPx(float highPx) {
        this.highPx = highPx;
    }

    public float getLowPx() {
        return lowPx;
    }

    public void setLowPx(float lowPx) {
        this.lowPx = lowPx;
    }

    public float getPreClosePx() {
        return preClosePx;
    }

    public void setPreClosePx(float preClosePx) {
        this.preClosePx = preClosePx;
    }

    public float getLastSettle() {
        return lastSettle;
    }

    public void setLastSettle(float lastSettle) {
        this.lastSettle = lastSettle;
    }

    public float getPxChange() {
        return pxChange;
    }

    public void setPxChange(float pxChange) {
        this.pxChange = pxChange;
    }

    public float getPxChangeRate() {
        return pxChangeRate;
    }

    public void setPxChangeRate(float pxChangeRate) {
        this.pxChangeRate = pxChangeRate;
    }
}
