/*
 * List entry that adds a previous close price to PositionDisplayItemInfo and renders through
 * TradeStopHandleHandler.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.TradeStopHandleHandler;

/**
 * @des 预挂单
 */
public class TradeStopHandleInfo extends PositionDisplayItemInfo implements IDataType{

    /**
     * Stored as float with about seven significant digits, so large prices are rounded.
     */
    private float preClosePrice;

    public void setPreClosePrice(float preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public float getPreClosePrice() {
        return preClosePrice;
    }

    @Override
    public String getViewHandlerName() {
        return TradeStopHandleHandler.class.getName();
    }
}
