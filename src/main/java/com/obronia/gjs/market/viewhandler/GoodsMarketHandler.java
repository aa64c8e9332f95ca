/*
 * Binds one market quote row into a list item and opens the K-line chart screen when that row is
 * tapped. handleNewView fills the texts and colours from a MarketDataBase, then stores the row's
 * data, its position and the whole list as view tags and registers this handler as the click
 * listener. onClick reads those same three tags back, converts every entry into a GjsMarketItem,
 * and passes the clicked item, the list and the position to KLineActivity in a Bundle. One handler
 * instance can serve every row because all per-row state travels on the tapped view.
 */
package com.obronia.gjs.market.viewhandler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.core.CApplication;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.KLineActivity;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.home.view.recyclerview.RecyclerViewHolder;
import com.obronia.gjs.market.bean.MarketDataBase;
import com.obronia.gjs.market.model.MarketVIewHandler;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GoodsMarketHandler implements MarketVIewHandler<MarketDataBase>, View.OnClickListener {

    @Override
    public int getResId() {
        return R.layout.market_item;
    }

    /**
     * The same layout id is returned here and by getResId, so the layout also serves as this row's
     * item type key.
     */
    @Override
    public int getUniqueItemTypeId() {
        return R.layout.market_item;
    }

    @Override
    public void handleView(RecyclerViewHolder holder, int positon, MarketDataBase data, ViewGroup parent) {


    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls to the tracing engine bracket the whole click body.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        MarketDataBase data = (MarketDataBase) v.getTag(R.id.item_data);
        // Unboxes the Integer stored by handleNewView, so a view whose tags were not set there
        // would fail at these casts.
        int position = (int) v.getTag(R.id.item_data1);
        List<MarketDataBase> datalist = (List<MarketDataBase>) v.getTag(R.id.item_data2);
        // The list is converted entry by entry so the chart screen gets the same rows in the same
        // order, and position indexes into it. An ArrayList is used because the Bundle stores it
        // as a Serializable.
        ArrayList<GjsMarketItem> list = new ArrayList<>();
        for (MarketDataBase base : datalist) {
            list.add(base.createMarketItem());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("marketItem", data.createMarketItem());
        bundle.putSerializable("list", list);
        bundle.putInt("position", position);
        Intent intent = new Intent(v.getContext(), KLineActivity.class);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void handleNewView(ViewHolder holder, int positon, MarketDataBase data, ViewGroup parent, List<MarketDataBase> list) {
        LinearLayout mMarketData = (LinearLayout) holder.find(R.id.market_data_layout);// 交易数据
        TextView mMarketRefresh = (TextView) holder.find(R.id.market_data_refresh);// 刷新
        mMarketData.setVisibility(View.VISIBLE);
        mMarketRefresh.setVisibility(View.GONE);

        String exChangeN = MiscUtil.getExchangeName(CApplication.getInstance(), data.exchange());
        // The exchange name is joined directly to the product name, with no separator.
        holder.textView(R.id.info_name).setText(exChangeN + data.prodName());// 名称
        holder.textView(R.id.info_code).setText(data.prodCode());// 编号
        holder.textView(R.id.info_price).setText(MiscUtil.roundFormat(data.lastPx(), 2));// 交易价格
        holder.textView(R.id.info_rise).setText(MiscUtil.getPercentFormat(data.pxChangeRate()));// 交易涨幅

        // Only a negative change is shown green. Zero or a positive change takes the red styling,
        // so a pxChange of 0.0 gives a red background and a red price.
        if (data.pxChange() < 0.0F) {// 跌
            holder.find(R.id.info_rise_layout).setBackgroundResource(R.drawable.btn_market_green_bg);
            holder.textView(R.id.info_price).setTextColor(CApplication.getInstance().getResources().getColor(R.color.color_price_green));
        } else {
            holder.find(R.id.info_rise_layout).setBackgroundResource(R.drawable.btn_market_red_bg);
            holder.textView(R.id.info_price).setTextColor(CApplication.getInstance().getResources().getColor(R.color.color_price_red));
        }
        // These three tags are the only way data reaches onClick, which reads them back under the
        // same ids.
        holder.getItemView().setTag(R.id.item_data, data);
        holder.getItemView().setTag(R.id.item_data1, positon);
        holder.getItemView().setTag(R.id.item_data2, list);
        holder.getItemView().setOnClickListener(this);

    }
}
