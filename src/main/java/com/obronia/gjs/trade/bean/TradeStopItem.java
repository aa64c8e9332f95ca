/*
 * A stop order read from the server through setters. As an IDataType it names TradeStopItemHandler
 * as the class that draws its row, and being Serializable it can travel in an Intent to other
 * screens.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.TradeStopItemHandler;

import java.io.Serializable;

/**
 * A stop-profit/stop-loss order on a position: product, direction, hands, the up and down trigger
 * prices (0 when that side is not set), until when it is valid ("yyyyMMdd"), its state ("N" waiting,
 * "Y" triggered, "C" cancelled) and the entrust it made when triggered.
 */
public class TradeStopItem implements IDataType, Serializable {
    /**
     * Fixed so that a serialized copy made earlier still reads back into this class.
     */
    private static final long serialVersionUID = -4484312409150392747L;

    /**
     * orderNo identifies the stop order itself, while entrustNum belongs to the entrust it
     * created, so the two are separate numbers.
     */
    private String orderNo;
    private String applyDate;
    private String prodCode;
    private String prodName;
    private String tradeType;
    /**
     * Whole hands, 0 until set.
     */
    private int amount;
    /**
     * Compare with 0 to tell whether a side is set: an order with only a stop loss has upPrice 0
     * and a real downPrice.
     */
    private double upPrice;
    private double downPrice;
    private String validDate;
    private String entrustNum;
    /**
     * The state is a one-letter string, so compare it with equals rather than ==.
     */
    private String state;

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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getUpPrice() {
        return upPrice;
    }

    public void setUpPrice(double upPrice) {
        this.upPrice = upPrice;
    }

    public double getDownPrice() {
        return downPrice;
    }

    public void setDownPrice(double downPrice) {
        this.downPrice = downPrice;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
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

    @Override
    public String getViewHandlerName() {
        return TradeStopItemHandler.class.getName();
    }
}
