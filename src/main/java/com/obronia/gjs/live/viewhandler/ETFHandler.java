/*
 * Binds one ETF holding record: net holding in tonnes, the record date reformatted with dashes,
 * the total value through a format string, and the change shown as a coloured badge.
 */
package com.obronia.gjs.live.viewhandler;

import android.content.Context;
import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.EtfData;

/**
 * ETF数据适配
 */
public class ETFHandler implements IViewHandler<EtfData> {
    @Override
    public int getResId() {
        return R.layout.item_etf;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_etf;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, EtfData data, ViewGroup parent) {
        Context context = holder.find(R.id.etf_price).getContext();
        holder.textView(R.id.etf_volume).setText(data.getNetHoldTon()+context.getString(R.string.string_ton));
        holder.textView(R.id.etf_time).setText(formatTime(data.getDate()));
        holder.textView(R.id.etf_total).setText(String.format(context.getString(R.string.string_etf_total),data.getTotalValue()));
        int color = R.color.color_374258;
        String price = context.getString(R.string.string_equal);
        // The change is parsed as a float to pick the case. A positive value gets color_ff5949 and
        // an explicit plus sign, e.g. "1.5" shows "+1.5" then the ton label. A negative value
        // keeps its own minus sign on color_56c156, and zero shows the equal label on
        // color_374258.
        if(Float.valueOf(data.getChangeTon()) > 0){
            color = R.color.color_ff5949;
            price = "+"+data.getChangeTon()+context.getString(R.string.string_ton);
        }else if(Float.valueOf(data.getChangeTon()) < 0){
            color = R.color.color_56c156;
            price = data.getChangeTon()+context.getString(R.string.string_ton);
        }
        holder.textView(R.id.etf_price).setBackgroundColor(context.getResources().getColor(color));
        holder.textView(R.id.etf_price).setText(price);
    }

    /**
     * Turns yyyyMMdd text into yyyy-MM-dd, e.g. "12345678" becomes "1234-56-78", with everything
     * after the sixth character kept as the day part. If substring throws, as for null or text
     * shorter than six characters, the input is returned unchanged.
     */
    private String formatTime(String date){
        try {
            String year = date.substring(0,4);
            String month = date.substring(4,6);
            String day = date.substring(6,date.length());
            date = year+"-"+month+"-"+day;
        } catch (Exception e) {

        }
        return date;
    }
}
