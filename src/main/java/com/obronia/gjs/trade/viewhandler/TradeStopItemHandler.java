/*
 * Binds one row of the list of placed take-profit/stop-loss orders: product name, a direction icon
 * beside the lot count, the expiry date, both trigger prices, the entrust number and a revoke
 * button. Only rows whose state is "N" get an active button, and clicking it posts a
 * TradeCloseCancelEvent carrying that row's item.
 */
package com.obronia.gjs.trade.viewhandler;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.home.view.recyclerview.IRecyclerViewHandler;
import com.obronia.gjs.home.view.recyclerview.RecyclerViewHolder;
import com.obronia.gjs.response.entity.enums.TradeType;
import com.obronia.gjs.trade.bean.TradeStopItem;
import com.obronia.gjs.trade.event.TradeCloseCancelEvent;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 止盈止损-委托项
 */
@NBSInstrumented
public class TradeStopItemHandler implements IRecyclerViewHandler<TradeStopItem>, View.OnClickListener {

    @Override
    public int getResId() {
        return R.layout.item_trade_stop_order;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_stop_order;
    }

    @Override
    public void handleView(RecyclerViewHolder holder, int positon, TradeStopItem data, ViewGroup parent) {
        ViewFinder viewFinder = holder.getViewFinder();

        viewFinder.textView(R.id.trade_stop_name).setText(data.getProdName());

        Drawable drawable = null;
        // An unknown trade type code leaves the count without an icon. setBounds is needed because
        // setCompoundDrawables draws with the drawable's own bounds, here 14 dp square.
        TradeType tradeType = TradeType.findByCode(data.getTradeType());
        if (tradeType != null) {
            drawable = parent.getResources().getDrawable(tradeType.getIconRes());
            drawable.setBounds(0, 0, PixelUtils.dp2px(14), PixelUtils.dp2px(14));
        }
        viewFinder.textView(R.id.trade_stop_count).setCompoundDrawables(drawable, null, null, null);
        viewFinder.textView(R.id.trade_stop_count).setText(data.getAmount() + "手");
        // The valid date is parsed as yyyyMMdd, reformatted as MM-dd and followed by 失效.
        viewFinder.textView(R.id.trade_stop_time).setText(MiscUtil.getNewDateFormat(data.getValidDate(), "yyyyMMdd", "MM-dd") + " 失效");
        // A trigger price of zero or below shows --; otherwise it is shown with two decimals.
        viewFinder.textView(R.id.trade_stop_win_price).setText(data.getUpPrice() > 0 ? MiscUtil.roundFormat(data.getUpPrice(), 2) : "--");
        viewFinder.textView(R.id.trade_stop_lose_price).setText(data.getDownPrice() > 0 ? MiscUtil.roundFormat(data.getDownPrice(), 2) : "--");
        viewFinder.textView(R.id.trade_stop_deal_count).setText(data.getEntrustNum());

        Button btnRevent = (Button) viewFinder.find(R.id.trade_stop_revert);
        // Each branch resets the listener, text, color, background and enabled state, because a
        // recycled view may still carry them from a row in the other state.
        if (data.getState().equals("N")) {
            btnRevent.setTextColor(btnRevent.getResources().getColor(R.color.color_009cee));
            btnRevent.setBackgroundResource(R.drawable.trade_position_btn);
            btnRevent.setText(R.string.string_trade_revoke);
            btnRevent.setEnabled(true);
            btnRevent.setTag(R.id.item_data, data);
            btnRevent.setOnClickListener(this);
        } else {
            btnRevent.setOnClickListener(null);
            // State "Y" shows 已触发, and any other state that is not "N" shows 已撤销.
            btnRevent.setText(data.getState().equals("Y") ? "已触发" : "已撤销");
            btnRevent.setTextColor(btnRevent.getResources().getColor(R.color.color_969696));
            btnRevent.setBackgroundResource(0);
            btnRevent.setEnabled(false);
        }
    }

    /**
     * The item comes from the tag set in handleView, which is only set while the button is active.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        TradeStopItem stopItem = (TradeStopItem) v.getTag(R.id.item_data);
        EventBus.getDefault().post(new TradeCloseCancelEvent(stopItem));
        NBSEventTraceEngine.onClickEventExit();
    }
}
