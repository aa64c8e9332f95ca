/*
 * Serializable holder with a getter and setter per field. Callers set type and tradeOrder and fill
 * match or bean to suit; the class keeps no link between them.
 */
package com.obronia.gjs.entity;

import com.obronia.gjs.trade.bean.DelegateItemInfo;

import java.io.Serializable;

/**
 * A row of the old history list: a date title (type 0) or a content row holding a deal (tradeOrder
 * 0, match) or an entrust (bean), with the time it shows.
 */
public class DateHistoryBean implements Serializable {
    /**
     * Fixed, so serialized copies stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -1090542376410262911L;

    private int type;
    private int tradeOrder;
    private String time;
    private FQueryMatchRes match;
    private DelegateItemInfo bean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTradeOrder() {
        return tradeOrder;
    }

    public void setTradeOrder(int tradeOrder) {
        this.tradeOrder = tradeOrder;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public FQueryMatchRes getMatch() {
        return match;
    }

    public void setMatch(FQueryMatchRes match) {
        this.match = match;
    }

    public DelegateItemInfo getBean() {
        return bean;
    }

    public void setBean(DelegateItemInfo bean) {
        this.bean = bean;
    }
}
