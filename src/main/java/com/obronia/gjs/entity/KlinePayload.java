/*
 * Carries only the high, low and close of one bar as floats, with plain getters and setters; there
 * is no open, volume or time field, so code that needs those must use another type.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

/**
 * A bar as the indicator formulas read it: its high, low and close.
 */
public class KlinePayload implements Serializable {
    private float highPrice;
    private float lowPrice;
    private float closePrice;

    public float getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(float highPrice) {
        this.highPrice = highPrice;
    }

    public float getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }

    public float getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }
}
