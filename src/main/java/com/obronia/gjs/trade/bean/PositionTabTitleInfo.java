/*
 * List item for PositionTabTitleHandler holding a delegate count and a flag for showing trade
 * positions; both are plain settable values defaulting to 0 and false, and nothing here checks
 * that the count is non-negative.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.PositionTabTitleHandler;

public class PositionTabTitleInfo implements IDataType {
    private int delegateSize;
    private boolean showTradePosition;

    public int getDelegateSize() {
        return delegateSize;
    }

    public void setDelegateSize(int delegateSize) {
        this.delegateSize = delegateSize;
    }

    @Override
    public String getViewHandlerName() {
        return PositionTabTitleHandler.class.getName();
    }

    public boolean isShowTradePosition() {
        return showTradePosition;
    }

    public void setShowTradePosition(boolean showTradePosition) {
        this.showTradePosition = showTradePosition;
    }
}
