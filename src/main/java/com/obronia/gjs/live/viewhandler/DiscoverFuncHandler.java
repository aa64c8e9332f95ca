/*
 * Binds an entry of the discover function grid and sends taps to the matching screen. handleView
 * sets the name, icon and a badge, tags the row layout with its bean and registers this handler as
 * the shared click listener. onClick reads the bean back from the tag, clears its new flag and
 * picks an activity by function id, for ids 0 to 7.
 */
package com.obronia.gjs.live.viewhandler;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.DiscoverFunc;
import com.obronia.gjs.live.ui.BankRateActivity;
import com.obronia.gjs.live.ui.DYFActivity;
import com.obronia.gjs.live.ui.ETFActivity;
import com.obronia.gjs.live.ui.EconomicCalendarActivity;
import com.obronia.gjs.live.ui.FinancialNewsActivity;
import com.obronia.gjs.live.ui.FlashNewsActivity;
import com.obronia.gjs.live.ui.HelpActivity;
import com.obronia.gjs.live.ui.LiveRoomListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DiscoverFuncHandler implements IViewHandler<DiscoverFunc>, View.OnClickListener {
    @Override
    public int getResId() {
        return R.layout.discover_function_item;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.discover_function_item;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, DiscoverFunc data, ViewGroup parent) {
        holder.textView(R.id.function_tv).setText(data.getFuncName());
        holder.imageView(R.id.function_icon).setImageResource(data.getFuncIcon());
        // The new badge takes priority: a new item never shows the hot badge, and an item that is
        // neither new nor hot shows no badge. Every branch sets both badge views, so a recycled
        // row keeps no stale badge.
        if(data.isNew()){
            holder.find(R.id.function_new).setVisibility(View.VISIBLE);
            holder.find(R.id.function_hot).setVisibility(View.GONE);
        }else {
            holder.find(R.id.function_new).setVisibility(View.GONE);
            if(data.isHot()){
                holder.find(R.id.function_hot).setVisibility(View.VISIBLE);
            }else {
                holder.find(R.id.function_hot).setVisibility(View.GONE);
            }
        }

        holder.find(R.id.discover_func_layout).setTag(R.id.item_data,data);
        // One listener instance serves every row; the data for each row travels in the view tag
        // set just above.
        holder.find(R.id.discover_func_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        DiscoverFunc data = (DiscoverFunc) v.getTag(R.id.item_data);

        // Clearing the flag only changes the bean; the new badge disappears the next time
        // handleView binds this item.
        data.setNew(false);

        int size = data.getFuncId();

        Intent intent = new Intent();

        // Each id from 0 to 7 opens its own activity through an explicit intent built from the
        // clicked view's context; any other id starts nothing. For example, id 4 opens
        // DYFActivity.
        switch (size){
            case 0://内参直播
                intent.setClass(v.getContext(),LiveRoomListActivity.class);
                v.getContext().startActivity(intent);
                break;
            case 1://经济日历
                intent.setClass(v.getContext(), EconomicCalendarActivity.class);
                v.getContext().startActivity(intent);
                break;
            case 2://金融资讯
                intent.setClass(v.getContext(), FinancialNewsActivity.class);
                v.getContext().startActivity(intent);
                break;
            case 3://财经快讯
                intent.setClass(v.getContext(),FlashNewsActivity.class);
                v.getContext().startActivity(intent);
                break;
            case 4://多空仓
                intent.setClass(v.getContext(), DYFActivity.class);
                v.getContext().startActivity(intent);
                break;
            case 5://ETF持仓
                intent.setClass(v.getContext(), ETFActivity.class);
                v.getContext().startActivity(intent);
                break;
            case 6://国际央行利率
                intent.setClass(v.getContext(), BankRateActivity.class);
                v.getContext().startActivity(intent);
                break;
            case 7://帮助系统
                intent.setClass(v.getContext(), HelpActivity.class);
                v.getContext().startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
