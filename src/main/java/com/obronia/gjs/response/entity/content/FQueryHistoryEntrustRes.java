/*
 * A serializable row of the entrust history. Hands and price are strings here, unlike
 * DelegateItemInfo, which holds hands as ints, so counts must be parsed before any arithmetic.
 */
package com.obronia.gjs.response.entity.content;

import java.io.Serializable;

/**
 * One entrust of the history query: product, direction, when it was made, price, hands ordered and
 * filled, and its state (OrderState code).
 */
public class FQueryHistoryEntrustRes implements Serializable {
    private static final long serialVersionUID = 2461470542817180627L;

    private String prodName;
    private String tradeType;
    private String date;
    private String price;
    private String amount;
    /**
     * Hands filled so far, as text. For example, after parsing, amount "5" and processedAmount "2"
     * leave 3 hands unfilled.
     */
    private String processedAmount;
    /**
     * An OrderState code kept as text; this class never interprets it.
     */
    private String state;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProcessedAmount() {
        return processedAmount;
    }

    public void setProcessedAmount(String processedAmount) {
        this.processedAmount = processedAmount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
