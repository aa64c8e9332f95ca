/*
 * Shows a market list that mixes product rows with String group titles and inflates a fresh view
 * on every getView call. A product item with a zero bottom flag shows name, code, last price and
 * change rate. A non-zero flag turns the item into a refresh row, padded by 60dp when a bottom ad
 * is present. Only product elements are enabled and titles are disabled. The list reference can be
 * read or replaced.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.utils.MiscUtil;

import java.util.List;

public class GoodsMarketAdapter extends BaseAdapter {

    /**
     * Typed as GjsMarketItem, yet getView and isEnabled treat any other element as a String title,
     * so titles can reach it only through a raw or unchecked list.
     */
    private List<GjsMarketItem> marketList;

    private Context context;

    public GoodsMarketAdapter(Context context, List<GjsMarketItem> marketList) {
        this.context = context;
        this.marketList = marketList;
    }

    @Override
    public int getCount() {
        return marketList != null ? marketList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return marketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Starts false so title rows, and any position whose lookup throws, stay disabled.
        boolean isEnabled = false;
        try {
            Object object = marketList.get(position);
            if (object instanceof GjsMarketItem) {
                isEnabled = super.isEnabled(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning in finally yields the result even when get throws, e.g. a position past
            // the end prints the exception and returns false.
            return isEnabled;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = marketList.get(position);
        // Product rows and title rows use different layouts; a view is inflated on every call, so
        // convertView's layout never matters.
        if (object instanceof GjsMarketItem) {

            GjsMarketItem item = (GjsMarketItem) object;
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.market_item, null);
            LinearLayout mMarketData = (LinearLayout) convertView.findViewById(R.id.market_data_layout);
            TextView mMarketRefresh = (TextView) convertView.findViewById(R.id.market_data_refresh);
            // A zero bottom flag marks a normal data row; any other value hides the data and shows
            // only the refresh text.
            if (item.getBottom() == 0) {
                mMarketData.setVisibility(View.VISIBLE);
                mMarketRefresh.setVisibility(View.GONE);
                TextView mItemName = (TextView) convertView.findViewById(R.id.info_name);
                String exChangeN = MiscUtil.getExchangeName(context, item.getExchange());
                mItemName.setText(exChangeN + item.getProdName());

                TextView mItemCode = (TextView) convertView.findViewById(R.id.info_code);
                mItemCode.setText(item.getProdCode());

                TextView mItemPrice = (TextView) convertView.findViewById(R.id.info_price);
                mItemPrice.setText(MiscUtil.roundFormat(item.getLastPx(), 2));

                TextView mItemRise = (TextView) convertView.findViewById(R.id.info_rise);
                mItemRise.setText(MiscUtil.getPercentFormat(item.getPxChangeRate()));

                LinearLayout mItemRiseLayout = (LinearLayout) convertView.findViewById(R.id.info_rise_layout);
                // Only a negative change turns the price and background green; zero or a rise uses
                // red.
                if (item.getPxChange() < 0) {
                    mItemRiseLayout.setBackgroundResource(R.drawable.btn_market_green_bg);
                    mItemPrice.setTextColor(context.getResources().getColor(R.color.color_price_green));
                } else {
                    mItemRiseLayout.setBackgroundResource(R.drawable.btn_market_red_bg);
                    mItemPrice.setTextColor(context.getResources().getColor(R.color.color_price_red));
                }
            } else {
                mMarketData.setVisibility(View.GONE);
                mMarketRefresh.setVisibility(View.VISIBLE);
                if (item.isHasBottomAd()) {
                    // dp2px turns 60dp into pixels for the screen's density, keeping the refresh
                    // text clear of the ad area.
                    mMarketRefresh.setPadding(0, 0, 0, PixelUtils.dp2px(60));
                } else {
                    mMarketRefresh.setPadding(0, 0, 0, 0);
                }

            }
        } else {
            // Elements that are not GjsMarketItem are cast to String, so any other type throws
            // ClassCastException here.
            String title = (String) object;
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.market_group_item, null);
            TextView titleView = (TextView) convertView.findViewById(R.id.market_group_item_title);
            titleView.setText(title);
        }
        return convertView;
    }

    public List<GjsMarketItem> getMarketList() {
        return marketList;
    }

    public void setMarketList(List<GjsMarketItem> marketList) {
        this.marketList = marketList;
    }

    class ViewHolder {
        LinearLayout mItemRiseLayout;
        TextView mItemName;
        TextView mItemCode;
        TextView mItemPrice;
        TextView mItemRise;
    }
}
