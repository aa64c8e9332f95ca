/*
 * Reuses PositionHoldInfo data unchanged and only picks TradeStopProdHandler as its view handler.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.TradeStopProdHandler;

/**
 * @des 预挂单
 */
public class TradeStopProdInfo extends PositionHoldInfo implements IDataType {

    @Override
    public String getViewHandlerName() {
        return TradeStopProdHandler.class.getName();
    }
}
