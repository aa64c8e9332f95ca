/*
 * Process-wide holder of the order being paid, created eagerly in a static final field, so
 * getInstance never returns null. Screens read it to show the merchant, number, amount and arrival
 * time, PayUtils sends its amount, and PayFlow checks its supported card types. clearOrder resets
 * every field to null for the next order.
 */
package com.lanvelix.cyberpay.assist.model;

/**
 * 当前订单（单例）：商户、订单号、金额、收款方、支持的卡种、风险等级、到账时间与状态。
 */
public class OrderInfo {
    private static final OrderInfo instance = new OrderInfo();

    /**
     * Private, so instance is the only OrderInfo there is.
     */
    private OrderInfo() {
    }

    public static OrderInfo getInstance() {
        return instance;
    }

    /** 清空上一个订单的所有字段。 */
    public void clearOrder() {
        orderMerID = null;
        orderMerjnlno = null;
        orderNumber = null;
        orderMerShortName = null;
        orderMoney = null;
        orderGoodToPeople = null;
        orderSupportCardType = null;
        orderRiskLevel = null;
        orderArrivalDate = null;
        orderArrivalTime = null;
        orderSTT = null;
    }

    private String orderMerID;
    private String orderMerjnlno;
    private String orderNumber;
    private String orderMerShortName;
    /**
     * Kept as the server's string and passed unchanged into ORDERAMT and the amount text; nothing
     * parses or rounds it.
     */
    private String orderMoney;
    private String orderGoodToPeople;
    /**
     * Matched with indexOf in PayFlow: with "01" stored, card type "1" passes and so does "0";
     * null or empty accepts every card.
     */
    private String orderSupportCardType;
    private String orderRiskLevel;
    private String orderArrivalDate;
    private String orderArrivalTime;
    private String orderSTT;

    public String getOrderMerID() {
        return orderMerID;
    }

    public void setOrderMerID(String orderMerID) {
        this.orderMerID = orderMerID;
    }

    public String getOrderMerjnlno() {
        return orderMerjnlno;
    }

    public void setOrderMerjnlno(String orderMerjnlno) {
        this.orderMerjnlno = orderMerjnlno;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderMerShortName() {
        return orderMerShortName;
    }

    public void setOrderMerShortName(String orderMerShortName) {
        this.orderMerShortName = orderMerShortName;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderGoodToPeople() {
        return orderGoodToPeople;
    }

    public void setOrderGoodToPeople(String orderGoodToPeople) {
        this.orderGoodToPeople = orderGoodToPeople;
    }

    public String getOrderSupportCardType() {
        return orderSupportCardType;
    }

    public void setOrderSupportCardType(String orderSupportCardType) {
        this.orderSupportCardType = orderSupportCardType;
    }

    public String getOrderRiskLevel() {
        return orderRiskLevel;
    }

    public void setOrderRiskLevel(String orderRiskLevel) {
        this.orderRiskLevel = orderRiskLevel;
    }

    public String getOrderArrivalDate() {
        return orderArrivalDate;
    }

    public void setOrderArrivalDate(String orderArrivalDate) {
        this.orderArrivalDate = orderArrivalDate;
    }

    public String getOrderArrivalTime() {
        return orderArrivalTime;
    }

    public void setOrderArrivalTime(String orderArrivalTime) {
        this.orderArrivalTime = orderArrivalTime;
    }

    public String getOrderSTT() {
        return orderSTT;
    }

    public void setOrderSTT(String orderSTT) {
        this.orderSTT = orderSTT;
    }
}
