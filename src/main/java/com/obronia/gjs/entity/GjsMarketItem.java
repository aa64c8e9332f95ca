/*
 * Represents one product row of the self-selected list. It joins the product's identity (code,
 * name, exchange, type, owner) with list state (position, selected, bottom flags) and the latest
 * quote numbers. Quote prices arrive together through setMarketInfo, which copies them from a
 * GoodsMarketItem, while the identity fields are set one by one. As an IDataType it names the view
 * handler class that draws it, so every instance renders through GjsEditOptionalHandler.
 */
package com.obronia.gjs.entity;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.home.bean.GoodsMarketItem;
import com.obronia.gjs.mymarket.viewHandler.GjsEditOptionalHandler;

import java.io.Serializable;

/**
 * A product with its latest quote, as the market lists give it; the self-selected list shows it.
 */
public class GjsMarketItem implements IDataType, Serializable {
    private String prodCode;
    private String prodName;
    private String exchange;
    private String type;
    private String userId;
    private int position;
    private boolean selected;
    /**
     * The only double among the prices, so the last price can hold the decimal value of the quote
     * exactly as setMarketInfo parses it; the other prices stay float.
     */
    private double lastPx;
    private float openPx;
    private float highPx;
    private float lowPx;
    private float closePx;
    private float preClosePx;
    private float lastSettle;
    private float pxChange;
    private float pxChangeRate;
    /**
     * Volume and turnover are filled only through their own setters; setMarketInfo leaves them as
     * they were.
     */
    private int businessAmount;
    private float businessBalance;
    private int bottom;
    private boolean hasBottomAd;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getLastPx() {
        return lastPx;
    }

    public void setLastPx(double lastPx) {
        this.lastPx = lastPx;
    }

    public float getOpenPx() {
        return openPx;
    }

    public void setOpenPx(float openPx) {
        this.openPx = openPx;
    }

    public float getHighPx() {
        return highPx;
    }

    public void setHighPx(float highPx) {
        this.highPx = highPx;
    }

    public float getLowPx() {
        return lowPx;
    }

    public void setLowPx(float lowPx) {
        this.lowPx = lowPx;
    }

    public float getClosePx() {
        return closePx;
    }

    public void setClosePx(float closePx) {
        this.closePx = closePx;
    }

    public float getPreClosePx() {
        return preClosePx;
    }

    public void setPreClosePx(float preClosePx) {
        this.preClosePx = preClosePx;
    }

    public float getLastSettle() {
        return lastSettle;
    }

    public void setLastSettle(float lastSettle) {
        this.lastSettle = lastSettle;
    }

    public float getPxChange() {
        return pxChange;
    }

    public void setPxChange(float pxChange) {
        this.pxChange = pxChange;
    }

    public float getPxChangeRate() {
        return pxChangeRate;
    }

    public void setPxChangeRate(float pxChangeRate) {
        this.pxChangeRate = pxChangeRate;
    }

    public void setBusinessAmount(int businessAmount) {
        this.businessAmount = businessAmount;
    }

    public void setBusinessBalance(float businessBalance) {
        this.businessBalance = businessBalance;
    }

    public int getBottom() {
        return bottom;
    }

    public boolean isHasBottomAd() {
        return hasBottomAd;
    }

    /**
     * Takes the prices of a quote of this product; the last price as the quote writes it, not
     * the float widened (372.55f widens to 372.5499..., which the price lists cut to 372.54).
     */
    public void setMarketInfo(GoodsMarketItem info) {
        // Float.toString gives the shortest text that reads back to the same float, for example
        // "372.55", and parsing that text gives the double 372.55 instead of the widened
        // 372.5499...
        lastPx = Double.parseDouble(Float.toString(info.getLastPx()));
        // closePx is not among the copied values, so it keeps whatever it was set to before.
        openPx = info.getOpenPx();
        highPx = info.getHighPx();
        lowPx = info.getLowPx();
        preClosePx = info.getPreClosePx();
        lastSettle = info.getLastSettle();
        pxChange = info.getPxChange();
        pxChangeRate = info.getPxChangeRate();
    }

    @Override
    public String getViewHandlerName() {
        // Returns the handler's fully qualified class name, not an instance; because the name is
        // taken from the class literal, a rename or move of that class is followed here
        // automatically.
        return GjsEditOptionalHandler.class.getName();
    }
}
