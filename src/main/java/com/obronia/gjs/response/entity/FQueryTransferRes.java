/*
 * A serializable row of the transfer history. Every field, amount and time included, is kept as
 * the raw string received, so any formatting or arithmetic belongs to the code that reads it.
 */
package com.obronia.gjs.response.entity;

import java.io.Serializable;

/**
 * One transfer between the bank and the exchange account: when it was made, its amount, its way ("A" or "1" in, else out) and its state ("0" failed, "1" done, else in progress).
 */
public class FQueryTransferRes implements Serializable {
    private String createTime;
    /**
     * Text, not a number, so nothing is rounded here; parse it before summing transfers.
     */
    private String amount;
    private String accessWay;
    private String state;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(String accessWay) {
        this.accessWay = accessWay;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
