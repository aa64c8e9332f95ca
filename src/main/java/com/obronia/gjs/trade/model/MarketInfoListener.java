/*
 * Callback contract for the three results of market polling: a ticker snapshot, a full time-share
 * series, and the latest candle list.
 */
package com.obronia.gjs.trade.model;

import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.gjs.trade.bean.GoodsTickerInfo;

import java.util.List;

/**
 * 盘面数据
 */

public interface MarketInfoListener {

    void onMarketInfoObtained(GoodsTickerInfo info);

    void onTimeLineInfoObtained(TimeData timeData);

    void onLastLineInfoObtained(List<OHLCEntity> lineList);
}
