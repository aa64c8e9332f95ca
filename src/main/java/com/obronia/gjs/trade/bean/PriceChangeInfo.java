/*
 * Serializable value pair of a format number and a price change unit, fixed at construction
 * because there are no setters; neither value is range-checked.
 */
package com.obronia.gjs.trade.bean;

import java.io.Serializable;

/**
 * 对价格变化信息
 *
 */
public class PriceChangeInfo implements Serializable {
    private static final long serialVersionUID = -4780794546037500001L;

    private int formatNo;
    private double priceChangeUnit;

    public PriceChangeInfo(int formatNo, double priceChangeUnit) {
        this.formatNo = formatNo;
        this.priceChangeUnit = priceChangeUnit;
    }

    public int getFormatNo() {
        return formatNo;
    }

    public double getPriceChangeUnit() {
        return priceChangeUnit;
    }
}
