/*
 * A serializable entrust record that doubles as a list row: getViewHandlerName binds it to
 * TradePositionDelegateHandler. Hands ordered and filled are ints, so the remaining hands are
 * amount minus processedAmount, while price, money and times stay strings as received and are
 * never parsed here.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.TradePositionDelegateHandler;

import java.io.Serializable;

/**
 * One entrust (order) of the exchange: product, direction, hands ordered and filled, price, state
 * (OrderState code), when it was made, and the money it holds or cost. showDivider is a list-only
 * flag: rows draw their divider unless the history list turns it off.
 */
public class DelegateItemInfo implements IDataType, Serializable {
    /**
     * Fixed, so serialized entrusts read back after fields are added.
     */
    private static final long serialVersionUID = -6270128371460523181L;

    private String orderNo;
    private String prodCode;
    private String prodName;
    private String exchange;
    private String tradeType;
    private int amount;
    /**
     * Filled hands. For example, amount 10 and processedAmount 4 leave 6 still open.
     */
    private int processedAmount;
    private String price;
    private String state;
    /**
     * date, createTime and cancelTime are three independent strings; none is parsed or
     * cross-checked here.
     */
    private String date;
    private String createTime;
    private String cancelTime;
    /**
     * The fee and the held margin as text amounts; parse them before adding them.
     */
    private String feeMoney;
    private String bailMoney;
    /**
     * A String here but an int in DealHistoryInfo, so the two row types cannot share a comparison
     * without converting.
     */
    private String isForce;
    /**
     * True from the initializer whenever the no-arg constructor runs. It is not transient, so Java
     * deserialization restores the saved value.
     */
    private boolean showDivider = true;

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

    public int getProcessedAmount() {
        return processedAmount;
    }

    public void setProcessedAmount(int processedAmount) {
        this.processedAmount = processedAmount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(String feeMoney) {
        this.feeMoney = feeMoney;
    }

    public String getBailMoney() {
        return bailMoney;
    }

    public void setBailMoney(String bailMoney) {
        this.bailMoney = bailMoney;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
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
        // Returns the fully qualified name of TradePositionDelegateHandler, the handler class
        // these rows are bound to.
        return TradePositionDelegateHandler.class.getName();
    }
}
