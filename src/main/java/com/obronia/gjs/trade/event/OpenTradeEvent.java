/*
 * Event with the values of a buy or sell while opening. Its public fields are set in the
 * constructor but any holder can still write them.
 */
package com.obronia.gjs.trade.event;

/**
 * @描述 开仓中 买卖操作
 */
public class OpenTradeEvent {

    public String prodCode;

    public double price;

    public int amount;

    public int maxAmount;

    public int tradeType;

    public OpenTradeEvent(String prodCode, double price, int amount, int maxAmount, int tradeType) {
        this.prodCode = prodCode;
        this.price = price;
        this.amount = amount;
        this.maxAmount = maxAmount;
        this.tradeType = tradeType;
    }
}
