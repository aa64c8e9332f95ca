/*
 * The response of the funds query. All six figures arrive and stay as strings, so the screen shows
 * them as given, and any sum or comparison must parse them first. Nothing here derives one value
 * from another.
 */
package com.obronia.gjs.response.entity.content;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The funds of the exchange account: net value, money free to use, margin held by positions, the
 * floating profit of all positions, the risk rate (margin held against net value, in percent) and
 * the money that can be transferred out.
 */
public class FQueryFundsRes extends BaseResponse {
    /**
     * Fixed, so a serialized instance still reads back after fields are added.
     */
    private static final long serialVersionUID = 7790126474630221358L;

    private String netValue;
    private String enableMoney;
    /**
     * The margin held by open positions, stored as sent and never checked against netValue here.
     */
    private String occupancyMoney;
    private String totalGain;
    /**
     * Arrives ready-made as text; this class does not compute it from occupancyMoney and netValue,
     * so the three values are shown exactly as the server paired them.
     */
    private String safeRate;
    /**
     * A separate field from enableMoney; neither is derived from the other here, so the two can
     * differ.
     */
    private String enableOutMoney;

    public String getNetValue() {
        return netValue;
    }

    public void setNetValue(String netValue) {
        this.netValue = netValue;
    }

    public String getEnableMoney() {
        return enableMoney;
    }

    public void setEnableMoney(String enableMoney) {
        this.enableMoney = enableMoney;
    }

    public String getOccupancyMoney() {
        return occupancyMoney;
    }

    public void setOccupancyMoney(String occupancyMoney) {
        this.occupancyMoney = occupancyMoney;
    }

    public String getTotalGain() {
        return totalGain;
    }

    public void setTotalGain(String totalGain) {
        this.totalGain = totalGain;
    }

    public String getSafeRate() {
        return safeRate;
    }

    public void setSafeRate(String safeRate) {
        this.safeRate = safeRate;
    }

    public String getEnableOutMoney() {
        return enableOutMoney;
    }

    public void setEnableOutMoney(String enableOutMoney) {
        this.enableOutMoney = enableOutMoney;
    }
}
