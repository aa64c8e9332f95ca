/*
 * Describes one wallet detail row for a list. IDataType names WithDrawViewHandler as the row's
 * drawer, and Serializable lets the row be passed on whole.
 */
package com.obronia.gjs.account.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.account.viewhandler.WithDrawViewHandler;

import java.io.Serializable;

/**
 * One entry of the wallet's details: a withdrawal or a received red packet, its amount (negative
 * for money out), its state and when it was made.
 */
public class WithDrawBean implements Serializable, IDataType {

    private static final long serialVersionUID = -5466262931290513196L;
    private String detailName;
    /**
     * Boxed Double, so it is null when absent; unboxing it without a check would throw
     * NullPointerException.
     */
    private Double changeAmount;
    /**
     * Status is free text here, unlike the int status of RedPacket.
     */
    private String status;
    /**
     * Kept as the server's text, not parsed.
     */
    private String createTime;

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public Double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(Double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getViewHandlerName() {
        return WithDrawViewHandler.class.getName();
    }
}
