/*
 * A serializable deal-history record that doubles as a list row: getViewHandlerName ties it to
 * DealHistoryHandler, and showDivider carries display state alongside the data. amount and isForce
 * are ints, while prices, money and times stay strings as received.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.DealHistoryHandler;

import java.io.Serializable;

/**
 * One deal (a filled trade) of the history: product, direction, hands, price, turnover and fee,
 * when it filled (processedTime "yyyy-MM-dd HH:mm:ss", date "yyyyMMdd") and whether it was a forced
 * close. showDivider is a list-only flag, on unless the list turns it off.
 */
public class DealHistoryInfo implements IDataType, Serializable {
    /**
     * Fixed, so saved items still deserialize after fields are added.
     */
    private static final long serialVersionUID = 3378015452268761204L;

    /**
     * Two separate identifiers, matchNo for this deal and orderNo linking it to an entrust; this
     * class enforces no relation between them.
     */
    private String matchNo;
    private String orderNo;
    private String prodCode;
    private String prodName;
    private String tradeType;
    /**
     * Hands as an int, 0 when never set.
     */
    private int amount;
    private String price;
    private String totalMoney;
    private String feeMoney;
    /**
     * processedTime and date describe the same moment in two formats. Nothing here keeps them in
     * step, so the setters must be given matching values.
     */
    private String processedTime;
    private String date;
    /**
     * An int flag here but a String in DelegateItemInfo, so code that handles both must convert
     * one side.
     */
    private int isForce;
    /**
     * Starts true through the field initializer when an item is built with the no-arg constructor.
     * The field is not transient, so Java deserialization restores whatever value was saved.
     */
    private boolean showDivider = true;

    public String getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getProcessedTime() {
        return processedTime;
    }

    public void setProcessedTime(String processedTime) {
        this.processedTime = processedTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public String getViewHandlerName() {
        // Returns the fully qualified name of DealHistoryHandler, derived from the class so it
        // follows a rename.
        return DealHistoryHandler.class.getName();
    }
}
