/*
 * Shows the account's net value and opens TradePositionDetailActivity with the item's detail data
 * when the row is tapped. handleView stores the item on the row view's tag and onClick reads it
 * back, so one handler instance serves every row and each tap uses that row's own data.
 */
package com.obronia.gjs.trade.viewhandler;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.TradePositionAssetAll;
import com.obronia.gjs.trade.ui.TradePositionDetailActivity;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TradePositionAssetAllHandler implements IViewHandler<TradePositionAssetAll>, View.OnClickListener {
    @Override
    public int getResId() {
        return R.layout.item_trade_position_asset_sum;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_position_asset_sum;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A view that was never bound has no tag, and the null check then skips navigation.
        TradePositionAssetAll data = (TradePositionAssetAll) v.getTag(R.id.item_data);
        if (data != null) {
            // The detail data travels under the extra key params_trade_position_detail.
            v.getContext().startActivity(new Intent(v.getContext(), TradePositionDetailActivity.class)
                    .putExtra("params_trade_position_detail", data.getDetailData()));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void handleView(ViewHolder holder, int positon, TradePositionAssetAll data, ViewGroup parent) {
        TextView tvAll = (TextView) holder.get(R.id.trade_position_asset_all);
        // The net value is formatted with two decimal places.
        tvAll.setText(MiscUtil.roundFormat(data.getNetValue(), 2));
        // The tag is set before the listener, so any tap on the row finds this item.
        holder.getItemView().setTag(R.id.item_data, data);
        holder.getItemView().setOnClickListener(this);
    }
}
