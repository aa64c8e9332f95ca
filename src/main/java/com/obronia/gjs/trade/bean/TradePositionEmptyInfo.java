/*
 * Placeholder entry for a list with no data, rendered through EmptyViewHandler. Its
 * isTradePosition flag is set in the constructor and can be changed by its setter.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.EmptyViewHandler;

/**
 * 无数据
 */
public class TradePositionEmptyInfo implements IDataType {

    private boolean isTradePosition;

    public TradePositionEmptyInfo(boolean isTradePosition) {
        this.isTradePosition = isTradePosition;
    }

    @Override
    public String getViewHandlerName() {
        return EmptyViewHandler.class.getName();
    }

    public boolean isTradePosition() {
        return isTradePosition;
    }

    public void setTradePosition(boolean tradePosition) {
        isTradePosition = tradePosition;
    }
}
