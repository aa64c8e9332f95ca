/*
 * Chart row state for a goods item: an expand flag, the goods entity, intraday time data and a
 * list of recent OHLC entries, rendered by TradeOpenChartHandler.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.viewhandler.TradeOpenChartHandler;

import java.util.List;

public class TradeOpenChartInfo implements IDataType {
    private boolean expand;
    private GoodsEntity goods;
    private TimeData timeData;
    private List<OHLCEntity> lastLineInfo;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public GoodsEntity getGoods() {
        return goods;
    }

    public void setGoods(GoodsEntity goods) {
        this.goods = goods;
    }

    @Override
    public String getViewHandlerName() {
        return TradeOpenChartHandler.class.getName();
    }

    public void setTimeData(TimeData timeData) {
        this.timeData = timeData;
    }

    public TimeData getTimeData() {
        return timeData;
    }

    /**
     * Same element type as LastKlineResponse.getRealInfoList; the list is stored by reference, so
     * later edits to it show here.
     */
    public List<OHLCEntity> getLastLineInfo() {
        return lastLineInfo;
    }

    public void setLastLineInfo(List<OHLCEntity> lastLineInfo) {
        this.lastLineInfo = lastLineInfo;
    }

    /**
     * 清除分时数据
     */
    public void clearTimeData() {
        // Only the time data is dropped; goods, expand state and the line list stay, so
        // getTimeData returns null until setTimeData is called again.
        timeData = null;
    }
}
