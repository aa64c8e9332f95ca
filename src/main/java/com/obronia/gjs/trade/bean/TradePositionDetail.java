/*
 * Holds the detailed asset figures for the position header. updateInfo copies three values from
 * the response, while gain rate and market value are filled only through their setters.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.trade.viewhandler.TradePositionDetailHandler;

/**
 *详细资产
 */
public class TradePositionDetail implements IPositionHeaderInfo {

    private double enableMoney;//剩余可用金额

    private double totalGain;//浮动盈亏

    private double occupancyMoney;//占用保证金;

    /**
     * updateInfo never touches this field, so it stays 0.0 until setGainRate is called.
     */
    private double gainRate;//收益率

    private double marketValue;//客户权益

    public double getEnableMoney() {
        return enableMoney;
    }

    public void setEnableMoney(double enableMoney) {
        this.enableMoney = enableMoney;
    }

    public double getTotalGain() {
        return totalGain;
    }

    public void setTotalGain(double totalGain) {
        this.totalGain = totalGain;
    }

    public double getOccupancyMoney() {
        return occupancyMoney;
    }

    public void setOccupancyMoney(double occupancyMoney) {
        this.occupancyMoney = occupancyMoney;
    }

    @Override
    public String getViewHandlerName() {
        return TradePositionDetailHandler.class.getName();
    }

    @Override
    public void updateInfo(PositionAssetResponse detailData) {
        // Requires a non-null response. Only these three fields refresh, so gainRate and
        // marketValue keep whatever was set before each update.
        enableMoney = detailData.getEnableMoney();
        totalGain = detailData.getTotalGain();
        occupancyMoney = detailData.getOccupancyMoney();
    }

    @Override
    public boolean needShow() {
        return true;
    }

    public double getGainRate() {
        return gainRate;
    }

    public void setGainRate(double gainRate) {
        this.gainRate = gainRate;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public double getMarketValue() {
        return marketValue;
    }
}
