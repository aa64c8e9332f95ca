/*
 * Binds one held-position row and handles its three buttons. handleView shows the name, the amount
 * with a trade-type icon, the profit and profit rate coloured by sign, and the latest, cost and
 * protect prices, then tags the clickable views with the row data. The stop button opens
 * TradeStopActivity with the item as an extra, and the fast button posts a PositionCloseEvent. The
 * position toggle flips the item's expand flag and redraws its buy/sell panel. Each item's
 * PositionBuySellHandler is kept in sellHandlerMap, so the toggle in onClick reuses the handler
 * that handleView created.
 */
package com.obronia.gjs.trade.viewhandler;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.response.entity.enums.TradeType;
import com.obronia.gjs.trade.bean.PositionDisplayItemInfo;
import com.obronia.gjs.trade.event.PositionCloseEvent;
import com.obronia.gjs.trade.event.PositionEvent;
import com.obronia.gjs.trade.ui.TradeStopActivity;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TradePositionItemHandler implements IViewHandler<PositionDisplayItemInfo>,View.OnClickListener{

    /**
     * Keyed by the item's hashCode and shared by every row bound through this handler, so items
     * with equal hash codes share one buy/sell handler.
     */
    private Map<Integer,PositionBuySellHandler> sellHandlerMap=new ArrayMap<>();
    @Override
    public int getResId() {
        return R.layout.item_trade_position;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_trade_position;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, PositionDisplayItemInfo data, ViewGroup parent) {
        holder.textView(R.id.trade_position_name).setText(data.getProdName());
        holder.textView(R.id.trade_position_count).setText(data.getAmount()+"手");

        // An unknown trade type shows no icon.
        Drawable icon = null;
        TradeType tradeType = TradeType.findByCode(data.getTradeType());
        if (tradeType != null) {
            icon = parent.getResources().getDrawable(tradeType.getIconRes());
            icon.setBounds(0,0,PixelUtils.dp2px(14),PixelUtils.dp2px(14));
        }
        holder.textView(R.id.trade_position_count).setCompoundDrawables(icon,null,null,null);

        int color;
        // Double.compare orders -0.0 below 0.0, so a surplus of -0.0 takes color_56c156 while 0.0
        // takes color_ff5949.
        if (Double.compare(data.getSurplus(), 0) >= 0) {
            color = holder.getItemView().getResources().getColor(R.color.color_ff5949);
        } else {
            color = holder.getItemView().getResources().getColor(R.color.color_56c156);
        }

        holder.textView(R.id.trade_position_display_profit).setTextColor(color);

        // The text is the rounded surplus followed by the rounded surplus rate in parentheses with
        // a percent sign.
        holder.textView(R.id.trade_position_display_profit).setText(MiscUtil.roundFormat(data.getSurplus(), 2)
                +"("+MiscUtil.roundFormat(data.getSurplusRate(),2)+"%)");
        holder.textView(R.id.trade_position_lastest_price).setText(MiscUtil.roundFormat(data.getNewPrice(), 2));
        holder.textView(R.id.trade_position_price).setText(MiscUtil.roundFormat(data.getCostsPrice(),2));
        // The protect price is shown as received, without rounding.
        holder.textView(R.id.trade_position_base_price).setText(data.getProtectPrice());

        // Each clickable view carries its row data as a tag, because this single listener instance
        // serves every row.
        holder.find(R.id.trade_position_stop).setTag(R.id.item_data,data);
        holder.find(R.id.trade_position_stop).setOnClickListener(this);

        holder.find(R.id.trade_position_fast).setTag(R.id.item_data, data);
        holder.find(R.id.trade_position_fast).setOnClickListener(this);

        TextView tvPosition=(TextView) holder.find(R.id.trade_position_position);
        // The arrow is set from the item's stored expand flag, so a rebind shows the matching
        // direction.
        changeDrawable(tvPosition,data.isExpandTrade());

        tvPosition.setTag(R.id.item_data, data);
        tvPosition.setTag(R.id.item_holder, holder);
        // The row position is stored under item_divider, and onClick forwards it in a
        // PositionEvent.
        tvPosition.setTag(R.id.item_divider,positon);
        tvPosition.setOnClickListener(this);

        // The buy/sell handler is created on the item's first bind and reused on later binds of
        // the same item.
        PositionBuySellHandler buySellHandler = sellHandlerMap.get(data.hashCode());
        if (buySellHandler ==null){
            buySellHandler =new PositionBuySellHandler();
            sellHandlerMap.put(data.hashCode(), buySellHandler);
        }

        buySellHandler.handleBuySellView(parent, holder, holder.find(R.id.trade_position_buy_sell), data);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        final PositionDisplayItemInfo data = (PositionDisplayItemInfo) v.getTag(R.id.item_data);
        switch (v.getId()) {
            case R.id.trade_position_stop:
                v.getContext().startActivity(new Intent(v.getContext(), TradeStopActivity.class)
                                .putExtra("params_trade_stop", data)
                );
                break;
            case R.id.trade_position_fast:
                // A fast close uses the latest price and the maximum amount from the buy/sell
                // data, passing that amount for both count arguments.
                double price = data.getNewPrice();
                int count = data.getBuySellData().getMaxAmount();
                EventBus.getDefault().post(new PositionCloseEvent(data.getProdCode(),data.getTradeType(),price,count,count,true));
                break;
            case R.id.trade_position_position:
                // The flag is stored on the item itself, so the expanded state carries over when
                // the row is bound again.
                data.setExpandTrade(!data.isExpandTrade());
                changeDrawable((TextView)v,data.isExpandTrade());
                ViewHolder holder = (ViewHolder) v.getTag(R.id.item_holder);

                // A click has no parent argument, so the row's own parent view is passed instead.
                // If no handler is cached for this item, nothing is redrawn and no event is
                // posted.
                if (sellHandlerMap.get(data.hashCode()) != null) {
                    sellHandlerMap.get(data.hashCode()).handleBuySellView(
                            ((ViewGroup) holder.getItemView().getParent()),
                            holder,
                            holder.find(R.id.trade_position_buy_sell), data);

                    sellHandlerMap.get(data.hashCode()).addRequest(data.getProdCode(),data.getTradeType(),data.isExpandTrade());

                    EventBus.getDefault().post(new PositionEvent((Integer)v.getTag(R.id.item_divider)));
                }

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Copies the bounds of the text view's current right-hand drawable, so one must already be
     * set. The new arrow is placed on the right, and any left, top or bottom drawable is cleared.
     */
    private void changeDrawable(TextView tvPosition, boolean isExpand){
        Drawable oldDrawable=tvPosition.getCompoundDrawables()[2];
        Drawable drawable;
        if (isExpand){
            drawable=tvPosition.getResources().getDrawable(R.drawable.trade_position_up);
        }else{
            drawable=tvPosition.getResources().getDrawable(R.drawable.trade_position_down);
        }
        drawable.setBounds(oldDrawable.getBounds());
        tvPosition.setCompoundDrawables(null, null, drawable, null);
    }

}
