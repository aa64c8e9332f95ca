/*
 * Binds one legend row of a position breakdown: a colour swatch, a name and a value.
 */
package com.obronia.gjs.trade.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.TradePositionDetailDisplayInfo;

public class TradePositionDetailDisplayHandler implements IViewHandler<TradePositionDetailDisplayInfo> {
    @Override
    public int getResId() {
        return R.layout.item_trade_position_detail_display;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_position_detail_display;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, TradePositionDetailDisplayInfo data, ViewGroup parent) {
        // getColor must return a resource id, because it is passed to setBackgroundResource rather
        // than used as a colour value.
        holder.get(R.id.detail_display_color).setBackgroundResource(data.getColor());
        holder.getViewFinder().textView(R.id.detail_display_name).setText(data.getName());
        // Appending an empty string turns the value into text, so it is shown as written whatever
        // its type.
        holder.getViewFinder().textView(R.id.detail_display_value).setText(data.getValue() + "");
    }
}
