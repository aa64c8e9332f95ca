/*
 * Shows one featured market item in a bottom panel: its name, last price, change rate, a
 * volatility figure and a profit figure derived from that volatility, and sends taps to a chart
 * screen or a trade screen. init inflates the layout and puts placeholder text in the two derived
 * rows. loadData then fills every row from a GjsMarketItem and tags the price and change views
 * with that item. onClick reads the tag back, so the price and change views open the chart only
 * after loadData has run, while the trade button works from construction on.
 */
package com.obronia.gjs.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.KLineActivity;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 底部默认的热门商品面板
 */
@NBSInstrumented
public class DefaultHotGoodsView extends RelativeLayout implements View.OnClickListener{

    /**
     * These views are bound once in init and rewritten on each loadData call.
     */
    private TextView defaultGoodsName;
    private TextView defaultGoodsPrice;
    private TextView defaultGoodsZDF;
    private TextView defaultGoodsBD;//今日波动
    private TextView defaultGoodsYL;//盈亏

    public DefaultHotGoodsView(Context context) {
        super(context);
        init(context, null);
    }

    public DefaultHotGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DefaultHotGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){

        // Attaches the inflated layout to this view so the findViewById calls below can find its
        // children, which is why it must run before them.
        LayoutInflater.from(context).inflate(R.layout.view_default_goods, this, true);

        defaultGoodsName = (TextView) findViewById(R.id.index_newuser_goods_name);
        defaultGoodsPrice = (TextView) findViewById(R.id.index_newuser_goods_price);
        defaultGoodsZDF = (TextView) findViewById(R.id.index_newuser_goods_zdf);
        defaultGoodsBD = (TextView) findViewById(R.id.index_newuser_goods_today_bd);
        defaultGoodsYL = (TextView) findViewById(R.id.index_newuser_goods_yl);

        // Until loadData runs, both derived rows show their template with "--" in place of the
        // number.
        defaultGoodsBD.setText(String.format(getResources().getString(R.string.string_volatility_today), "--"));
        defaultGoodsYL.setText(String.format(getResources().getString(R.string.string_profit_space), "--"));

        // The trade button listener is set here once; the price and change listeners are set per
        // item in loadData.
        findViewById(R.id.index_newuser_goods_gotrade).setOnClickListener(this);
    }

    /**
     * 商品信息
     * @param gjsMarketItem
     * @param hasError
     */
    public void loadData(GjsMarketItem gjsMarketItem, boolean hasError){

        DebugLog.d("----------enter---------------");
        // A null item leaves the panel unchanged, including any tags from an earlier item.
        if(gjsMarketItem == null) {
            return;
        }

        // Only the code AG, in any letter case, gets its own name; every other code shows the
        // other name string.
        if(gjsMarketItem.getProdCode().equalsIgnoreCase("AG")) {
            defaultGoodsName.setText(getResources().getString(R.string.string_goods_ag));
        }else {
            defaultGoodsName.setText(getResources().getString(R.string.string_goods_miniau));
        }

        int textColor;
        // Only a negative change rate picks the first color; zero is grouped with positive rates.
        if(gjsMarketItem.getPxChangeRate() < 0){
            textColor = getResources().getColor(R.color.color_56c156);

        }else {
            textColor = getResources().getColor(R.color.color_ff5949);
        }

        defaultGoodsPrice.setTextColor(textColor);
        defaultGoodsZDF.setTextColor(textColor);

        //bd
        double bd = 0d;
        // When hasError is true, price and change show "--" and bd stays 0, so both derived rows
        // show a zero figure rather than "--".
        if(!hasError) {
            defaultGoodsPrice.setText(MiscUtil.roundFormat(gjsMarketItem.getLastPx(), 2));
            defaultGoodsZDF.setText(MiscUtil.getPercentFormat(gjsMarketItem.getPxChangeRate()));

            // (最高价-最低价)/最低价
            if (gjsMarketItem.getLowPx() != 0) {
                // Example: a high of 110 and a low of 100 give bd = 10 / 100 = 0.1, shown below as
                // 10 with two decimals plus a percent sign; a low of 0 skips the division and
                // keeps bd at 0.
                bd = (gjsMarketItem.getHighPx() - gjsMarketItem.getLowPx())/gjsMarketItem.getLowPx();
            }
        }else {
            defaultGoodsPrice.setText("--");
            defaultGoodsZDF.setText("--");
        }

        defaultGoodsBD.setTextColor(getResources().getColor(R.color.color_969696));
        String bdPreTxt = getResources().getString(R.string.string_volatility_today);
        String bdStr = String.format(bdPreTxt, MiscUtil.roundFormat(bd * 100d, 2) + "%");

        SpannableString bdSpannableString = new SpannableString(bdStr.toString());
        // The span starts at the first space of the template, not of the formatted text, so the
        // template must have a space before its placeholder; from there to the end the text is
        // drawn in the black color over the base color set above.
        int bdStart = bdPreTxt.indexOf(" ");
        int bdEnd = bdStr.length();
        bdSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black)), bdStart, bdEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        defaultGoodsBD.setText(bdSpannableString);

        //yl
        defaultGoodsYL.setTextColor(getResources().getColor(R.color.color_969696));
        // The profit figure is ten times the volatility: with bd = 0.1, yl = 1.0, and the row
        // shows 100 with two decimals and a percent sign.
        double yl = 10 * bd;
        String ylPreTxt = getResources().getString(R.string.string_profit_space);
        String ylStr = String.format(ylPreTxt, MiscUtil.roundFormat(100d * yl, 2) + "%");

        int ylStart = ylPreTxt.indexOf(" ");
        int ylEnd = ylStr.length();
        SpannableString ylSpannableString = new SpannableString(ylStr.toString());
        ylSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black)), ylStart, ylEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        defaultGoodsYL.setText(ylSpannableString);

        // Each call replaces the tag, so a later tap opens the item from the latest loadData.
        handlePriceClick(defaultGoodsPrice, gjsMarketItem);
        handlePriceClick(defaultGoodsZDF, gjsMarketItem);
    }

    private void handlePriceClick(View v, GjsMarketItem data){
        v.setTag(R.id.item_data, data);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The event-trace library's enter and exit calls bracket the whole handler body.
        NBSEventTraceEngine.onClickEventEnter(view, this);

        switch (view.getId()){

            case R.id.index_newuser_goods_price:
            case R.id.index_newuser_goods_zdf:

                // The chart screen receives this item, an empty list and position 0 under the keys
                // "marketItem", "list" and "position".
                Bundle b = new Bundle();
                GjsMarketItem item = (GjsMarketItem) view.getTag(R.id.item_data);
                ArrayList<GjsMarketItem> hotGoodsList = new ArrayList<>();
                b.putSerializable("marketItem", item);
                b.putSerializable("list", hotGoodsList);
                b.putInt("position", 0);
                Intent newIt = new Intent(view.getContext(), KLineActivity.class);
                newIt.putExtras(b);
                view.getContext().startActivity(newIt);
                break;

            case R.id.index_newuser_goods_gotrade:
                CommonFunc.showTrade(view.getContext());
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
