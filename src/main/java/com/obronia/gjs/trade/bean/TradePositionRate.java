/*
 * Holds the safety rate entry. updateInfo copies the rate and decides visibility from the net
 * value, and needShow reports that decision.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.TradePositionRateHandler;

/**
 * 安全率
 */
public class TradePositionRate implements IDataType, IPositionHeaderInfo {

    private double safeRate;
    /**
     * This is false until updateInfo runs, so a fresh instance is hidden.
     */
    private boolean show;

    public double getSafeRate() {
        return safeRate;
    }

    public void setSafeRate(double safeRate) {
        this.safeRate = safeRate;
    }

    @Override
    public void updateInfo(PositionAssetResponse detailData) {
        safeRate = detailData.getSafeRate();
        // Shown only for a strictly positive net value: 0 or -5.0 hides it, 0.01 shows it.
        if (detailData.getNetValue() > 0) {
            show = true;
        } else {
            show = false;
        }
    }

    @Override
    public boolean needShow() {
        return show;
    }

    @Override
    public String getViewHandlerName() {
        return TradePositionRateHandler.class.getName();
    }


}
