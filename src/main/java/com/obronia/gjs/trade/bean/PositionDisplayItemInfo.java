/*
 * A position hold entry extended with per-row UI state for a list: whether its trade area is
 * expanded and the buy/sell data attached to it, defaulting to false and null. It is shown through
 * TradePositionItemHandler.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.TradePositionItemHandler;

public class PositionDisplayItemInfo extends PositionHoldInfo implements IDataType {
    private static final long serialVersionUID = 2184868152651599927L;
    private boolean expandTrade;
    private PositionBuySellData buySellData;

    public boolean isExpandTrade() {
        return expandTrade;
    }

    public void setExpandTrade(boolean expandTrade) {
        this.expandTrade = expandTrade;
    }

    public void setBuySellData(PositionBuySellData data) {
        buySellData = data;
    }

    public PositionBuySellData getBuySellData() {
        return buySellData;
    }

    @Override
    public String getViewHandlerName() {
        return TradePositionItemHandler.class.getName();
    }

}
