/*
 * Binds one held-position row for the take-profit/stop-loss screen. It shows the product name with
 * a direction icon, the current price, profit and profit rate, lot count, cost price and protect
 * price, with the price and money values at two decimals.
 */
package com.obronia.gjs.trade.viewhandler;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.home.view.recyclerview.IRecyclerViewHandler;
import com.obronia.gjs.home.view.recyclerview.RecyclerViewHolder;
import com.obronia.gjs.response.entity.enums.TradeType;
import com.obronia.gjs.trade.bean.TradeStopProdInfo;
import com.obronia.gjs.utils.MiscUtil;

/**
 * Desc: 止盈止损-持仓项
 * <p>
 */
public class TradeStopProdHandler implements IRecyclerViewHandler<TradeStopProdInfo> {

    @Override
    public int getResId() {
        return R.layout.item_trade_stop_prod;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_stop_prod;
    }

    @Override
    public void handleView(RecyclerViewHolder holder, int positon, TradeStopProdInfo data, ViewGroup parent) {
        ViewFinder viewFinder = holder.getViewFinder();

        // An unknown trade type code shows no icon.
        Drawable drawable = null;
        TradeType tradeType = TradeType.findByCode(data.getTradeType());
        if (tradeType != null) {
            drawable = parent.getResources().getDrawable(tradeType.getIconRes());
            // setCompoundDrawables draws with the drawable's own bounds, so they are first set to
            // 14 dp square.
            drawable.setBounds(0, 0, PixelUtils.dp2px(14), PixelUtils.dp2px(14));
        }
        viewFinder.textView(R.id.trade_stop_name).setCompoundDrawables(drawable, null, null, null);
        viewFinder.textView(R.id.trade_stop_name).setText(data.getProdName());
        viewFinder.textView(R.id.trade_stop_price).setText(MiscUtil.roundFormat(data.getNewPrice(), 2));
        viewFinder.textView(R.id.trade_stop_profit).setText(MiscUtil.roundFormatS(data.getSurplus(), 2));
        viewFinder.textView(R.id.trade_stop_profit_rate).setText(MiscUtil.roundFormatS(data.getSurplusRate(), 2) + "%");
        viewFinder.textView(R.id.trade_stop_count).setText(data.getAmount() + "");
        viewFinder.textView(R.id.trade_stop_position_price).setText(MiscUtil.roundFormat(data.getCostsPrice(), 2));
        viewFinder.textView(R.id.trade_stop_init_price).setText(MiscUtil.roundFormat(data.getProtectPrice(), 2));

        // Current price, profit and rate share one color chosen by the profit's sign. Zero or
        // above uses color_ff5949, and below zero uses color_56c156.
        int colorId = holder.itemView.getResources().getColor(Double.compare(data.getSurplus(), 0) >= 0 ? R.color.color_ff5949 : R.color.color_56c156);
        viewFinder.textView(R.id.trade_stop_price).setTextColor(colorId);
        viewFinder.textView(R.id.trade_stop_profit).setTextColor(colorId);
        viewFinder.textView(R.id.trade_stop_profit_rate).setTextColor(colorId);
    }
}
