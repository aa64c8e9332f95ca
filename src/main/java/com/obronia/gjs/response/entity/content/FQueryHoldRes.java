/*
 * A serializable row of the hold query. Every value, prices and hands included, is kept as the
 * received string, and this class checks nothing, so each view parses what it needs.
 */
package com.obronia.gjs.response.entity.content;

import java.io.Serializable;

/**
 * One held position as the hold query lists it: product, exchange, direction (trade type code),
 * hands, cost and latest price, floating profit and its rate, and the protect price.
 */
public class FQueryHoldRes implements Serializable {
    /**
     * Fixed, so serialized rows stay readable after fields are added.
     */
    private static final long serialVersionUID = -8213160043468893760L;

    private String exchange;
    /**
     * The product's code, separate from the display name in prodName; BaseBuySellData looks up
     * price decimals by a product code of this kind.
     */
    private String prodCode;
    private String prodName;
    /**
     * Direction as a trade-type code string rather than a boolean, matching tradeType in the other
     * history rows.
     */
    private String tradeType;
    private String amount;
    private String costsPrice;
    private String newPrice;
    /**
     * The floating profit as sent. It is not recomputed here from costsPrice, newPrice and amount,
     * so it changes only when a new row arrives.
     */
    private String surplus;
    private String surplusRate;
    private String protectPrice;

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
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

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCostsPrice() {
        return costsPrice;
    }

    public void setCostsPrice(String costsPrice) {
        this.costsPrice = costsPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getSurplusRate() {
        return surplusRate;
    }

    public void setSurplusRate(String surplusRate) {
        this.surplusRate = surplusRate;
    }

    public String getProtectPrice() {
        return protectPrice;
    }

    public void setProtectPrice(String protectPrice) {
        this.protectPrice = protectPrice;
    }
}
