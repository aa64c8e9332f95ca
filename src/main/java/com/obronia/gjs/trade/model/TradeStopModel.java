/*
 * Holds the stop-profit/stop-loss page as one display list: a product row, a handling row, then
 * the stop orders for that product. Snapshot quotes supply the previous close to the handling row.
 * updateProdInfo must run before updateTradeStopList, which reads the product code from prodInfo.
 */
package com.obronia.gjs.trade.model;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.trade.bean.PositionDisplayItemInfo;
import com.obronia.gjs.trade.bean.TradeStopHandleInfo;
import com.obronia.gjs.trade.bean.TradeStopItem;
import com.obronia.gjs.trade.bean.TradeStopProdInfo;

import java.util.ArrayList;
import java.util.List;

public class TradeStopModel {

    
    // 当前页面展示列表
    private List<IDataType> displayList;
    // 商品信息
    private TradeStopProdInfo prodInfo;
    // 交易处理
    private TradeStopHandleInfo handleInfo;
    // 止盈止损列表
    private List<TradeStopItem> tradeStopItems;
    // 实时行情信息
    private List<GjsMarketItem> tradeSnapInfo;

    public TradeStopModel() {
        tradeStopItems = new ArrayList<TradeStopItem>();
        displayList = new ArrayList<IDataType>();
    }

    public List<IDataType> getDisplayList() {
        return displayList;
    }

    public void updateProdInfo(PositionDisplayItemInfo productInfo) {
        if (prodInfo == null) {
            prodInfo = new TradeStopProdInfo();
        }
        prodInfo.updateTradeInfo(productInfo);
        displayList.add(prodInfo);
        
        // A fresh handling row is made on every call, and any snapshot received earlier is then
        // applied to it, so snapshot and product may arrive in either order.
        handleInfo = new TradeStopHandleInfo();
        handleInfo.updateTradeInfo(productInfo);
        displayList.add(handleInfo);
        
        // 更新昨收价
        updateHanleRangeInfo();
    }

    public void updateTradeStopList(List<TradeStopItem> result) {
        // Removes the previously shown stop rows before the swap. All items are stored, but only
        // those of the current product are shown.
        displayList.removeAll(tradeStopItems);
        tradeStopItems = result;
        for (TradeStopItem tradeStopItem : result) {
            if (tradeStopItem.getProdCode().equals(prodInfo.getProdCode())) {
                displayList.add(tradeStopItem);
            }
        }
    }

    public void updateSnapShotInfo(List<GjsMarketItem> data) {
        tradeSnapInfo = data;
        updateHanleRangeInfo();
    }

    private void updateHanleRangeInfo() {
        if (handleInfo == null || tradeSnapInfo == null) {
            return;
        }
        GjsMarketItem tmp = null;
        for (GjsMarketItem item : tradeSnapInfo) {
            // The first snapshot item with the product's code wins; without a match the previous
            // close stays as it was.
            if (item.getProdCode().equals(prodInfo.getProdCode())) {
                tmp = item;
                break;
            }
        }
        if (tmp != null) {
            // 设置昨收
            handleInfo.setPreClosePrice(tmp.getPreClosePx());
        }
    }

    /**
     * 删除某个单
     * @param data
     */
    public void removeItemFromList(TradeStopItem data) {
        for (IDataType item : displayList) {
            // Matches by identity and stops right after removing, so the loop never continues over
            // the changed list; tradeStopItems still keeps the item.
            if (item == data) {
                displayList.remove(item);
                break;
            }
        }
    }
}
