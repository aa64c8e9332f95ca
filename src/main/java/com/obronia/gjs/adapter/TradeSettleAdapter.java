/*
 * Shows historical entrust orders, one FQueryHistoryEntrustRes per row, with product, side, date,
 * price, amounts and order state. Rows are recycled through a ViewHolder stored as the view tag.
 * Each bind rewrites every text it uses, so recycled rows do not keep values from another order.
 * The exchange prefix is fixed by the flag given to the constructor. The list must be non-null
 * because getCount and getData call size on it directly.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.response.entity.content.FQueryHistoryEntrustRes;
import com.obronia.gjs.response.entity.enums.OrderState;
import com.obronia.gjs.utils.TradeUtils;

import java.util.List;

public class TradeSettleAdapter extends BaseAdapter {

	/**
	 * True selects the NJS exchange name as the row prefix and false selects the SJS name. No
	 * setter changes it after construction.
	 */
	private boolean mIsNjs;
	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<FQueryHistoryEntrustRes> mList;
	private ViewHolder holder;

	public TradeSettleAdapter(Context context, List<FQueryHistoryEntrustRes> list, boolean isNjs) {
		this.mContext = context;
		this.mList = list;
		this.mIsNjs = isNjs;
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<FQueryHistoryEntrustRes> getData() {
		// An empty list is reported as null, so callers test for null.
		return mList.size() > 0 ? mList : null;
	}

	public void setData(List<FQueryHistoryEntrustRes> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public FQueryHistoryEntrustRes getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no recycled view, the row layout is inflated against the parent without attaching,
		// and its views are cached in a new holder. Otherwise the tag's holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_trade_settle_layout, parent, false);
			holder.tradeName = (TextView) convertView.findViewById(R.id.item_trade_name);
			holder.tradeTime = (TextView) convertView.findViewById(R.id.item_trade_time);
			holder.tradeType = (TextView) convertView.findViewById(R.id.item_trade_type);
			holder.tradeDelegatePrice = (TextView) convertView.findViewById(R.id.item_trade_delegation_price);
			holder.tradeHandlingCharge = (TextView) convertView.findViewById(R.id.item_trade_handling_charge);
			holder.tradeAmount = (TextView) convertView.findViewById(R.id.item_trade_amount);
			holder.tradeVolume = (TextView) convertView.findViewById(R.id.item_trade_volume);
			holder.tradeOperateState = (TextView) convertView.findViewById(R.id.item_trade_operate_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FQueryHistoryEntrustRes settleInfo = mList.get(position);
		String exchangeSimpleName = null;
		
		if(mIsNjs){
			exchangeSimpleName = mContext.getResources().getString(R.string.string_exchange_NJS);
		}else{
			exchangeSimpleName = mContext.getResources().getString(R.string.string_exchange_SJS);
		}
		holder.tradeName.setText(exchangeSimpleName + settleInfo.getProdName());
		
		String tradeType = settleInfo.getTradeType();
		// Only a trade type that TradeUtils maps to TRADE_BUY shows the buy text and colour. Every
		// other value falls through to sell.
		if (TradeUtils.getTradeType(tradeType) == TradeUtils.TRADE_BUY) {
			holder.tradeType.setText(mContext.getResources().getString(R.string.string_buy_txt));
			holder.tradeType.setBackgroundColor(mContext.getResources().getColor(R.color.color_buy_bg));
		} else {
			holder.tradeType.setText(mContext.getResources().getString(R.string.string_sell_txt));
			holder.tradeType.setBackgroundColor(mContext.getResources().getColor(R.color.color_sell_bg));
			
		}
		holder.tradeTime.setText(settleInfo.getDate());
		holder.tradeDelegatePrice.setText(settleInfo.getPrice());
		holder.tradeAmount.setText(settleInfo.getAmount());
		holder.tradeVolume.setText(settleInfo.getProcessedAmount());
		String operateState = settleInfo.getState();
		// Codes unknown to OrderState give null. In that case the text is cleared so a recycled
		// row does not show the previous order's state.
		OrderState orderState = OrderState.findByCode(operateState);
		if (orderState != null) {
			holder.tradeOperateState.setText(orderState.getName());
		} else {
			holder.tradeOperateState.setText("");
		}
		
		return convertView;
	}

	class ViewHolder {
		public TextView tradeName;
		public TextView tradeTime;
		public TextView tradeType;
		public TextView tradeDelegatePrice;
		public TextView tradeHandlingCharge;
		public TextView tradeAmount;
		public TextView tradeVolume;
		public TextView tradeOperateState;
	}

}
