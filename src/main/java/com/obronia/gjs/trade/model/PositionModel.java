/*
 * Holds the state behind a trading position screen and flattens it into one list of IDataType
 * rows. Header cards, the tab title, positions keyed by product code and trade type, per-product
 * buy/sell panels and the delegate list are each changed by their own update method.
 * updateDisplayList then rebuilds displayList from them, showing either positions or delegates
 * after the title. Live quotes go through updatePositionData(AllTickerItem), which recomputes
 * profit, market value and rate per position and the totals in the detail header. Most mutators
 * are synchronized on the model, so updates and rebuilding do not interleave.
 */
package com.obronia.gjs.trade.model;

import android.support.annotation.NonNull;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.response.entity.enums.OrderState;
import com.obronia.gjs.trade.bean.BaseBuySellData;
import com.obronia.gjs.trade.bean.DelegateItemInfo;
import com.obronia.gjs.trade.bean.IPositionHeaderInfo;
import com.obronia.gjs.trade.bean.PositionAssetResponse;
import com.obronia.gjs.trade.bean.PositionBuySellData;
import com.obronia.gjs.trade.bean.PositionDisplayItemInfo;
import com.obronia.gjs.trade.bean.PositionHoldInfo;
import com.obronia.gjs.trade.bean.PositionTabTitleInfo;
import com.obronia.gjs.trade.bean.TradePositionAd;
import com.obronia.gjs.trade.bean.TradePositionAssetAll;
import com.obronia.gjs.trade.bean.TradePositionDetail;
import com.obronia.gjs.trade.bean.TradePositionEmptyInfo;
import com.obronia.gjs.trade.bean.TradePositionRate;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.socket.entity.AllTickerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 持仓数据
 */

public class PositionModel {

    /**
     * Chooses what follows the title row: positions when true, delegates when false.
     */
    private boolean showPositionInfo;
    //头部资产信息
    private List<IPositionHeaderInfo> positionHeaderList;
    //主要资产信息
    private TradePositionDetail detailAsset;
    //tab和委托标题
    private PositionTabTitleInfo positionTitle;
    //持仓列表
    private List<String> positionKeyList;
    /**
     * Rows keyed by product code + ':' + trade type. Entries stay after a position disappears;
     * positionKeyList decides which keys are current.
     */
    private Map<String, PositionDisplayItemInfo> positionMap;
    //买卖信息
    private Map<String, PositionBuySellData> buySellDataMap;
    //委托列表
    private List<DelegateItemInfo> delegateList;
    //页面显示的数据队列
    private List<IDataType> displayList;

    /**
     * Header order is fixed here: asset totals, detail, ad, rate. detailAsset keeps a reference so
     * quote updates can write totals into it directly.
     */
    public PositionModel(boolean isShowPositionInfo) {
        showPositionInfo = isShowPositionInfo;

        positionHeaderList = new ArrayList<>();
        positionHeaderList.add(new TradePositionAssetAll());
        detailAsset = new TradePositionDetail();
        positionHeaderList.add(detailAsset);
        positionHeaderList.add(new TradePositionAd());
        positionHeaderList.add(new TradePositionRate());

        positionTitle = new PositionTabTitleInfo();
        positionTitle.setShowTradePosition(isShowPositionInfo);

        positionKeyList = new ArrayList<>();
        positionMap = new HashMap<>();
        buySellDataMap = new HashMap<>();
        delegateList = new ArrayList<>();
        displayList = new ArrayList<>();
    }

    public void setShowPositionInfo(boolean showPosition) {
        showPositionInfo = showPosition;
    }

    public boolean isShowPositionInfo() {
        return showPositionInfo;
    }

    /**
     * Returns the live list, not a copy; every updateDisplayList clears and refills it.
     */
    public List getDisplayList() {
        return displayList;
    }

    /**
     * 更新显示队列
     */
    public synchronized void updateDisplayList() {
        displayList.clear();
        for (IPositionHeaderInfo item : positionHeaderList) {
            // Headers whose needShow returns false are left out of this rebuild.
            if (item.needShow()) {
                displayList.add(item);
            }
        }
        displayList.add(positionTitle);

        if (showPositionInfo) {
            buildPositionDisplayData(displayList);
        } else {
            buildDelegateDisplayData(displayList);
        }
    }

    /**
     * Follows positionKeyList order and skips keys with no map entry. Each row gets its product's
     * shared buy/sell panel, and each row sets that panel's maxAmount to its own full stop amount
     * as it is added.
     */
    private void buildPositionDisplayData(List<IDataType> displayList) {
        if (positionKeyList.isEmpty()) {
            // The empty-state row is flagged true for positions mode and is added when there are
            // no current positions.
            displayList.add(new TradePositionEmptyInfo(true));
        } else {
            for (String key : positionKeyList) {
                PositionDisplayItemInfo positionItem = positionMap.get(key);
                if (positionItem != null) {
                    PositionBuySellData buySellData = buySellDataMap.get(positionItem.getProdCode());
                    buySellData.setMaxAmount(positionItem.getFullStopAmount());
                    positionItem.setBuySellData(buySellData);
                    displayList.add(positionItem);
                }
            }
        }
    }

    private void buildDelegateDisplayData(List<IDataType> displayList) {
        if (displayList == null || delegateList.isEmpty()) {
            displayList.add(new TradePositionEmptyInfo(false));
        } else {
            displayList.addAll(delegateList);
        }
    }

    /**
     * Rebuilds the current key list while reusing existing row objects, so per-row state such as
     * expansion survives a refresh. New rows start collapsed and get their product's panel. Two
     * holds with the same code and type update one map entry but add the key to the list twice.
     */
    public synchronized void updatePositionData(PositionAssetResponse response) {
        positionKeyList.clear();
        //获取持仓代码
        for (PositionHoldInfo item : response.getHoldList()) {
            String key = genHoldInfoKey(item);
            positionKeyList.add(key);
            PositionDisplayItemInfo oldInfo = positionMap.get(key);
            if (oldInfo != null) {
                oldInfo.updateTradeInfo(item);
            } else {
                PositionDisplayItemInfo info = new PositionDisplayItemInfo();
                info.setExpandTrade(false);
                info.updateTradeInfo(item);
                initBuySellData(info);
                positionMap.put(key, info);
            }
        }
    }

    private String genHoldInfoKey(@NonNull PositionHoldInfo info) {
        return genHoldInfoKey(info.getProdCode(), info.getTradeType());
    }

    /**
     * Example: code X with trade type B gives the key X:B.
     */
    private String genHoldInfoKey(String prodCode, String tradeType) {
        return prodCode + ":" + tradeType;
    }

    /**
     * Keeps one PositionBuySellData per product code, created on first use and shared by every row
     * of that product.
     */
    private synchronized void initBuySellData(PositionDisplayItemInfo info) {
        PositionBuySellData buySellData = buySellDataMap.get(info.getProdCode());
        if (buySellData == null) {
            buySellData = new PositionBuySellData();
            buySellData.setProductCode(info.getProdCode());
            buySellDataMap.put(info.getProdCode(), buySellData);
        }
        info.setBuySellData(buySellData);
    }

    /**
     * Copies the incoming data into the existing per-product object, so rows already holding it
     * see the change without being reassigned.
     */
    public synchronized void updateBuySellInfo(BaseBuySellData data) {
        PositionBuySellData info = buySellDataMap.get(data.getProductCode());
        if (info == null) {
            info = new PositionBuySellData();
            buySellDataMap.put(data.getProductCode(), info);
        }
        info.copy(data);
    }

    /**
     * A non-null list replaces the field by reference, so the caller's list becomes the model's
     * own; null clears the current list instead.
     */
    public synchronized void updateDelegateListInfo(List<DelegateItemInfo> dataList) {
        if (dataList != null) {
            delegateList = dataList;
        } else {
            delegateList.clear();
        }
        // The title badge counts only delegates whose state OrderState.canRevert accepts; with
        // null input the count is 0.
        int canRevertCount = 0;
        if (dataList != null){
            for (DelegateItemInfo info : delegateList) {
                if (OrderState.canRevert(info.getState())) {
                    canRevertCount++;
                }
            }
        }
        positionTitle.setDelegateSize(canRevertCount);
    }

    public PositionDisplayItemInfo getTradePositionInfo(String prodCode, String tradeType) {
        return positionMap.get(genHoldInfoKey(prodCode, tradeType));
    }

    /**
     * Hands the whole response to every header card, including detailAsset.
     */
    public synchronized void updateAssetsHeaderInfo(PositionAssetResponse response) {
        for (IPositionHeaderInfo info : positionHeaderList) {
            info.updateInfo(response);
        }
    }

    /**
     * 展开一个展开的策略，一次只展开一个
     *
     * @param prodCode
     * @param tradeType
     */
    public void expandOnePosition(String prodCode, String tradeType) {
        // Sets expandTrade on every row, true only for the matching key, so at most one row stays
        // expanded; rows not in positionKeyList are reset too.
        Iterator<String> keyIter = positionMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String item = keyIter.next();
            PositionDisplayItemInfo info = positionMap.get(item);
            info.setExpandTrade(genHoldInfoKey(info).equals(genHoldInfoKey(prodCode, tradeType)));
        }
    }

    /**
     * Applies one ticker to the current positions of its product, then recomputes totals over all
     * current positions. Keys not in positionKeyList are skipped.
     */
    public synchronized void updatePositionData(AllTickerItem data) {
        String partKey = data.getProductCode();
        Iterator<String> keyIter = positionMap.keySet().iterator();
        List<PositionHoldInfo> holdInfoList = new ArrayList<>();
        double earnSum = 0.0d;
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            if (!positionKeyList.contains(key)) {
                continue;
            }
            PositionDisplayItemInfo valueInfo = positionMap.get(key);
            // Exact match on the product code, so only this product's positions take the quote.
            if (partKey != null && partKey.equals(valueInfo.getProdCode())) {
                valueInfo.setNewPrice(data.getLast());
                GoodsEntity product = ProductProvider.getInstance().queryGoodsInfo(partKey);
                if (product != null) {
                    // +1 for buy positions and -1 otherwise, so a falling price counts as profit
                    // on a sell.
                    int sign = TradeUtils.getTradeType(valueInfo.getTradeType()) == TradeUtils.TRADE_BUY ? 1 : -1;
                    // Profit = (last - cost) / priceUnit * amount * handUnit * sign. Example: last
                    // 105, cost 100, priceUnit 1, amount 2, handUnit 10 gives 100 for a buy and
                    // -100 for a sell.
                    double earn = ((data.getLast() -
                            valueInfo.getCostsPrice())
                            / product.getPriceUnit())
                            * valueInfo.getAmount()
                            * product.getHandUnit() * sign;
                    valueInfo.setSurplus(earn);
                    // Same formula without cost or sign; stored as a String and parsed back in
                    // updateMarketValue.
                    double total = (data.getLast() / product.getPriceUnit()) * valueInfo.getAmount()
                            * product.getHandUnit();
                    valueInfo.setMarketValue(String.valueOf(total));
                    // A percentage of costsValue, which is parsed from a String. For example,
                    // surplus 100 over cost value 2000 gives 5; a non-numeric cost value throws
                    // NumberFormatException.
                    valueInfo.setSurplusRate(valueInfo.getSurplus() / Double.valueOf(valueInfo.getCostsValue()) * 100);
                }
            }
            // Positions of other products add their earlier surplus unchanged, so the totals cover
            // every current position.
            earnSum += valueInfo.getSurplus();
            holdInfoList.add(valueInfo);
        }
        detailAsset.setTotalGain(earnSum);
        updateMarketValue(holdInfoList);
    }

    /**
     * Plain average of per-position rates, not weighted by cost: rates 10 and -4 give 3. Null or
     * empty input keeps the previous gain rate.
     */
    public synchronized void updateGainRate(List<PositionHoldInfo> holdInfoList) {
        if (holdInfoList == null || holdInfoList.isEmpty()) {
            return;
        }
        double rateTotal = 0.0F;
        for (PositionHoldInfo info : holdInfoList) {
            rateTotal += info.getSurplusRate();
        }
        detailAsset.setGainRate(rateTotal / holdInfoList.size());
    }

    /**
     * Sums the parsed market value strings, and null or empty input sets 0. A null or non-numeric
     * value throws.
     */
    public synchronized void updateMarketValue(List<PositionHoldInfo> holdInfoList) {
        if (holdInfoList == null || holdInfoList.isEmpty()) {
            detailAsset.setMarketValue(0);
            return;
        }
        double marketValueTotal = 0.0d;
        for (PositionHoldInfo info : holdInfoList) {
            marketValueTotal += Double.valueOf(info.getMarketValue());
        }
        detailAsset.setMarketValue(marketValueTotal);
    }
}
