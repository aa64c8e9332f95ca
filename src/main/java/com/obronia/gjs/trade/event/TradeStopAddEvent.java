/*
 * Immutable event with a product code, a lot count and two float prices, winPrice and losPrice,
 * all set once in the constructor.
 */
package com.obronia.gjs.trade.event;

/**
 * @描述 手数 预挂单价格改变
 */

public class TradeStopAddEvent {

    private String prodCode;

    private int count;

    /**
     * Prices are float, so values beyond about seven significant digits are rounded.
     */
    private float winPrice;

    private float losPrice;

    public TradeStopAddEvent(String prodCode,int count, float winPrice,float losPrice){

        this.prodCode = prodCode;

        this.count = count;

        this.winPrice = winPrice;

        this.losPrice = losPrice;

    }

    public int getCount() {
        return count;
    }

    public float getWinPrice() {
        return winPrice;
    }

    public float getLosPrice() {
        return losPrice;
    }

    public String getProdCode() {
        return prodCode;
    }
}
