/*
 * A plain holder for one product's ticker values, filled by setters and read by getters with no
 * checks, so a new object reads 0 for each value until it is set.
 */
package com.obronia.gjs.trade.bean;

import java.io.Serializable;

/**
 * The ticker of a product: last price, change from the previous close and its rate in percent.
 */
public class GoodsTickerInfo implements Serializable {
    private double last;
    private double change;
    private double rate;

    public double getLast() {
        return last;
    }

    public void setLast(double last) {
        this.last = last;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
