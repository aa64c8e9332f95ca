/*
 * Holds one trading day of time-share bars together with the previous day's close, as filled by
 * MarketDao, and can be serialized.
 */
package com.obronia.common.kline.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeData implements Serializable{
    private double lastClosePrice;//上个交易日收盘价，客户端用于画分时坐标
    private String time;
    /**
     * Starts as an empty list, so bars can be added through getDataList() right after
     * construction.
     */
    private List<OHLCEntity> dataList = new ArrayList<>();//一天数据list

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<OHLCEntity> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list reference; later additions through getDataList() go to the new list.
     */
    public void setDataList(List<OHLCEntity> dataList) {
        this.dataList = dataList;
    }

    public double getLastClosePrice() {
        return lastClosePrice;
    }

    public void setLastClosePrice(double lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }
}
