/*
 * Holds three floats for one bar, with plain getters and setters; nothing here computes them.
 */
package com.obronia.common.kline.entity;

/**
 * The Bollinger values of one bar: the middle band and the upper and lower bands.
 */
public class Boll {
    private float boll;
    private float uboll;
    private float lboll;

    /**
     * All three bands stay 0 until set.
     */
    public Boll() {
    }

    /**
     * Arguments run middle band, then upper, then lower.
     */
    public Boll(float boll, float uboll, float lboll) {
        this.boll = boll;
        this.uboll = uboll;
        this.lboll = lboll;
    }

    public float getBoll() {
        return boll;
    }

    public void setBoll(float boll) {
        this.boll = boll;
    }

    public float getUboll() {
        return uboll;
    }

    public void setUboll(float uboll) {
        this.uboll = uboll;
    }

    public float getLboll() {
        return lboll;
    }

    public void setLboll(float lboll) {
        this.lboll = lboll;
    }
}
