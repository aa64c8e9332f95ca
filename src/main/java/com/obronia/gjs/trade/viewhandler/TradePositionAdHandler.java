/*
 * Shows a fixed text banner row and posts a TradeTransferEvent when its transfer-in view is
 * tapped. The bound TradePositionAd is never read.
 */
package com.obronia.gjs.trade.viewhandler;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.TradePositionAd;
import com.obronia.gjs.trade.event.TradeTransferEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TradePositionAdHandler implements IViewHandler<TradePositionAd>, View.OnClickListener {
    @Override
    public int getResId() {
        return R.layout.item_trade_position_ad;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_position_ad;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, TradePositionAd data, ViewGroup parent) {
        // The text comes from a fixed string resource, so every item looks the same.
        holder.textView(R.id.trade_position_ad).setText(R.string.string_trade_position_ad);
        holder.get(R.id.trade_position_rate_in).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The trace calls bracket the switch, and any view id other than the transfer-in view
        // falls through without posting.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.trade_position_rate_in:
                EventBus.getDefault().post(new TradeTransferEvent());
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
