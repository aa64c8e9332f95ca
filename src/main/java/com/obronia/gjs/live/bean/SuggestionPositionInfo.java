/*
 * Holds a suggested trade position for display, and extends LiveDisplayDataBase while also
 * declaring Serializable. The class stores a product, a strategy code, two bounding prices,
 * creation and update times as longs, and creation and active dates as Strings. It overrides the
 * analyst name accessors to use its own field, and names SuggestionPositionHandler as its view.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.live.viewhandler.SuggestionPositionHandler;

import java.io.Serializable;

/**
 * 交易建议持仓信息
 */
public class SuggestionPositionInfo extends LiveDisplayDataBase implements Serializable {
    private static final long serialVersionUID = 8468366399625075848L;
    private String prodCode;
    private String prodName;        //商品名称

    /**
     * strategy is a bare int code and is not checked against the three values listed, so any other
     * int is stored as it is.
     */
    private int strategy;//int //建仓策略 0=全区间建仓, 1=区间建仓, 2=等待建仓突破
    /**
     * price and covPrice are set on their own, and nothing enforces price <= covPrice.
     */
    private double price;    //建仓下限价格
    private double covPrice;    //建仓上限价格

    /**
     * This field belongs to this class and is separate from any analyst name state in
     * LiveDisplayDataBase.
     */
    private String analystName; //分析师名称
    private long created;    //创建日期
    private long updated;    //更新日期
    private String createDate;    //创建日期
    private String activeDate;    //生效日期


    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCovPrice() {
        return covPrice;
    }

    public void setCovPrice(double covPrice) {
        this.covPrice = covPrice;
    }

    /**
     * Through dynamic dispatch, a caller that holds this object as a LiveDisplayDataBase and calls
     * getAnalystName or setAnalystName reaches these overrides. They read and write only the local
     * analystName field.
     */
    @Override
    public String getAnalystName() {
        return analystName;
    }

    @Override
    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdName() {
        return prodName;
    }

    @Override
    public String getViewHandlerName() {
        return SuggestionPositionHandler.class.getName();
    }
}
