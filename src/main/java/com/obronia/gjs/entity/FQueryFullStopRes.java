/*
 * Holds one row of the full-stop query result as text fields with getters and setters and adds no
 * logic of its own. Every value stays a String, so prices and hands are parsed, if at all, by
 * whoever reads the row. Being Serializable, a row can be passed between screens or stored whole.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

/**
 * A stop-profit/stop-loss order as the full-stop query lists it: product, when it was set, the up
 * and down trigger prices, hands, the entrust it made, its state ("N" waiting, "Y" triggered, "C"
 * cancelled) and the order number and date its cancel needs.
 */
public class FQueryFullStopRes implements Serializable {
    /**
     * Fixed stream version id; changing it makes objects serialized under the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = 4152278209187542339L;

    private String prodCode;
    private String prodName;
    private String orderNo;
    private String applyDate;
    private String setCreateTime;
    /**
     * Trigger prices stay as the text received, and nothing here parses them or checks them for
     * empty or non-numeric values.
     */
    private String upPrice;
    private String downPrice;
    private String amount;
    private String entrustNum;
    /**
     * Holds the raw code as given; nothing here checks that it is one of the three listed values.
     */
    private String state;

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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getSetCreateTime() {
        return setCreateTime;
    }

    public void setSetCreateTime(String setCreateTime) {
        this.setCreateTime = setCreateTime;
    }

    public String getUpPrice() {
        return upPrice;
    }

    public void setUpPrice(String upPrice) {
        this.upPrice = upPrice;
    }

    public String getDownPrice() {
        return downPrice;
    }

    public void setDownPrice(String downPrice) {
        this.downPrice = downPrice;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEntrustNum() {
        return entrustNum;
    }

    public void setEntrustNum(String entrustNum) {
        this.entrustNum = entrustNum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
