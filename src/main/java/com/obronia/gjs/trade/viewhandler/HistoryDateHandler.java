/*
 * Binds a date header row in the history list by setting its single text view from the bean's
 * getData value.
 */
package com.obronia.gjs.trade.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.HistoryDateItemBean;

/**
 * 历史查询界面日期处理Handler
 */
public class HistoryDateHandler implements IViewHandler<HistoryDateItemBean> {

    @Override
    public int getResId() {
        return R.layout.item_history_date;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_history_date;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, HistoryDateItemBean data, ViewGroup parent) {
        // The text is set exactly as given; no date formatting happens here.
        holder.textView(R.id.history_date).setText(data.getData());

    }

}
