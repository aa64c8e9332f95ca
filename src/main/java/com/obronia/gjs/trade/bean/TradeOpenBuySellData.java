/*
 * Buy/sell data for opening a trade, extending BaseBuySellData with available money, the goods
 * entity, a limit flag and a gain amount, and shown through TradeOpenBuySellHandler. Every value
 * is stored and returned as given except the limit flag.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.viewhandler.TradeOpenBuySellHandler;
import com.obronia.gjs.utils.CommonFunc;

import java.io.Serializable;

public class TradeOpenBuySellData extends BaseBuySellData implements IDataType,Serializable {

    private static final long serialVersionUID = 5374184092262626786L;
    private double availableMoney;
    private GoodsEntity goodsInfo;
    private boolean isLimit;
    private double gainMoney;

    @Override
    public String getViewHandlerName() {
        return TradeOpenBuySellHandler.class.getName();
    }

    /**
     * Returns true whenever CommonFunc.isAppHJ() is true, ignoring setLimit; otherwise returns the
     * stored flag, which is false until set. So setLimit(false) has no visible effect while
     * isAppHJ() returns true.
     */
    public boolean isLimit() {
        //HJ 版强制受限
        return CommonFunc.isAppHJ() ? true : isLimit;
    }

    public void setLimit(boolean limit) {
        isLimit = limit;
    }

    public double getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }

    public GoodsEntity getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsEntity goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setGainMoney(double gainMoney) {
        this.gainMoney = gainMoney;
    }

    public double getGainMoney() {
        return gainMoney;
    }
}
