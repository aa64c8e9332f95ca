/*
 * Binds the placeholder row shown when a trade list has no entries, choosing its message from the
 * data.
 */
package com.obronia.gjs.trade.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.TradePositionEmptyInfo;

/**
 * 空列表处理Handler
 */
public class EmptyViewHandler implements IViewHandler<TradePositionEmptyInfo> {

    @Override
    public int getResId() {
        return R.layout.item_trade_position_empty;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_position_empty;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, TradePositionEmptyInfo data, ViewGroup parent) {
        // The flag picks the hold_position_empty text, otherwise hold_delegate_empty; both cases
        // share one layout.
        if (data.isTradePosition()) {
            holder.textView(R.id.trade_position_empty_text).setText(R.string.hold_position_empty);
        } else {
            holder.textView(R.id.trade_position_empty_text).setText(R.string.hold_delegate_empty);
        }
    }

}
