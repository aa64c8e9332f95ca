/*
 * Holds one position's values, mostly set one by one from the funds query. updateTradeInfo
 * refreshes an existing object from a newer reading rather than replacing it, so any list or
 * screen holding this object sees the new values. Prices and profit are doubles, while the cost
 * value, protect price and market value stay strings as given. Being Serializable, a position can
 * be passed between screens in an Intent or Bundle.
 */
package com.obronia.gjs.trade.bean;

import java.io.Serializable;

/**
 * One held position as the funds query lists it: the product, its direction (trade type code),
 * hands held and hands still free to close, cost, latest price and the floating profit.
 */
public class PositionHoldInfo implements Serializable {
    /**
     * Fixed so that a serialized copy made earlier still reads back into this class.
     */
    private static final long serialVersionUID = 5120740937761650321L;

    private String prodCode;
    private String prodName;
    private String exchange;
    private String tradeType;
    /**
     * Hand counts are ints and read 0 until set.
     */
    private int amount;
    private int fullStopAmount;
    private double costsPrice;
    private String costsValue;
    private double newPrice;
    /**
     * surplus and surplusRate are doubles, so a value never set reads 0 rather than null.
     */
    private double surplus;
    private double surplusRate;
    private String protectPrice;
    private String marketValue;

    /**
     * Takes every field of a fresh reading of the same position.
     */
    public void updateTradeInfo(PositionHoldInfo info) {
        // Copies field by field, so the strings are shared with the other object, and a null info
        // throws NullPointerException on the first read. prodCode and tradeType are overwritten as
        // well, so the caller must match the positions itself.
        prodCode = info.prodCode;
        prodName = info.prodName;
        exchange = info.exchange;
        tradeType = info.tradeType;
        amount = info.amount;
        fullStopAmount = info.fullStopAmount;
        costsPrice = info.costsPrice;
        costsValue = info.costsValue;
        newPrice = info.newPrice;
        surplus = info.surplus;
        surplusRate = info.surplusRate;
        protectPrice = info.protectPrice;
        marketValue = info.marketValue;
    }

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

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getFullStopAmount() {
        return fullStopAmount;
    }

    public void setFullStopAmount(int fullStopAmount) {
        this.fullStopAmount = fullStopAmount;
    }

    public double getCostsPrice() {
        return costsPrice;
    }

    public void setCostsPrice(double costsPrice) {
        this.costsPrice = costsPrice;
    }

    public String getCostsValue() {
        return costsValue;
    }

    public void setCostsValue(String costsValue) {
        this.costsValue = costsValue;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public double getSurplus() {
        return surplus;
    }

    public void setSurplus(double surplus) {
        this.surplus = surplus;
    }

    public double getSurplusRate() {
        return surplusRate;
    }

    public void setSurplusRate(double surplusRate) {
        this.surplusRate = surplusRate;
    }

    public String getProtectPrice() {
        return protectPrice;
    }

    public void setProtectPrice(String protectPrice) {
        this.protectPrice = protectPrice;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }
}
