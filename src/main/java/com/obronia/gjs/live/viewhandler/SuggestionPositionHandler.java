/*
 * Binds a position-taking suggestion message. It shows analyst name, time, a strategy icon, the
 * product name in two places, two prices and a validity label. The strategy icons here are always
 * the grey drawables, whatever the strategy. The two price fields read different values of the
 * same SuggestionPositionInfo.
 */
package com.obronia.gjs.live.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.SuggestionPositionInfo;
import com.obronia.gjs.utils.MiscUtil;

public class SuggestionPositionHandler implements IViewHandler<SuggestionPositionInfo> {

    @Override
    public int getResId() {
        return R.layout.item_live_room_suggestion_position;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_live_room_suggestion_position;
    }

    @Override
    public void handleView(ViewHolder holder, int positon,
            SuggestionPositionInfo data, ViewGroup parent) {

        ViewFinder finder = holder.getViewFinder();

        finder.textView(R.id.live_room_item_name).setText(
                data.getAnalystName());
        finder.textView(R.id.live_room_item_time)
                .setText(data.getShowTime());

        // Strategy 0 maps to the grey sell drawable and any other value to the grey buy drawable.
        if (data.getStrategy() == 0) {
            // 卖出
            finder.imageView(R.id.live_room_trade_strategy).setImageResource(
                    R.drawable.sell_grey);
        } else {
            // 买入
            finder.imageView(R.id.live_room_trade_strategy).setImageResource(
                    R.drawable.buy_grey);
        }

        finder.textView(R.id.live_room_product_name).setText(data.getProdName());

        // The same product name fills a second view in this layout.
        finder.textView(R.id.live_room_product_name2).setText(data.getProdName());
        // The first price view shows covPrice and the second shows price, both passed through
        // MiscUtil.roundFormat with 2.
        finder.textView(R.id.live_room_product_price).setText(MiscUtil.roundFormat(data.getCovPrice(), 2));
        finder.textView(R.id.live_room_product_price2).setText(MiscUtil.roundFormat(data.getPrice(), 2));
        // The validity date is shown after a fixed text label, as in the opened-suggestion row.
        finder.textView(R.id.live_room_valid_time).setText("有效期："+data.getActiveDate());

    }

}
