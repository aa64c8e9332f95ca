/*
 * Keeps the state of the position-opening trade screen and flattens it into one display list of
 * mixed row types. Update methods store server data: holdings, available funds and floating gain,
 * cancellable orders, chart data and buy/sell quotes. buildeDisplayList rebuilds the list in a
 * fixed order: chart row, buy/sell row, then the orders. It must therefore run after updates for
 * them to show, and getDisplayList hands back that same list object. Holdings feed
 * getOppositeCount for the current contract.
 */
package com.obronia.gjs.trade.model;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.response.entity.enums.OrderState;
import com.obronia.gjs.trade.bean.BaseBuySellData;
import com.obronia.gjs.trade.bean.DelegateItemInfo;
import com.obronia.gjs.trade.bean.LastKlineResponse;
import com.obronia.gjs.trade.bean.PositionAssetResponse;
import com.obronia.gjs.trade.bean.PositionHoldInfo;
import com.obronia.gjs.trade.bean.TradeOpenBuySellData;
import com.obronia.gjs.trade.bean.TradeOpenChartInfo;
import com.obronia.gjs.utils.TradeUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeOpenModel {

    // 开仓图表信息
    private TradeOpenChartInfo chartInfo;

    // 买卖数据
    private TradeOpenBuySellData buySellData;

    // 持仓信息列表
    private List<PositionHoldInfo> positionHoldInfoList;

    // 当前合约信息
    private GoodsEntity curGoods;

    // 可用资金
    private double availableMoney;

    // 浮动盈亏
    private double gainMoney;

    // 委托列表
    private List<DelegateItemInfo> delegateList;
    
    // 所有展示列表
    private List<IDataType> displayList;

    /**
     * The contract starts as "mAu(T+D)" from ProductProvider. If that lookup gives null,
     * buildeDisplayList skips pushing contract and fund values.
     */
    public TradeOpenModel() {
        chartInfo = new TradeOpenChartInfo();
        chartInfo.setExpand(true);
        delegateList = new ArrayList<DelegateItemInfo>();
        displayList = new ArrayList<IDataType>();
        setCurGoods(ProductProvider.getInstance().queryGoodsInfo("mAu(T+D)"));
    }

    /**
     * Copies into one kept instance instead of replacing it, so a display list already holding
     * that row sees the new values.
     */
    public void updateBuySellInfo(BaseBuySellData data) {
        if (buySellData == null) {
            buySellData = new TradeOpenBuySellData();
        }
        buySellData.copy(data);
    }

    public void buildeDisplayList() {
        displayList.clear();
        if (curGoods != null) {
            chartInfo.setGoods(curGoods);
        }
        displayList.add(chartInfo);
        // Creating an empty buy/sell row here means the display list always has its second row,
        // even before any quote arrives.
        if (buySellData == null) {
            buySellData = new TradeOpenBuySellData();
        }
        displayList.add(buySellData);
        // Funds and gain are pushed here rather than in updateAssetInfo, so new values appear only
        // after the next rebuild.
        if (curGoods != null) {
            buySellData.setAvailableMoney(availableMoney);
            buySellData.setGainMoney(gainMoney);
            buySellData.setGoodsInfo(curGoods);
        }
        displayList.addAll(delegateList);
    }

    /**
     * 获取所有展示列表
     */
    public List<IDataType> getDisplayList() {
        return displayList;
    }

    /**
     * 设置交易合约
     * @param goodsEntity
     */
    public void setCurGoods(GoodsEntity goodsEntity) {
        this.curGoods = goodsEntity;
    }

    /**
     * 获取商品信息
     */
    public GoodsEntity getCurGoodsInfo() {
        return curGoods;
    }

    /**
     * 更新当前持仓信息
     * @param response
     */
    public void updatePositionInfo(PositionAssetResponse response) {
        positionHoldInfoList = response.getHoldList();
    }

    /**
     * 更新资金信息
     * @param response
     */
    public void updateAssetInfo(PositionAssetResponse response) {
        availableMoney = response.getEnableMoney();
        gainMoney = response.getTotalGain();
    }

    /**
     * 更新当前委托列表信息（只保留可撤单的委托）
     * @param result
     */
    public void updateDelegateListInfo(List<DelegateItemInfo> result) {
        // Only orders whose state OrderState.canRevert accepts are kept; a null result leaves the
        // list empty.
        delegateList.clear();
        if (result != null) {
            for (DelegateItemInfo item : result) {
                if (OrderState.canRevert(item.getState())) {
                    delegateList.add(item);
                }
            }
        }
    }

    /**
     * 是否是限价交易
     */
    public boolean isLimitTrade() {
        // buySellData is null until updateBuySellInfo or buildeDisplayList runs, so this accessor
        // and setLimitTrade need one of them to run first.
        return buySellData.isLimit();
    }

    /**
     * 设置是否是限价交易
     * @param limitTrade
     */
    public void setLimitTrade(boolean limitTrade) {
        buySellData.setLimit(limitTrade);
    }

    /**
     * 获取对手仓
     * @param isBuy
     */
    public int getOppositeCount(boolean isBuy) {
        if (positionHoldInfoList == null || curGoods == null) {
            return 0;
        }
        int count = 0;
        for (PositionHoldInfo item : positionHoldInfoList) {
            if (item.getProdCode().equals(curGoods.getProdCode())) {
                // A hold whose trade type code maps to 1 counts as not-sell. For a buy, sell-side
                // holds of the current product are summed; for a sell, the others are. For
                // example, two sell-side holds with full-stop amounts 3 and 2 give 5 when isBuy is
                // true.
                boolean isSell = TradeUtils.getTradeType(item.getTradeType()) != 1;
                if (isSell == isBuy) {
                    count += item.getFullStopAmount();
                }
            }
        }
        return count;
    }

    /**
     * 更新K线信息
     * @param timeData
     */
    public void updateChartInfo(TimeData timeData) {
        chartInfo.setTimeData(timeData);
    }

    /**
     * 最后一根K线信息
     * @param response
     */
    public void updateLastKlineInfo(LastKlineResponse response) {
        chartInfo.setLastLineInfo(response.getRealInfoList());
    }

    public TradeOpenBuySellData getBuySellData() {
        return buySellData;
    }

}
