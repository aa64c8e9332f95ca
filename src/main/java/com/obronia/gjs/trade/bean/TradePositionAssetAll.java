/*
 * Holds the asset overview entry: updateInfo keeps the whole response and copies its net value,
 * and getViewHandlerName names the handler class for this entry.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.TradePositionAssetAllHandler;

/**
 * 资产总览
 */
public class TradePositionAssetAll implements IDataType, IPositionHeaderInfo {

    private PositionAssetResponse detailData;
    private double netValue;

    public double getNetValue() {
        return netValue;
    }

    public void setNetValue(double netValue) {
        this.netValue = netValue;
    }

    @Override
    public void updateInfo(PositionAssetResponse detailData) {
        // detailData must be non-null. A later setNetValue can make netValue differ from the value
        // in the stored response.
        this.detailData = detailData;
        netValue = detailData.getNetValue();
    }

    @Override
    public boolean needShow() {
        return true;
    }

    public PositionAssetResponse getDetailData() {
        return detailData;
    }

    @Override
    public String getViewHandlerName() {
        return TradePositionAssetAllHandler.class.getName();
    }
}
