/*
 * Display bean for an opening suggestion, filled field by field by
 * TradeSuggestionInfo.convertToDisplayData and always drawn by SuggestionOpenHandler.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.live.viewhandler.SuggestionOpenHandler;

/**
 * An opening trade suggestion: direction (strategy 0 sell, else buy), entry price, stop-win and
 * stop-loss prices, position level in percent, and its status (0 active, 1 stopped with profit,
 * 2 stopped with loss, 3 positioned, 4 invalid).
 */
public class SuggestionOpenInfo extends LiveDisplayDataBase {
    private String prodName;
    /**
     * Holds the server's direction value unchanged; only 0 is read as sell.
     */
    private int strategy;
    private int status;
    /**
     * price is taken from tradePrice, upPrice from winStopPrice and downPrice from stopLossPrice
     * during conversion.
     */
    private double price;
    private double upPrice;
    private double downPrice;
    /**
     * Whole percent; for example, 30 stands for a 30% position.
     */
    private int positions;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String activeDate;

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public int getPositions() {
        return positions;
    }

    public void setPositions(int positions) {
        this.positions = positions;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    @Override
    public String getViewHandlerName() {
        // The handler does not depend on status, so stopped or invalid suggestions use the same
        // row type.
        return SuggestionOpenHandler.class.getName();
    }
}
