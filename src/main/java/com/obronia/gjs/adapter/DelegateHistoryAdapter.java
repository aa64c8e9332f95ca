/*
 * Shows a history of trade records grouped by date, where each DateHistoryBean is either a header
 * row (type 0) showing only its time or a content row. A content row is filled from a matched
 * trade (FQueryMatchRes) when getTradeOrder() is 0, and from an order (DelegateItemInfo)
 * otherwise. Order rows get a state label whose text, colours and trailing field depend on the
 * state code and the NJS flag. Tapping the label of an open order calls cancelBS, which posts a
 * cancel request and forwards a non-null response to the caller's Handler. The rows themselves are
 * never enabled, so only the label views react to taps.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.constanst.Fields;
import com.obronia.gjs.entity.DateHistoryBean;
import com.obronia.gjs.entity.FQueryMatchRes;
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

public class DelegateHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<DateHistoryBean> mList;
	/**
	 * Holder of the row most recently bound; listeners capture final locals rather than reading
	 * this shared field later.
	 */
	private ViewHolder holder;
	private LayoutInflater layoutInflater;
	private boolean mIsNJS;
	/**
	 * Question-mark icon shown after the forced-close label; its bounds are set once in the
	 * constructor.
	 */
	Drawable mQuestion;
	 /**
	  * Receives the cancel result from cancelBS; it must be non-null before any cancel is tapped.
	  */
	 private Handler mHandler; 
	 /**
	  * Sent as the tradeType of a cancel request: 1 selects the NJS buy code and any other value
	  * the NJS sell code.
	  */
	 private int mTradeType;
	public DelegateHistoryAdapter(Context context, List<DateHistoryBean> list,boolean isNanJiaoSuo,Handler handler, int tradeType){
		mContext = context;
		mList = list;
		mIsNJS = isNanJiaoSuo;
		mHandler = handler;
		mTradeType = tradeType;
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mQuestion = context.getResources().getDrawable(R.drawable.trade_question);
		// setCompoundDrawables uses the drawable's own bounds, so without this call the icon would
		// be drawn with zero size.
		mQuestion.setBounds(0, 0, mQuestion.getMinimumWidth(), mQuestion.getMinimumHeight());
	}

	/**
	 * Observer registration is passed to the base adapter, so notifyDataSetChanged refreshes the
	 * list.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		
	}

	@Override
	public int getCount() {
		// Equal to mList.size() in every case, since a size is never negative.
		return mList.size()>0?mList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list changes, which is why
		// hasStableIds returns false.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView,
			final ViewGroup parent) {
		// View lookups run only when a new row is inflated; recycled rows reuse the holder stored
		// in their tag.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=layoutInflater.inflate(R.layout.item_history_layout, parent, false);
			holder.tradeName = (TextView) convertView.findViewById(R.id.item_trade_name);
			holder.tradeTime = (TextView) convertView.findViewById(R.id.item_trade_time);
			holder.tradeType = (ImageView) convertView.findViewById(R.id.item_trade_type);
			holder.tradeDelegatePrice = (TextView) convertView.findViewById(R.id.item_trade_price);
			holder.tradeMargin = (TextView) convertView.findViewById(R.id.item_trade_fee);
			holder.tradeAmount = (TextView) convertView.findViewById(R.id.item_trade_amount);
			holder.tradeVolume = (TextView) convertView.findViewById(R.id.item_trade_volume);
			holder.tradeOperateState = (TextView) convertView.findViewById(R.id.item_trade_operate_state);
			
			holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.item_title_layout);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_content_layout);
			holder.tradeTitle = (TextView) convertView.findViewById(R.id.item_trade_title);
			
			holder.tradeProVolume = (TextView) convertView.findViewById(R.id.item_trade_price_title);
			holder.tradeProPrice = (TextView) convertView.findViewById(R.id.item_trade_volume_title);
			holder.tradeFee = (TextView) convertView.findViewById(R.id.item_trade_fee_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// tradeOrder 0 marks a matched-trade record read from getMatch(); any other value marks an
		// order read from getBean().
		if (mList.get(position).getTradeOrder() == 0) {
			final FQueryMatchRes settleInfo = mList.get(position).getMatch();
			// Type 0 is a date header: only the title layout is shown, and the hidden content
			// fields keep whatever a recycled row held.
			if (mList.get(position).getType() == 0) {
				holder.contentLayout.setVisibility(View.GONE);
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.tradeTitle.setText(mList.get(position).getTime());
			} else {
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.titleLayout.setVisibility(View.GONE);
				if (mIsNJS) {
					holder.tradeName.setText(TradeUtils.getExchangeSimpleName(mContext, mIsNJS) + settleInfo.getProdName());
				} else {
					holder.tradeName.setText(TradeUtils.getExchangeSimpleName(mContext, mIsNJS) + settleInfo.getProdName());
				}
				String oTradeType = settleInfo.getTradeType();
				// Match rows set the buy/sell badge only from the trade-type background resource.
				holder.tradeType.setBackgroundResource(TradeUtils.getTradeTypeBg(oTradeType));
				holder.tradeTime.setText(mList.get(position).getTime());
				holder.tradeDelegatePrice.setText(settleInfo.getPrice());
				holder.tradeMargin.setText(settleInfo.getFeeMoney());
				// Fee title and value are made visible here because an order row bound earlier to
				// this view may have hidden them.
				holder.tradeFee.setVisibility(View.VISIBLE);
				holder.tradeMargin.setVisibility(View.VISIBLE);
				holder.tradeAmount.setText(settleInfo.getAmount() + mContext.getResources().getString(R.string.string_hand));
				holder.tradeVolume.setText(settleInfo.getTotalMoney());
				holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_gray));
				// isForce is parsed as an integer. A value of 0 hides the label and removes its
				// listener so a recycled row cannot open the dialog, while any other number shows
				// the forced-close label with the question icon. A null or non-numeric value
				// throws NumberFormatException.
				String state = settleInfo.getIsForce();
				if (Integer.valueOf(state) == 0) {
					holder.tradeOperateState.setVisibility(View.GONE);
					holder.tradeOperateState.setOnClickListener(null);
				} else {
					holder.tradeOperateState.setVisibility(View.VISIBLE);
					holder.tradeOperateState.setText(R.string.string_force_close);
					holder.tradeOperateState.setCompoundDrawables(null, null, mQuestion, null);
					holder.tradeOperateState.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							NBSEventTraceEngine.onClickEventEnter(v, this);
							// The dialog only explains the forced close; both button callbacks are
							// empty, so dismissing it does nothing else.
							DialogUtils.show_oneButton_dialog(mContext, "",mContext.getString(R.string.string_history_close_tips),
									mContext.getResources().getString(R.string.string_sure),
									mContext.getResources().getColor(R.color.text_black),
									new DialogUtils.BtnClick_callback() {
		
										@Override
										public void onBtn2Click() {
										}
		
										@Override
										public void onBtn1Click(String data) {
										}
		
									});
							NBSEventTraceEngine.onClickEventExit();
						}
					});
				}
			}
		} else {

			// Column titles switch to the order labels for both header and content rows in this
			// branch.
			holder.tradeProVolume.setText(R.string.string_delegate_volume);
			holder.tradeProPrice.setText(R.string.string_delegation_price);
			holder.tradeFee.setText(R.string.string_withholding_margin);
			final DelegateItemInfo settleInfo = mList.get(position).getBean();
			if (mList.get(position).getType() == 0) {
				holder.contentLayout.setVisibility(View.GONE);
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.tradeTitle.setText(mList.get(position).getTime());
			} else {
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.titleLayout.setVisibility(View.GONE);
				if (mIsNJS) {
					holder.tradeName.setText(TradeUtils.getExchangeSimpleName(mContext, mIsNJS) + settleInfo.getProdName() + settleInfo.getProdCode());
				} else {
					holder.tradeName.setText(TradeUtils.getExchangeSimpleName(mContext, mIsNJS) + settleInfo.getProdName());
				}
				String oTradeType = settleInfo.getTradeType();
				if (!TextUtils.isEmpty(oTradeType)) {
					if (TradeUtils.getTradeType(oTradeType) == TradeUtils.TRADE_BUY) {//买
						holder.tradeType.setBackgroundColor(mContext.getResources().getColor(R.color.color_buy_bg));
					} else {
						holder.tradeType.setBackgroundColor(mContext.getResources().getColor(R.color.color_sell_bg));
					}
				}
				holder.tradeType.setBackgroundResource(TradeUtils.getTradeTypeBg(oTradeType));
				holder.tradeTime.setText(mList.get(position).getTime());
				// In order rows the price slot shows the ordered amount with the hand unit, the
				// amount slot shows the processed amount, and the volume slot shows the price.
				holder.tradeDelegatePrice.setText(settleInfo.getAmount() + mContext.getResources().getString(R.string.string_hand));
				holder.tradeMargin.setText(settleInfo.getFeeMoney());
				holder.tradeAmount.setText(settleInfo.getProcessedAmount() + mContext.getResources().getString(R.string.string_hand));
				holder.tradeVolume.setText(settleInfo.getPrice());
				holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_blue));
				// The label is always shown for order rows, and any question icon left from a
				// forced-close row is removed.
				holder.tradeOperateState.setVisibility(View.VISIBLE);
				holder.tradeOperateState.setCompoundDrawables(null, null, null, null);
				// Fee title and value start hidden; only the cancelled states below make them
				// visible again.
				holder.tradeFee.setVisibility(View.INVISIBLE);
				holder.tradeMargin.setVisibility(View.INVISIBLE);
				
				// state is captured as a final local so the click handler acts on this row's
				// state, not on whichever row the shared holder is bound to later.
				final String state = settleInfo.getState();
				holder.tradeOperateState.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						// Only the two open states of the current exchange (ORDER_STATE_A or B for
						// NJS, SJS_o or SJS_p otherwise) trigger a cancel; a tap on any other or
						// empty state does nothing.
						if (!TextUtils.isEmpty(state)) {
							if (mIsNJS) {
								if (state.equals(OrderState.ORDER_STATE_A.getCode()) || state.equals(OrderState.ORDER_STATE_B.getCode())) {
									cancelBS(settleInfo);
								}
							} else {
								if (state.equals(OrderState.ORDER_STATE_SJS_o.getCode()) || state.equals(OrderState.ORDER_STATE_SJS_p.getCode())) {
									cancelBS(settleInfo);
								}
							}
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				// Starts empty so a state code that no branch below matches leaves the label
				// blank.
				String stateStr = "";
				if (state != null && !state.equals("")) {
					if (mIsNJS) {
						// Open states show the revoke text on the cancel-button background; the
						// first open state shows the withheld margin, the second shows the price.
						if (state.equals(OrderState.ORDER_STATE_A.getCode())) {//委托
							stateStr = mContext.getResources().getString(R.string.string_trade_revoke);
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_blue));
							holder.tradeOperateState.setBackgroundResource(R.drawable.btn_delegate_cancel);
							holder.tradeFee.setText(R.string.string_withholding_margin);
							holder.tradeMargin.setText(settleInfo.getBailMoney());
						} else if (state.equals(OrderState.ORDER_STATE_B.getCode())) {//条件单
							stateStr = mContext.getResources().getString(R.string.string_trade_revoke);
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_blue));
							holder.tradeOperateState.setBackgroundResource(R.drawable.btn_delegate_cancel);
							holder.tradeFee.setText(R.string.string_history_price);
							holder.tradeMargin.setText(settleInfo.getPrice());
						} else if (state.equals(OrderState.ORDER_STATE_C.getCode())) {//已成交
							stateStr = OrderState.ORDER_STATE_C.getName();
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
							holder.tradeOperateState.setBackgroundDrawable(null);
							holder.tradeFee.setText(R.string.string_history_price);
							holder.tradeMargin.setText(settleInfo.getPrice());
						} else if (state.equals(OrderState.ORDER_STATE_D.getCode())) {//已撤销
							stateStr = OrderState.ORDER_STATE_D.getName();
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
							holder.tradeFee.setText(R.string.string_cancel_time);
							holder.tradeFee.setVisibility(View.VISIBLE);
							holder.tradeMargin.setVisibility(View.VISIBLE);
							holder.tradeOperateState.setBackgroundDrawable(null);
							holder.tradeMargin.setText(MiscUtil.getNewDateFormat(settleInfo.getCancelTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
						}
					} else {
						if (state.equals(OrderState.ORDER_STATE_SJS_o.getCode())) {//委托
							stateStr = mContext.getResources().getString(R.string.string_trade_revoke);
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_blue));
							holder.tradeOperateState.setBackgroundResource(R.drawable.btn_delegate_cancel);
							holder.tradeFee.setText(R.string.string_withholding_margin);
							holder.tradeMargin.setText(settleInfo.getBailMoney());
						} else if (state.equals(OrderState.ORDER_STATE_SJS_p.getCode())) {//条件单
							stateStr = mContext.getResources().getString(R.string.string_trade_revoke);
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_trade_blue));
							holder.tradeOperateState.setBackgroundResource(R.drawable.btn_delegate_cancel);
							holder.tradeFee.setText(R.string.string_history_price);
							holder.tradeMargin.setText(settleInfo.getPrice());
						} else if (state.equals(OrderState.ORDER_STATE_SJS_1.getCode())) {//排队
							stateStr = OrderState.ORDER_STATE_SJS_1.getName();
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
							holder.tradeOperateState.setBackgroundDrawable(null);
							holder.tradeFee.setText(R.string.string_history_price);
							holder.tradeMargin.setText(settleInfo.getPrice());
						} else if (state.equals(OrderState.ORDER_STATE_SJS_2.getCode())) {//挂牌
							stateStr = OrderState.ORDER_STATE_SJS_2.getName();
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
							holder.tradeOperateState.setBackgroundDrawable(null);
							holder.tradeFee.setText(R.string.string_history_price);
							holder.tradeMargin.setText(settleInfo.getPrice());
						} else if (state.equals(OrderState.ORDER_STATE_SJS_3.getCode())) {//摘牌
							stateStr = OrderState.ORDER_STATE_SJS_3.getName();
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
							holder.tradeOperateState.setBackgroundDrawable(null);
							holder.tradeFee.setText(R.string.string_history_price);
							holder.tradeMargin.setText(settleInfo.getPrice());
						} else if (state.equals(OrderState.ORDER_STATE_SJS_c.getCode())) {//成交
							stateStr = OrderState.ORDER_STATE_SJS_c.getName();
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
							holder.tradeOperateState.setBackgroundDrawable(null);
							holder.tradeFee.setText(R.string.string_history_price);
							holder.tradeMargin.setText(settleInfo.getPrice());
						} else if (state.equals(OrderState.ORDER_STATE_SJS_d.getCode())) {//已撤销
							stateStr = OrderState.ORDER_STATE_SJS_d.getName();
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
							holder.tradeFee.setText(R.string.string_cancel_time);
							holder.tradeFee.setVisibility(View.VISIBLE);
							holder.tradeMargin.setVisibility(View.VISIBLE);
							holder.tradeOperateState.setBackgroundDrawable(null);
							holder.tradeMargin.setText(MiscUtil.getNewDateFormat(settleInfo.getCancelTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
						} else if (state.equals(OrderState.ORDER_STATE_SJS_s.getCode())) {
							stateStr = OrderState.ORDER_STATE_SJS_s.getName();
							holder.tradeOperateState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
							holder.tradeFee.setText(R.string.string_cancel_time);
							holder.tradeOperateState.setBackgroundDrawable(null);
							holder.tradeFee.setVisibility(View.VISIBLE);
							holder.tradeMargin.setVisibility(View.VISIBLE);
							holder.tradeMargin.setText(MiscUtil.getNewDateFormat(settleInfo.getCancelTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
						}
					}
				}
				holder.tradeOperateState.setText(stateStr);
			}
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row, header or content, reports type 0 and shares one recycle pool, so a header
		// view can come back as a content row; this is why getView sets the visibility of both
		// layouts each time.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEmpty() {
		// Always reports non-empty, so an attached empty view is not shown even when the list has
		// no rows.
		return false;
	}
	
	public void setData(List<DateHistoryBean> mDelegateData){
		// Replaces the backing list without notifying observers; callers must call
		// notifyDataSetChanged to redraw.
		mList = mDelegateData;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// No row is enabled, so list item clicks and selection never fire, and taps reach only the
		// state label's own listener.
		return false;
	}
	
	/**
	 * Caches row views; tradeProVolume and tradeProPrice are bound to the price-title and
	 * volume-title ids respectively.
	 */
	class ViewHolder{
		public TextView tradeName;
		public TextView tradeTime;
		public ImageView tradeType;
		public TextView tradeDelegatePrice;
		public TextView tradeMargin;
		public TextView tradeAmount;
		public TextView tradeVolume;
		public TextView tradeOperateState;
		
		public LinearLayout titleLayout;
		public LinearLayout contentLayout;
		public TextView tradeTitle;
		
		public TextView tradeProVolume;
		public TextView tradeProPrice;
		public TextView tradeFee;
	}
	
	/**
	 * Posts an entrust-cancel request carrying the login token, the exchange name, the order's
	 * product code and order number, and a trade type picked by mTradeType.
	 */
	private void cancelBS(final DelegateItemInfo itemInfo) {
		PostParams.Builder bulder = GParamsBuilder.post().url(Urls.URL_TRADE_DO_ENTRUST_CANCEL);
		IParams params = bulder.addParam("token", UserAccountData.mToken).
				addParam("exchange", Fields.getExhcangeName(CommonFunc.isAppGJS())).
				addParam("prodCode", itemInfo.getProdCode()).
				addParam("tradeType", mTradeType == 1 ? TradeType.NJS_BUY.getCode() : TradeType.NJS_SELL.getCode()).
				addParam("orderNo", itemInfo.getOrderNo()).build();
		// The request runs through the shared HttpUtils instance; the callbacks below drive the
		// loading dialog and deliver the result.
		HttpUtils.getInstance().request(params, BaseResponse.class, new SimpleResponseListener<BaseResponse>() {
			@Override
			public void onBefore() {
				super.onBefore();
				
				// The loading dialog opened here is closed in onFinish.
				DialogUtils.show_loading(mContext, null, 0, true, false);
			}

			@Override
			public void onSuccess(BaseResponse response) {
				super.onSuccess(response);
				// A null response is shown as a server error and is not forwarded to the handler.
				if(null != response){
					// obtainMessage binds the message to mHandler, so sendToTarget delivers it to
					// that handler.
					Message message = mHandler.obtainMessage();
					// cancel order result
					message.what = 624;
					message.obj = response;
					message.sendToTarget();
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
				// A failed request shows the same server-error toast and sends nothing to the
				// handler.
				MiscUtil.showDIYToastLong(mContext, R.string.server_error);
			}
		});
	}
}
