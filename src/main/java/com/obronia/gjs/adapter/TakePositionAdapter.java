/*
 * Lists open positions, one FQueryHoldRes per row, showing floating profit or loss, cost, last and
 * protect prices, and a button for the closing trade. getView recycles rows through a tagged
 * ViewHolder, colours profit and loss by sign, and attaches two click handlers to each row. The
 * close button hands a prepared GoodsEntity to the TradeFragment singleton. Tapping the name opens
 * KLineActivity over all held products at the tapped index. The list must be non-null because
 * getCount and getData call size on it directly.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.activity.KLineActivity;
import com.obronia.gjs.constanst.Fields;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.fragment.TradeFragment;
import com.obronia.gjs.response.entity.content.FQueryHoldRes;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.TradeUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TakePositionAdapter extends BaseAdapter {

	private Context mContext;
	private List<FQueryHoldRes> mList;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the views of the row most recently bound. Each getView call replaces it before use.
	 */
	private ViewHolder holder;
	private boolean mIsNanJiaoSuo;
	/**
	 * Parsed surplus of the last row that had one. Because it is a field, it carries over to the
	 * next row whose surplus is null or empty, and it starts at 0.
	 */
	private float surplusInt;
	/**
	 * Buffer that is rebuilt on each name tap and handed to KLineActivity as the product list.
	 */
	private ArrayList<GjsMarketItem> homeMarketList = new ArrayList<GjsMarketItem>();

	public TakePositionAdapter(Context context, List<FQueryHoldRes> list,boolean isNanJiaoSuo) {
		this.mContext = context;
		this.mList = list;
		this.mIsNanJiaoSuo = isNanJiaoSuo;
		layoutInflater = LayoutInflater.from(mContext);
	}

	public List<FQueryHoldRes> getData() {
		// Returns null rather than an empty list, so callers test for null to detect no positions.
		return mList.size() > 0 ? mList : null;
	}

	public void setData(List<FQueryHoldRes> list) {
		this.mList = list;
	}
	
	public void setExchange(boolean isNjs) {
		this.mIsNanJiaoSuo = isNjs;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public FQueryHoldRes getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With no recycled view, item_trade_takeposition_layout is inflated against the parent
		// without attaching, and its views are cached in a holder stored as the tag. Otherwise the
		// tag's holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_trade_takeposition_layout, parent, false);
			holder.tradeName = (TextView) convertView.findViewById(R.id.item_tp_trade_name);
			holder.lastPrice = (TextView) convertView.findViewById(R.id.item_tp_lastprice);
			holder.tradeType = (ImageView) convertView.findViewById(R.id.item_tp_trade_type);
			holder.tpAmount = (TextView) convertView.findViewById(R.id.item_tp_amount);
			holder.item_tp_profic_and_loss = (TextView) convertView.findViewById(R.id.item_tp_profitandloss_price);
			holder.item_tp_profic_and_loss_rate = (TextView) convertView.findViewById(R.id.item_tp_profitandloss_rate);
			holder.item_tp_hold_vprice = (TextView) convertView.findViewById(R.id.item_tp_vprice);
			holder.item_tp_protectedprice = (TextView) convertView.findViewById(R.id.item_tp_protectedprice);
			holder.item_tp_buyorsell_btn = (Button) convertView.findViewById(R.id.item_tp_buyorsell_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FQueryHoldRes tpInfo = mList.get(position);
		String exchange = tpInfo.getExchange();
		String exchangeSimpleName = TradeUtils.getExchangeSimpleName(mContext,exchange);
		if(mIsNanJiaoSuo){
			holder.tradeName.setText(exchangeSimpleName + tpInfo.getProdName());
		}else{
			holder.tradeName.setText(exchangeSimpleName + tpInfo.getProdName());
		}
		holder.tpAmount.setText(tpInfo.getAmount());
		
		// A non-numeric surplus string makes Float.valueOf throw out of getView.
		String surplus = tpInfo.getSurplus();
		if(surplus!=null && !surplus.equals("")){
			surplusInt = Float.valueOf(surplus);
		}
		// Zero or more counts as gain. For example, surplus "12.5" with rate "3.1" shows "+12.5"
		// and "+3.1%" in the buy colour, while "-4" is shown unchanged in the sell colour.
		if (surplusInt >= 0) {
			holder.item_tp_profic_and_loss.setTextColor(mContext.getResources().getColor(R.color.color_buy_bg));
			holder.item_tp_profic_and_loss_rate.setTextColor(mContext.getResources().getColor(R.color.color_buy_bg));
			holder.item_tp_profic_and_loss.setText("+"+tpInfo.getSurplus());
			holder.item_tp_profic_and_loss_rate.setText("+"+tpInfo.getSurplusRate()+"%");
		} else  {
			holder.item_tp_profic_and_loss.setTextColor(mContext.getResources().getColor(R.color.color_sell_bg));
			holder.item_tp_profic_and_loss_rate.setTextColor(mContext.getResources().getColor(R.color.color_sell_bg));
			holder.item_tp_profic_and_loss.setText(tpInfo.getSurplus());
			holder.item_tp_profic_and_loss_rate.setText(tpInfo.getSurplusRate()+"%");
		}
		

		String tradeType = tpInfo.getTradeType();
		holder.tradeType.setBackgroundResource(TradeUtils.getPositionTradeTypeBG(tradeType));
		// A buy position is closed by selling, so it gets the sell label and colour on a green
		// button. Any other trade type gets the buy label on a red button.
		if (TradeUtils.getTradeType(tradeType) == TradeUtils.TRADE_BUY) {
			holder.item_tp_buyorsell_btn.setText(mContext.getResources().getString(R.string.string_sell_btn_txt));
			holder.item_tp_buyorsell_btn.setTextColor(mContext.getResources().getColor(R.color.color_sell_bg));
			holder.item_tp_buyorsell_btn.setBackgroundResource(R.drawable.btn_circle_green_bg);
		} else {
			holder.item_tp_buyorsell_btn.setText(mContext.getResources().getString(R.string.string_buy_btn_txt));
			holder.item_tp_buyorsell_btn.setTextColor(mContext.getResources().getColor(R.color.color_buy_bg));
			holder.item_tp_buyorsell_btn.setBackgroundResource(R.drawable.btn_circle_red_bg);
		}
		holder.item_tp_hold_vprice.setText(tpInfo.getCostsPrice());
		holder.lastPrice.setText(tpInfo.getNewPrice());
		holder.item_tp_protectedprice.setText(tpInfo.getProtectPrice());
		
		// Listeners are set on every bind, replacing those left by the row's previous position,
		// and they capture this row's final position and tpInfo.
		holder.item_tp_buyorsell_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				Bundle bundle = new Bundle();
				GoodsEntity goodsEntity = new GoodsEntity();
				// The exchange is chosen by Fields from CommonFunc.isAppGJS() rather than taken
				// from the position. The trade type comes from getTradeType with its second
				// argument set to true.
				goodsEntity.setExchange(Fields.getExhcangeName(CommonFunc.isAppGJS()));
				goodsEntity.setProdCode(tpInfo.getProdCode());
				goodsEntity.setProdName(tpInfo.getProdName());
				goodsEntity.setAmount(tpInfo.getAmount());
				int tradeType = TradeUtils.getTradeType(tpInfo.getTradeType(), true);
				goodsEntity.setTradeType(tradeType);
				// The open-price flag is cleared and the commodity is saved as the last traded
				// one. A failure here is printed, and the fragment switch still happens.
				try {
					AppData.isSJSOpenPrice = false;
					TradeUtils.saveLastTradeCommidtiy(mContext, tradeType, CommonFunc.isAppGJS(), goodsEntity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				bundle.putBoolean("isposition", true);
				bundle.putSerializable("goods", goodsEntity);
				if(mIsNanJiaoSuo){
					TradeFragment.getInstance().changeFragment(goodsEntity, false,false);
				}else{
					TradeFragment.getInstance().changeFragment(goodsEntity, false,false);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		holder.tradeName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// Cleared first so repeated taps do not append duplicates. The list is rebuilt in
				// mList order, so the tapped position indexes the same product.
				homeMarketList.clear();
				for(int i = 0 ;i < mList.size(); i++){
					FQueryHoldRes itemData = mList.get(i);
					GjsMarketItem item = new GjsMarketItem();
					item.setExchange(itemData.getExchange());
					item.setProdName(itemData.getProdName());
					item.setProdCode(itemData.getProdCode());
	        		homeMarketList.add(item);
				}
	            if (homeMarketList != null && homeMarketList.size() >= 1) {
	                // KLineActivity receives the tapped item as marketItem, the whole list as
	                // list, and the index as position.
	                Intent intent = new Intent(mContext, KLineActivity.class);
	                Bundle bundle = new Bundle();
	                bundle.putSerializable("marketItem", (Serializable) homeMarketList.get(position));
	                bundle.putSerializable("list", homeMarketList);
	                intent.putExtra("position", position);
	                intent.putExtras(bundle);
	                mContext.startActivity(intent);
	            }
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		public TextView tradeName;
		public TextView lastPrice;
		public TextView tpAmount;
		public ImageView tradeType;

		public TextView item_tp_profic_and_loss;// 浮动盈亏
		public TextView item_tp_profic_and_loss_rate;// 浮动盈亏比例
		public TextView item_tp_hold_vprice;// 持有均价
		public TextView item_tp_protectedprice;// 保护价
		public Button item_tp_buyorsell_btn;// 买入/卖出按钮
	}
}
