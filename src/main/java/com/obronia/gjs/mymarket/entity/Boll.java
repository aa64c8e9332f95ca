/*
 * Adds Serializable to the common K-line Boll, so Bollinger values can be stored or passed in
 * serialized form.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * The Bollinger bands at one bar, as the K-line entities give them.
 */
public class Boll extends com.obronia.common.kline.entity.Boll implements Serializable {

    public Boll() {
    }

    public Boll(float boll, float uboll, float lboll) {
        super(boll, uboll, lboll);
    }
}
