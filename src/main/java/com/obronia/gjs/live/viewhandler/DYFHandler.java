/*
 * Renders one day of gold and silver long/short position data. handleView formats the date as a
 * Chinese year-month-day string. For each metal it then passes the direction code through
 * judgeColor for the text colour and judgeContent for the label, so both helpers must agree on the
 * codes "1" and "2".
 */
package com.obronia.gjs.live.viewhandler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.DyfData;
import com.obronia.gjs.utils.MiscUtil;

/**
 * 多空仓数据item适配器
 */
public class DYFHandler implements IViewHandler<DyfData> {
    @Override
    public int getResId() {
        return R.layout.item_dyf;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_dyf;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, DyfData data, ViewGroup parent) {
        // The context comes from a view in the row, so resources resolve against the row's own
        // context.
        Context context = holder.textView(R.id.dyf_time).getContext();
        holder.textView(R.id.dyf_time).setText(MiscUtil.getSimpleTimeFormatS(data.getDyfDate(),"yyyy年MM月dd日"));
        // judgeColor returns a colour resource id, which getColor turns into the colour value that
        // is applied.
        holder.textView(R.id.dyf_position_gold).setTextColor(context.getResources().getColor(judgeColor(data.getAuDirection())));
        holder.textView(R.id.dyf_position_silver).setTextColor(context.getResources().getColor(judgeColor(data.getAgDirection())));

        holder.textView(R.id.dyf_position_gold).setText(judgeContent(data.getAuDirection(),holder.find(R.id.dyf_position_gold)));
        holder.textView(R.id.dyf_position_silver).setText(judgeContent(data.getAgDirection(),holder.find(R.id.dyf_position_silver)));

    }


    /**
     * Maps a direction code to a colour: "1" gives color_ff5949, "2" gives color_56c156, and an
     * empty or other value gives color_333333.
     */
    private int judgeColor(String num){

        int color =  R.color.color_333333;

        if(!TextUtils.isEmpty(num)){
            // A non-empty code must be numeric text, since Integer.valueOf parses it before the
            // comparison.
            if(Integer.valueOf(num) == 1){//多头
                color = R.color.color_ff5949;
            }else if(Integer.valueOf(num) == 2){//空头
                color = R.color.color_56c156;
            }
        }

        return color;
    }

    /**
     * 判断多空
     */
    private String judgeContent(String num,View view){
        // The no-position label is the default and stays for an empty code or any code other than
        // 1 and 2; for example "3" shows string_no_pay.
        String content = view.getContext().getString(R.string.string_no_pay);

        if(!TextUtils.isEmpty(num)){
            if(Integer.valueOf(num) == 1){//多头
                content = view.getContext().getString(R.string.string_red_pay);
            }else if(Integer.valueOf(num) == 2){//空头
                content = view.getContext().getString(R.string.string_green_pay);
            }
        }
        return content;
    }


}
