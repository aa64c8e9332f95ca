/*
 * Shows quote rows for a ListView from a list of GjsMarketItem quotes interleaved with String
 * section titles. The list is supplied later through setMarketList, and until then getCount
 * reports zero. getView builds a fresh row on each call. getPinnedSectionView reuses getView to
 * produce a header view for a pinned-section list.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.utils.MiscUtil;

import java.util.List;

public class MarketAdapter extends BaseAdapter {

	private List marketList;
	private Context context;
	/**
	 * Used only as the parent that getPinnedSectionView passes into getView.
	 */
	private ListView listView;
	
	public MarketAdapter(Context context, ListView mListView) {
		this.context = context;
		this.listView = mListView;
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
		// Quote rows defer to BaseAdapter's default and title rows stay disabled. Any exception,
		// such as a bad index or a null list, yields false through the finally block.
		boolean isEnabled = false;
		try {
			Object obj = marketList.get(position);
			if (obj instanceof GjsMarketItem) {
				isEnabled = super.isEnabled(position);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return isEnabled;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object obj = marketList.get(position);
		View view = null;
    	
    	if(obj instanceof  GjsMarketItem) {
    		final GjsMarketItem marketItem = (GjsMarketItem)obj;
    		view = LayoutInflater.from(context).inflate(R.layout.market_item, null);
    		
    		TextView mItemName = (TextView) view.findViewById(R.id.info_name);
    		// The name shown is the exchange name from MiscUtil followed by the product name. The
    		// price is rounded to 2 decimals and the change rate is formatted as a percentage.
    		String exChangeN = MiscUtil.getExchangeName(context, marketItem.getExchange());
    		mItemName.setText(exChangeN + marketItem.getProdName());
    		
    		TextView mItemCode = (TextView) view.findViewById(R.id.info_code);
    		mItemCode.setText(marketItem.getProdCode());
    		
    		TextView mItemPrice = (TextView) view.findViewById(R.id.info_price);
    		mItemPrice.setText(MiscUtil.roundFormat(marketItem.getLastPx(), 2));
    		
    		TextView mItemRise = (TextView) view.findViewById(R.id.info_rise);
    		mItemRise.setText(MiscUtil.getPercentFormat(marketItem.getPxChangeRate()));
    		
    		LinearLayout mItemRiseLayout = (LinearLayout) view.findViewById(R.id.info_rise_layout);
    		// Only a negative price change selects green. Zero and positive changes both use red,
    		// for the rise background and for the price text.
    		if (marketItem.getPxChange() < 0) {
    			mItemRiseLayout.setBackgroundColor(context.getResources().getColor(R.color.color_price_green));
    			mItemPrice.setTextColor(context.getResources().getColor(R.color.color_price_green));
			} else {
				mItemRiseLayout.setBackgroundColor(context.getResources().getColor(R.color.color_price_red));
				mItemPrice.setTextColor(context.getResources().getColor(R.color.color_price_red));
			}
    		
    	} else {
    		// Every non-quote entry is cast to String, so an entry of another type would throw
    		// ClassCastException here.
    		String title = (String)obj;
    		view = LayoutInflater.from(context).inflate(R.layout.market_group_item, null);
    		TextView titleView = (TextView) view.findViewById(R.id.market_group_item_title);
    		titleView.setText(title);
    	}
    	
		return view;
	}
	
	class ViewHolder {
		TextView mItemName;
		TextView mItemCode;
		TextView mItemPrice;
		TextView mItemRise;
		LinearLayout mItemRiseLayout;
	}

	public List getMarketList() {
		return marketList;
	}

	public void setMarketList(List marketList) {
		this.marketList = marketList;
	}

	/**
	 * Builds a new row with nothing to recycle and returns its first child. The row layout's root
	 * must therefore be a ViewGroup with at least one child.
	 */
	public View getPinnedSectionView(int position) {
		return ((ViewGroup) getView(position, null, listView)).getChildAt(0);
	}
}
