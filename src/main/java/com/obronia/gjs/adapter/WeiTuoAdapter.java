/*
 * Shows delegated orders as rows with product, time, trade-type icon, prices, amounts and an
 * operate/state cell, and lets the user cancel orders that are still cancellable. getView reuses
 * rows through ViewHolder tags and prefixes the product name according to mIsNJS. It maps each
 * state code through OrderState to a label, colour and background; forced-close rows instead open
 * a tip dialog on click. A cancel posts to the entrust-cancel URL with the user's token, shows a
 * loading dialog, and passes the response to the hosting screen's Handler. setData and setExchange
 * only affect rows bound later, because neither one calls notifyDataSetChanged.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.constanst.Fields;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.enums.OrderState;
import com.obronia.gjs.response.entity.enums.TradeType;
import com.obronia.gjs.trade.bean.DelegateItemInfo;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.TradeUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class WeiTuoAdapter extends BaseAdapter{
	/**
	 * Must be non-null, because getCount, getData and getItem use it without a check.
	 */
	private List<DelegateItemInfo> mList ;
	private LayoutInflater layoutInflater;
	private Context mContext;
	/**
	 * Selects the state code set and name prefix: true uses ORDER_STATE_A to D and the NJS prefix,
	 * false uses the SJS states and prefix.
	 */
	private boolean mIsNJS;
	/**
	 * Question-mark icon placed after the forced-close label. Its bounds are set once in the
	 * constructor because setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	private Drawable mQuestion;
	/**
	 * Reassigned at the start of every getView call, so it only refers to the row being bound
	 * during that call.
	 */
	private ViewHolder holder;
	private Handler mHandler;
	/**
	 * Read only by cancelBS: 1 sends the NJS buy trade type, and any other value sends the NJS
	 * sell type.
	 */
	private int mTradeType;
	public WeiTuoAdapter(Context context, List<DelegateItemInfo> list, boolean isNanJiaoSuo, Handler handler,int tradeType) {
		this.mContext = context;
		this.mList = list;
		this.mIsNJS = isNanJiaoSuo;
		this.mHandler = handler;
		this.mTradeType=tradeType;
		layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mQuestion = context.getResources().getDrawable(R.drawable.trade_question);
		mQuestion.setBounds(0, 0, mQuestion.getMinimumWidth(), mQuestion.getMinimumHeight());
	}

	public List<DelegateItemInfo> getData() {
		// Returns null rather than an empty list when there are no rows.
		return mList.size()>0?mList:null;
	}
	public void setData(List<DelegateItemInfo> list) {
		this.mList = list;
	}

	public void setExchange(boolean isNJS) {
		mIsNJS = isNJS;
	}

	@Override
	public int getCount() {
		// Equal to mList.size(), since a size is never negative.
		return mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public DelegateItemInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			holder = new ViewHolder();
			// The row is inflated against the parent so it gets the right layout params, but it is
			// not attached (false), because the list attaches the view it gets back.
			convertView = layoutInflater.inflate(R.layout.item_trade_weituo_layout, parent, false);
			holder.tradeName = (TextView)convertView.findViewById(R.id.item_trade_name);
			holder.tradeTime = (TextView)convertView.findViewById(R.id.item_trade_time);
			holder.tradeType = (ImageView)convertView.findViewById(R.id.item_trade_type);
			holder.tradeDelegatePrice = (TextView)convertView.findViewById(R.id.item_trade_delegation_price);
			holder.tradeDealPrice = (TextView)convertView.findViewById(R.id.item_trade_deal_price);
			holder.tradeAmount = (TextView)convertView.findViewById(R.id.item_trade_amount);
			holder.tradeVolume = (TextView)convertView.findViewById(R.id.item_trade_volume);
			holder.tradeOperateState = (TextView)convertView.findViewById(R.id.item_trade_operate_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		final DelegateItemInfo settleInfo = mList.get(position);
		if(mIsNJS) {
			holder.tradeName.setText(mContext.getString(R.string.string_exchange_NJS) + settleInfo.getProdName());
		} else {
			holder.tradeName.setText(mContext.getString(R.string.string_exchange_SJS) + settleInfo.getProdName());
		}

		final String oTradeType = settleInfo.getTradeType();
		holder.tradeType.setBackgroundResource(TradeUtils.getTradeTypeBg(oTradeType));
		holder.tradeTime.setText(settleInfo.getCreateTime());
		holder.tradeDelegatePrice.setText(settleInfo.getPrice());
		holder.tradeDealPrice.setText(settleInfo.getBailMoney());

		// Concatenating with "" turns the values into text. If they were ints, setText(int) would
		// treat them as string resource ids.
		holder.tradeAmount.setText("" + settleInfo.getAmount());
		holder.tradeVolume.setText("" + settleInfo.getProcessedAmount());

		// Colour and drawables are reset before branching because a recycled view may still hold
		// the icon or grey colour of a row bound before it.
		holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_blue));
		holder.tradeOperateState.setCompoundDrawables(null, null, null, null);
		// Stored as final locals so the click listener uses this row's values even after the view
		// is recycled for another position.
		final String state = settleInfo.getState();
		final String isForce = settleInfo.getIsForce();
		holder.tradeOperateState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// A null or empty state does nothing. isForce "1" takes priority over any
					// state and only opens a one-button dialog whose callbacks do nothing.
					// Otherwise cancelBS runs only for the two cancellable codes: A and B for NJS,
					// SJS_o and SJS_p otherwise. mIsNJS is read at click time, so calling
					// setExchange after binding changes which codes count as cancellable.
					if(null==state||state.equals("")){
					}else if(null!=isForce&&isForce.equals("1")){
						DialogUtils.show_oneButton_dialog(
								mContext, "",
								mContext.getString(R.string.string_history_close_tips),
								mContext.getResources().getString(R.string.string_sure),
								mContext.getResources().getColor(R.color.text_black),
								new DialogUtils.BtnClick_callback() {
									@Override
									public void onBtn1Click(String password) {
									}
									@Override
									public void onBtn2Click() {
									}
								});
					}else{
						if(mIsNJS){
							if(state.equals(OrderState.ORDER_STATE_A.getCode())
									||state.equals(OrderState.ORDER_STATE_B.getCode())){
								cancelBS(settleInfo);
							}
						}else{
							if(state.equals(OrderState.ORDER_STATE_SJS_o.getCode())
									||state.equals(OrderState.ORDER_STATE_SJS_p.getCode())){
								cancelBS(settleInfo);
							}
						}
					}
					NBSEventTraceEngine.onClickEventExit();
			}
		});

		String stateStr = "";
		// stateStr stays empty for a null or empty state and for codes not listed below. The
		// background is set only inside the matched branches, so in those cases it keeps whatever
		// the view already had.
		if(null==state||state.equals("")){
		}else if(null!=isForce&&isForce.equals("1")){
			stateStr = mContext.getResources().getString(R.string.string_force_close);
			// The question drawable is set only on forced rows; it is cleared above for every
			// other row.
			holder.tradeOperateState.setCompoundDrawables(null, null, mQuestion, null);
		}else{
			// Cancellable codes get the revoke label in blue with the cancel-button background.
			// Finished codes get their OrderState name in grey with no background.
			if(mIsNJS){
				if(state.equals(OrderState.ORDER_STATE_A.getCode())){
					stateStr = mContext.getResources().getString(R.string.string_trade_revoke);
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_blue));
					holder.tradeOperateState.setBackgroundResource(R.drawable.btn_delegate_cancel);
				}else if(state.equals(OrderState.ORDER_STATE_B.getCode())){
					stateStr = mContext.getResources().getString(R.string.string_trade_revoke);
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_blue));
					holder.tradeOperateState.setBackgroundResource(R.drawable.btn_delegate_cancel);
				}else if(state.equals(OrderState.ORDER_STATE_C.getCode())){
					stateStr = OrderState.ORDER_STATE_C.getName();
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
					holder.tradeOperateState.setBackgroundDrawable(null);
				}else if(state.equals(OrderState.ORDER_STATE_D.getCode())){
					stateStr = OrderState.ORDER_STATE_D.getName();
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
					holder.tradeOperateState.setBackgroundDrawable(null);
				}
			}else{
				if(state.equals(OrderState.ORDER_STATE_SJS_o.getCode())){
					stateStr = mContext.getResources().getString(R.string.string_trade_revoke);
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_blue));
					holder.tradeOperateState.setBackgroundResource(R.drawable.btn_delegate_cancel);
				}else if(state.equals(OrderState.ORDER_STATE_SJS_p.getCode())){
					stateStr = mContext.getResources().getString(R.string.string_trade_revoke);
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_blue));
					holder.tradeOperateState.setBackgroundResource(R.drawable.btn_delegate_cancel);
				}else if(state.equals(OrderState.ORDER_STATE_SJS_1.getCode())){
					stateStr = OrderState.ORDER_STATE_SJS_1.getName();
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
					holder.tradeOperateState.setBackgroundDrawable(null);
				}else if(state.equals(OrderState.ORDER_STATE_SJS_2.getCode())){
					stateStr = OrderState.ORDER_STATE_SJS_2.getName();
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
					holder.tradeOperateState.setBackgroundDrawable(null);
				}else if(state.equals(OrderState.ORDER_STATE_SJS_3.getCode())){
					stateStr = OrderState.ORDER_STATE_SJS_3.getName();
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
					holder.tradeOperateState.setBackgroundDrawable(null);
				}else if(state.equals(OrderState.ORDER_STATE_SJS_c.getCode())){
					stateStr = OrderState.ORDER_STATE_SJS_c.getName();
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
					holder.tradeOperateState.setBackgroundDrawable(null);
				}else if(state.equals(OrderState.ORDER_STATE_SJS_d.getCode())){
					stateStr = OrderState.ORDER_STATE_SJS_d.getName();
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
					holder.tradeOperateState.setBackgroundDrawable(null);
				}else if(state.equals(OrderState.ORDER_STATE_SJS_s.getCode())){
					stateStr = OrderState.ORDER_STATE_SJS_s.getName();
					holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
					holder.tradeOperateState.setBackgroundDrawable(null);
				}
			}
		}
		holder.tradeOperateState.setText(stateStr);
		return convertView;
	}
	class ViewHolder{
		public TextView tradeName;
		public TextView tradeTime;
		public ImageView tradeType;
		public TextView tradeDelegatePrice;
		public TextView tradeDealPrice;
		public TextView tradeAmount;
		public TextView tradeVolume;
		public TextView tradeOperateState;
	}
	/**
	 * The exchange parameter comes from the app-wide CommonFunc check, not from mIsNJS. tradeType
	 * depends only on mTradeType, so 1 sends NJS_BUY's code and, for example, 2 sends NJS_SELL's
	 * code.
	 */
	private void cancelBS(DelegateItemInfo DelegateItemInfo) {
		IParams params = GParamsBuilder.post()
				.url(Urls.URL_TRADE_DO_ENTRUST_CANCEL)
				.addParam("token", UserAccountData.mToken)
				.addParam("exchange", Fields.getExhcangeName(CommonFunc.isAppGJS()))
				.addParam("prodCode", DelegateItemInfo.getProdCode())
				.addParam("tradeType",
						(mTradeType ==1) ? TradeType.NJS_BUY.getCode() : TradeType.NJS_SELL.getCode())
				.addParam("orderNo", DelegateItemInfo.getOrderNo())
				.build();
		HttpUtils.getInstance().request(params,BaseResponse.class,new SimpleResponseListener<BaseResponse>(){

			@Override
			public void onBefore() {
				super.onBefore();
				// The loading dialog opened here is closed in onFinish.
				DialogUtils.show_loading(mContext, null, 0, true, false);
			}

			@Override
			public void onSuccess(BaseResponse response) {
				super.onSuccess(response);
				// A null response is reported as a server error. A non-null response is sent to
				// the handler whatever it contains, so the screen handling it must check the
				// result.
				if (null != response) {
					Message msg = mHandler.obtainMessage();
					// message code the hosting screen handles for a finished cancel
					msg.what = 624;
					msg.obj = response;
					msg.sendToTarget();
				} else {
					MiscUtil.showDIYToastLong(mContext, R.string.server_error);
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				DialogUtils.hide_loading_dialog();
			}

			@Override
			public void onError(Throwable error) {
				super.onError(error);
				MiscUtil.showDIYToastLong(mContext, R.string.server_error);
			}
		});
	}
}
