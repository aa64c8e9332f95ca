/*
 * Binds the risk-ratio row, colouring the rate against a fixed threshold, and handles its two
 * buttons. One button posts a TradeTransferEvent on the default EventBus, and the other opens a
 * one-button dialog that explains the ratio.
 */
package com.obronia.gjs.trade.viewhandler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.dialog.OneButtonDialog;
import com.obronia.gjs.trade.bean.TradePositionRate;
import com.obronia.gjs.trade.event.TradeTransferEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TradePositionRateHandler implements IViewHandler<TradePositionRate>, View.OnClickListener {
    @Override
    public int getResId() {
        return R.layout.item_trade_position_rate;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_position_rate;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, TradePositionRate data, ViewGroup parent) {
        TextView tvRate = (TextView) holder.get(R.id.trade_position_rate);

        // The rate is shown as given with a percent sign appended; no rounding is done here.
        tvRate.setText(data.getSafeRate() + "%");
        // The threshold is strict: a rate of 79.9 takes color_56c156, while exactly 80 or more
        // takes color_ff5949.
        if (data.getSafeRate() < 80) {
            tvRate.setTextColor(tvRate.getResources().getColor(R.color.color_56c156));
        } else {
            tvRate.setTextColor(tvRate.getResources().getColor(R.color.color_ff5949));
        }

        // Both buttons share this handler as their listener, and onClick tells them apart by view
        // id.
        holder.get(R.id.trade_position_rate_help).setOnClickListener(this);
        holder.get(R.id.trade_position_rate_in).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.trade_position_rate_in://转入转出
                EventBus.getDefault().post(new TradeTransferEvent());
                break;
            case R.id.trade_position_rate_help://风险比率说明
                Context context = v.getContext();
                // The dialog is built and shown anew on each tap, with its title, body and button
                // text taken from string resources.
                OneButtonDialog dialog = new OneButtonDialog(context);
                dialog.title(context.getString(R.string.string_risk_ratio))
                        .content(context.getString(R.string.trade_position_rate_intro))
                        .buttonText(context.getString(R.string.sure))
                        .show();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
