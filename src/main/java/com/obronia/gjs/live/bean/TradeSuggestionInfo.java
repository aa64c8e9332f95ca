/*
 * Serializable server bean that turns itself into one of two display beans. Only getCreateDate is
 * readable from outside; every other field reaches the UI through convertToDisplayData, which
 * chooses the bean by type and copies the matching fields.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.live.model.IDataConvert;

import java.io.Serializable;

/**
 * A trade suggestion as the server sends it (tradeSuggestionId, analystName, type, direction,
 * tradePrice, stopLossPrice, winStopPrice, ...). Type 1 suggests opening a position, type 2 is a
 * position held; each is shown by its own display bean.
 */
public class TradeSuggestionInfo implements Serializable, IDataConvert {
    /**
     * A fixed id keeps serialized instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -2437735206873093620L;
    private long tradeSuggestionId;
    private String analystName;
    /**
     * Only the value 2 is tested; every other value, including 0 when unset, is shown as an
     * opening suggestion.
     */
    private int type;
    /**
     * Copied unchanged into the display bean's strategy field.
     */
    private int direction;
    private String prodCode;
    private String prodName;
    private double tradePrice;
    private double coverPrice;
    private double stopLossPrice;
    private double winStopPrice;
    private int positions;
    private int status;
    private String createDate;
    private String activeDate;
    private long created;
    private long updated;

    public void setTradeSuggestionId(long tradeSuggestionId) {
        this.tradeSuggestionId = tradeSuggestionId;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setTradePrice(double tradePrice) {
        this.tradePrice = tradePrice;
    }

    public void setCoverPrice(double coverPrice) {
        this.coverPrice = coverPrice;
    }

    public void setStopLossPrice(double stopLossPrice) {
        this.stopLossPrice = stopLossPrice;
    }

    public void setWinStopPrice(double winStopPrice) {
        this.winStopPrice = winStopPrice;
    }

    public void setPositions(int positions) {
        this.positions = positions;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The only getter; all other fields are write-only from outside this class.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    @Override
    public LiveDisplayDataBase convertToDisplayData() {
        LiveDisplayDataBase display;
        // Example: type 2 with tradePrice 10 and coverPrice 12 gives a SuggestionPositionInfo with
        // price 10 and covPrice 12. Type 1 with winStopPrice 11 and stopLossPrice 9 gives a
        // SuggestionOpenInfo with upPrice 11 and downPrice 9.
        if (type == 2) {
            SuggestionPositionInfo position = new SuggestionPositionInfo();
            position.setProdCode(prodCode);
            position.setProdName(prodName);
            position.setStrategy(direction);
            position.setPrice(tradePrice);
            // The position bean gets coverPrice, product code, creation and update times. It gets
            // no status, stop prices or position size.
            position.setCovPrice(coverPrice);
            position.setCreateDate(createDate);
            position.setActiveDate(activeDate);
            position.setCreated(created);
            position.setUpdated(updated);
            display = position;
        } else {
            // The open bean gets status, both stop prices and the position size. It gets no
            // product code, cover price or timestamps.
            SuggestionOpenInfo open = new SuggestionOpenInfo();
            open.setProdName(prodName);
            open.setStrategy(direction);
            open.setStatus(status);
            open.setPrice(tradePrice);
            open.setUpPrice(winStopPrice);
            open.setDownPrice(stopLossPrice);
            open.setPositions(positions);
            open.setActiveDate(activeDate);
            display = open;
        }
        // Id and analyst are set after the branch because both bean types take them through
        // LiveDisplayDataBase.
        display.setId(tradeSuggestionId);
        display.setAnalystName(analystName);
        return display;
    }
}
