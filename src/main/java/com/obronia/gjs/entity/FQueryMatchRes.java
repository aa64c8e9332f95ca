/*
 * Carries one filled trade from the deal query to the screens as a bag of text fields with only
 * getters and setters. Price, fee and turnover are kept as the strings received.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

/**
 * One deal (filled trade) as the deal query lists it: product, direction, price, hands, turnover,
 * fee and whether it was a forced close ("1").
 */
public class FQueryMatchRes implements Serializable {
    /**
     * Stream version id; a change breaks reading instances serialized under the old value.
     */
    private static final long serialVersionUID = -5517961452946893421L;

    private String prodName;
    private String tradeType;
    private String price;
    private String amount;
    private String totalMoney;
    private String feeMoney;
    /**
     * Held as text rather than a boolean: the forced-close value is the string "1", and no other
     * value is mapped here.
     */
    private String isForce;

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

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(String feeMoney) {
        this.feeMoney = feeMoney;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }
}
