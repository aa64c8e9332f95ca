/*
 * Binds an opened trading-suggestion message. The strategy code picks a sell or buy icon, and the
 * status code picks between the active variant (status 0) and the grey variants. Product name,
 * validity date, entry price, upper and lower prices and position share are filled in. The entry
 * price colour and the status badge also follow the status code.
 */
package com.obronia.gjs.live.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.SuggestionOpenInfo;
import com.obronia.gjs.utils.MiscUtil;

public class SuggestionOpenHandler implements IViewHandler<SuggestionOpenInfo> {

    @Override
    public int getResId() {
        return R.layout.item_live_room_suggestion_open;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_live_room_suggestion_open;
    }

    @Override
    public void handleView(ViewHolder holder, int positon,
            SuggestionOpenInfo data, ViewGroup parent) {
        ViewFinder finder = holder.getViewFinder();
        finder.textView(R.id.live_room_item_time).setText(data.getShowTime());
        finder.textView(R.id.live_room_item_name).setText(
                data.getAnalystName());

        // Strategy 0 shows a sell icon and every other value a buy icon. Within each, status 0
        // picks the coloured drawable and any other status the grey one.
        if (data.getStrategy() == 0) {
            // 卖出
            finder.imageView(R.id.live_room_trade_type).setImageResource(
                    data.getStatus() == 0 ? R.drawable.sell_green
                            : R.drawable.sell_grey);
        } else {
            // 买入
            finder.imageView(R.id.live_room_trade_type).setImageResource(
                    data.getStatus() == 0 ? R.drawable.buy_red
                            : R.drawable.buy_grey);
        }

        finder.textView(R.id.live_room_product_name).setText(data.getProdName());
        finder.textView(R.id.live_room_valid_time).setText("有效期："+data.getActiveDate());
        // All three prices go through MiscUtil.roundFormat with 2 as the second argument.
        finder.textView(R.id.live_room_product_price).setText(MiscUtil.roundFormat(data.getPrice(), 2));
        finder.textView(R.id.live_room_stop_win).setText(MiscUtil.roundFormat(data.getUpPrice(), 2));
        finder.textView(R.id.live_room_stop_lose).setText(MiscUtil.roundFormat(data.getDownPrice(), 2));
        // Positions is shown with a percent sign appended, e.g. 30 becomes "30%".
        finder.textView(R.id.live_room_position_level).setText(data.getPositions() + "%");

        // Example: status 0 with strategy 0 uses color_56c156, status 0 with any other strategy
        // uses color_FF5949, and any non-zero status uses color_999999.
        finder.textView(R.id.live_room_product_price).setTextColor(
                parent.getResources()
                        .getColor(
                                data.getStatus() == 0 ? (data.getStrategy() == 0 ? R.color.color_56c156
                                        : R.color.color_FF5949)
                                        : R.color.color_999999));

        switch (data.getStatus()) {
            case 0:
                // Resource id 0 clears the badge, which a recycled row may still show from an
                // earlier suggestion.
                finder.imageView(R.id.live_room_status).setImageResource(0);
                break;
            case 1:
                finder.imageView(R.id.live_room_status).setImageResource(
                        R.drawable.live_room_stop_win);
                break;
            case 2:
                finder.imageView(R.id.live_room_status).setImageResource(
                        R.drawable.live_room_stop_lose);
                break;
            case 3:
                finder.imageView(R.id.live_room_status).setImageResource(
                        R.drawable.live_room_positioned);
                break;
            case 4:
                finder.imageView(R.id.live_room_status).setImageResource(
                        R.drawable.live_room_trade_invalid);
            // Status values outside 0 to 4 leave whatever badge the view already had.
            default:
                break;
        }
    }

}
