/*
 * Binds the account asset summary row: available funds, total gain and market value, each
 * formatted to two decimals by MiscUtil. Only the gain is coloured, according to its sign.
 */
package com.obronia.gjs.trade.viewhandler;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.TradePositionDetail;
import com.obronia.gjs.utils.MiscUtil;

public class TradePositionDetailHandler implements IViewHandler<TradePositionDetail>{
    @Override
    public int getResId() {
        return R.layout.item_trade_position_asset_detail;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_position_asset_detail;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, TradePositionDetail data, ViewGroup parent) {
        TextView tvAvailable=(TextView) holder.get(R.id.trade_position_detail_available);
        TextView tvProfit=(TextView) holder.get(R.id.trade_position_detail_profit);
        TextView tvProfitScale=(TextView) holder.get(R.id.trade_position_detail_profit_scale);

        tvAvailable.setText(MiscUtil.roundFormat(data.getEnableMoney(),2));
        tvProfit.setText(MiscUtil.roundFormatS(data.getTotalGain(),2));

        // The view named for the profit scale is filled with the market value.
        tvProfitScale.setText(MiscUtil.roundFormat(data.getMarketValue(),2));
        int color;
        // Zero counts as a gain: 0 takes color_ff5949, and only a negative total gain, such as
        // -0.01, takes color_56c156.
        if (data.getTotalGain() >= 0) {
            color = holder.getItemView().getResources().getColor(R.color.color_ff5949);
        } else {
            color = holder.getItemView().getResources().getColor(R.color.color_56c156);
        }

        tvProfit.setTextColor(color);
    }
}
