/*
 * Lists buy and sell entries, showing each one's label, its price rounded to two decimals and its
 * hand count cut to a whole number. Price text is first colored by comparing it with the previous
 * close of the market item held in the LineDataApp singleton. TradeUtils.updateBSPriceColor is
 * then called with that item's last price, a trade type looked up through ProductProvider and
 * whether the exchange is NJS.
 */
package com.obronia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.common.kline.LineDataApp;
import com.obronia.common.utils.MiscUtil;
import com.obronia.gjs.entity.BuySellEntity;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.model.ProductProvider;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.hj.R;

import java.util.List;

public class BuySellAdapter extends BaseAdapter {
    /**
     * One holder field shared across calls; each getView call reassigns it before use.
     */
    ViewHolder holder;
    private LayoutInflater layoutInflater;
    private List<BuySellEntity> list;
    private Context mContext;
    LineDataApp app;
    private boolean isNjs = false;

    public BuySellAdapter(Context context, List<BuySellEntity> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        mContext = context;

        app = LineDataApp.getInstance();

        // Checked once here, so isNjs keeps this value even if the singleton's market item changes
        // later.
        if (app.marketItem.getExchange().equals("NJS")) {
            isNjs = true;
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {

        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.k_item_buysell, null);
            holder.numberTv = (TextView) view.findViewById(R.id.numberTv);
            holder.buyTv = (TextView) view.findViewById(R.id.butTv);
            holder.handTv = (TextView) view.findViewById(R.id.handTv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.numberTv.setText(list.get(position).buySell);
        // Price and hand are strings parsed as floats, and non-numeric text throws
        // NumberFormatException; a hand of "12.7" shows as 12.
        holder.buyTv.setText(MiscUtil.roundFormat(Float.parseFloat(list.get(position).price), 2));
        holder.handTv.setText((int) Float.parseFloat(list.get(position).hand) + "");

        // Strictly above the previous close takes the first color; equal or below takes the
        // second.
        if (Float.parseFloat(list.get(position).price) > app.marketItem.getPreClosePx()) {
            holder.buyTv.setTextColor(mContext.getResources().getColor(R.color.color_56c156));
        } else {
            holder.buyTv.setTextColor(mContext.getResources().getColor(R.color.color_ff5949));
        }
        GoodsEntity goodsEntity = ProductProvider.getInstance().queryGoodsInfo(app.marketItem.getExchange(), app.marketItem.getProdCode());
        // Falls back to trade type 1 when no goods entry is found for the current exchange and
        // product code.
        int tradeType = 1;
        if (goodsEntity != null) {
            tradeType = goodsEntity.getTradeType();
        }
        // Runs after the comparison above, so any color it sets replaces that one.
        TradeUtils.updateBSPriceColor(mContext, holder.buyTv, app.marketItem.getLastPx(), app.marketItem, tradeType, isNjs);
        return view;
    }

    private static class ViewHolder {
        TextView numberTv;
        TextView buyTv;
        TextView handTv;
    }


}
