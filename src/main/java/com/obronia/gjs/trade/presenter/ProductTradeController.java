/*
 * Validates a trade order, asks the user to confirm it and then submits it as an entrust request.
 * trade() runs an Rx chain that rejects a zero price or quantity and, for opening trades, a
 * quantity above the allowed maximum by showing a funds-short dialog. A passing order reaches
 * tradeAfterMarketStatusChecked, which shows price, quantity, margin and fee. Confirming goes to
 * goTrade, or first through an opposite-position warning, and goTrade posts the order with the
 * caller's listener. TradeParams carries every input through the whole chain.
 */
package com.obronia.gjs.trade.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.exception.NetException;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.baselib.network.response.ResponseListener;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.dialog.TwoButtonDialog;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.response.entity.enums.TradeType;
import com.obronia.gjs.trade.event.TradeTransferEvent;
import com.obronia.gjs.trade.model.ProductProvider;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ProductTradeController {

	/**
	 * 复合型构造器
	 */
	public static class TradeParams {
		/**
		 * Used for toasts, resources and dialogs; the funds-short path casts it to GJSUI without
		 * checking, so callers opening trades are expected to pass a GJSUI.
		 */
		private Activity                          activity;
		private double                            price;
		private int                               amount; // 手数
		/**
		 * Only compared when isOpenTrade is true; an amount above it stops the order and shows the
		 * funds-short dialog instead.
		 */
		private int                               maxAmount;
		private String                            prodCode;
		private boolean                           isOpenTrade;
		/**
		 * Makes the confirmation show "市价" instead of a number, and in the GJS app sends a price
		 * of 0.
		 */
		private boolean                           isMarketPrice;
		/**
		 * 1 means the long (做多) side; every other value is treated as short.
		 */
		private int                               tradeType;
		/**
		 * When above 0 on an opening trade in the GJS app, an extra dialog explains how the order
		 * nets against this opposite position.
		 */
		private int                               oppoPositionCount;
		private ResponseListener<BaseResponse>    responseListener;

		public TradeParams activity(Activity activity) {
			this.activity = activity;
			return this;
		}

		public TradeParams prodCode(String prodCode) {
			this.prodCode = prodCode;
			return this;
		}

		public TradeParams tradePrice(double price) {
			this.price = price;
			return this;
		}

		public TradeParams tradeAmount(int count) {
			this.amount = count;
			return this;
		}

		public TradeParams openMaxAmount(int maxAmount) {
			this.maxAmount = maxAmount;
			return this;
		}

		public TradeParams isOpenTrade(boolean openTrade) {
			isOpenTrade = openTrade;
			return this;
		}

		public TradeParams isMarketPrice(boolean marketPrice) {
			isMarketPrice = marketPrice;
			return this;
		}

		public TradeParams productTradeType(int type) {
			tradeType = type;
			return this;
		}

		public TradeParams oppoCount(int oppoCount) {
			oppoPositionCount = oppoCount;
			return this;
		}

		public TradeParams tradeListener(ResponseListener<BaseResponse> responseListener) {
			this.responseListener = responseListener;
			return this;
		}
	}

	/**
	 * onStart shows the progress dialog before validation runs. Rejection paths complete without
	 * emitting, so onCompleted dismisses it. A passing order reaches onNext, which dismisses it
	 * and opens the confirmation.
	 */
	public void trade(TradeParams params) {
		Observable
				.create(new Observable.OnSubscribe<Boolean>() {
					@Override
					public void call(Subscriber<? super Boolean> subscriber) {
						// Market orders are checked too, so the caller must still supply a
						// positive price for them.
						if (Double.compare(params.price, 0.0f) <= 0) {
							MiscUtil.showDIYToast(params.activity, "不能输入为零的价格");
							subscriber.onCompleted();
						} else if (params.amount <= 0) {
							// A market-price close with no tradable hands gets its own message.
							if (params.isOpenTrade == false && params.isMarketPrice == true) {
								MiscUtil.showDIYToast(params.activity, "可交易手数为0");
							} else {
								MiscUtil.showDIYToast(params.activity, "不能输入为零的手数");
							}
							// Completing without onNext ends the chain, so no confirmation is
							// shown.
							subscriber.onCompleted();
						} else {
							subscriber.onNext(true);
						}
					}
				})
				.flatMap(new Func1<Boolean, Observable<TradeParams>>() {
					@Override
					public Observable<TradeParams> call(Boolean checkPassd) {
						if (checkPassd) {
							return Observable.just(params);
						} else {
							((GJSUI) params.activity).dismissProgressDialog();
							return Observable.empty();
						}
					}
				})
				.flatMap(new Func1<TradeParams, Observable<TradeParams>>() {
					@Override
					public Observable<TradeParams> call(TradeParams params) {
						// Example: amount 5 with maxAmount 3 on an opening order shows this dialog
						// and emits nothing; closing orders skip the check.
						if (params.isOpenTrade && params.amount > params.maxAmount) {
							final TwoButtonDialog dialog = new TwoButtonDialog(params.activity)
									.title(params.activity.getResources().getString(R.string.avail_funds_short))
									.content(params.activity.getResources().getString(R.string.avail_funds_short_hint))
									.leftBtnText(params.activity.getResources().getString(R.string.cancel))
									.rightBtnText(params.activity.getResources().getString(R.string.funds_in));
							dialog.leftClick(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							}).rightClick(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									EventBus.getDefault().post(new TradeTransferEvent());
								}
							}).show();
							((GJSUI) params.activity).dismissProgressDialog();
							return Observable.empty();
						} else {
							return Observable.just(params);
						}
					}
				})
				.subscribe(new Subscriber<TradeParams>() {
					@Override
					public void onStart() {
						super.onStart();
						if (params.activity instanceof GJSUI) {
							((GJSUI) params.activity).showProgressDialog("", "");
						}
					}

					@Override
					public void onCompleted() {
						dismissDialog();
					}

					private void dismissDialog() {
						if (params.activity instanceof GJSUI) {
							((GJSUI) params.activity).dismissProgressDialog();
						}
					}

					@Override
					public void onError(Throwable e) {
						dismissDialog();
						// Only a NetException that carries a message shows that message; any other
						// error falls back to the generic server-error string.
						if (e instanceof NetException && !TextUtils.isEmpty(e.getMessage())) {
							MiscUtil.showDIYToast(params.activity, e.getMessage());
						} else {
							MiscUtil.showDIYToastLong(params.activity, params.activity.getString(R.string.server_error));
						}
					}

					@Override
					public void onNext(TradeParams params) {
						// The source emits onNext but never onCompleted on success, so the
						// progress dialog must be dismissed here.
						dismissDialog();
						tradeAfterMarketStatusChecked(params);
					}
				});
	}

	/**
	 * Looks up the product by prodCode and builds the confirmation dialog. Margin is computed only
	 * for opening trades, while the fee is computed for both.
	 */
	private void tradeAfterMarketStatusChecked(final TradeParams params) {
		GoodsEntity goods = ProductProvider.getInstance().queryGoodsInfo(params.prodCode);
		double marginOccupy = 0.0f;
		if (params.isOpenTrade) {
			marginOccupy = getOcuupyMargin(goods, params.price, params.amount); // 开仓时需要计算占用保证金
		}
		double poundageAmount = getPoundage(goods, params.price, params.amount);
		String title;
		String centerPriceHint, countHint;
		int color;
		if (params.isOpenTrade) { // 开仓
			title = String.format("%1$s（%2$s）", goods.getProdName(), params.tradeType == 1 ?
					params.activity.getResources().getString(R.string.trade_open_buy_dialog_title) :
					params.activity.getResources().getString(R.string.trade_open_sell_dialog_title));
			// Opening trades get a color picked by side; closing trades always use one fixed
			// color.
			color = params.activity.getResources().getColor(params.tradeType == 1 ? R.color.color_ff5949 : R.color.color_56c156);
			centerPriceHint = params.tradeType == 1 ? "做多价格: " : "做空价格: ";
			countHint = "下单数量: ";
		} else { // 平仓
			if (params.tradeType == 1) {
				title = String.format("%1$s（%2$s）", goods.getProdName(), params.activity.getResources().getString(R.string.trade_buy_position));
			} else {
				title = String.format("%1$s（%2$s）", goods.getProdName(), params.activity.getResources().getString(R.string.trade_sell_position));
			}
			color = params.activity.getResources().getColor(R.color.color_009cee);
			centerPriceHint = "平仓价格: ";
			countHint = "平仓数量: ";
		}

		// Prices and money values are shown rounded to two decimals.
		String price = params.isMarketPrice ? "市价" : MiscUtil.roundFormat(params.price, 2);
		String hands = params.amount + "手";
		// A null here makes showTradeDialog hide the margin row for closing trades.
		String occupyMoneyStr = params.isOpenTrade ? MiscUtil.roundFormat(marginOccupy, 2) : null;
		String poundageStr = MiscUtil.roundFormat(poundageAmount, 2);

		TwoButtonDialog dialog = showTradeDialog(params.activity, title, color, centerPriceHint, price, countHint, hands,
				occupyMoneyStr, poundageStr);

		dialog.title(title)
				.leftBtnText(params.activity.getResources().getString(R.string.cancel))
				.rightBtnText(params.activity.getResources().getString(R.string.ok))
				.leftClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				})
				.rightClick(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						// The opposite-position warning appears only in the GJS app, for opening
						// trades that hold opposite hands; otherwise confirming submits directly.
						if (CommonFunc.isAppGJS() && params.isOpenTrade && params.oppoPositionCount > 0) {
							showOppoHandleHint(params, goods);
						} else {
							goTrade(params, goods);
						}
					}
				}).show();
	}

	/**
	 * Builds the netting message from the gap between the ordered hands and the opposite position.
	 * A gap of 0 uses the four-argument text saying the position is cleared. Any other gap uses
	 * the six-argument text naming the side and size left.
	 */
	private void showOppoHandleHint(TradeParams params, final GoodsEntity goods) {
		final String content = "目前您持有%1$s单%2$d手，做%3$s%4$d手，会平掉您的持仓，下单成功后，您将持有%5$s单%6$d手";
		final String content2 = "目前您持有%1$s单%2$d手，做%3$s%4$d手，会平掉您的持仓，下单成功后，您将清空持仓";
		int diff = params.amount - params.oppoPositionCount;
		Object[] args = new Object[diff == 0 ? 4 : 6];
		args[0] = params.tradeType == 1 ? "空" : "多";
		args[1] = params.oppoPositionCount;
		args[2] = params.tradeType == 1 ? "多" : "空";
		args[3] = params.amount;
		if (diff != 0) {
			// Worked example for a long order (tradeType 1) against 3 short hands. Ordering 5
			// gives diff 2 and a remaining long of 2. Ordering 2 gives diff -1, isBuy false, and a
			// remaining short of 1.
			boolean isBuy = (params.tradeType == 1) == (diff > 0);
			args[4] = isBuy ? "多" : "空";
			args[5] = Math.abs(diff);
		}
		final TwoButtonDialog dialog = new TwoButtonDialog(params.activity)
				.title(params.tradeType == 1 ? "做多提示" : "做空提示")
				.content(String.format(diff == 0 ? content2 : content, args))
				.leftBtnText(params.activity.getResources().getString(R.string.cancel))
				.rightBtnText(params.activity.getResources().getString(R.string.str_continue));
		dialog.leftClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}).rightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				goTrade(params, goods);
			}
		}).show();
	}

	/**
	 * 委托
	 *
	 * @param params
	 */
	private void goTrade(TradeParams params, GoodsEntity goods) {
		// The request code depends on app flavour, open or close, the product's trade type and the
		// order side.
		String type = calcTradeType(params.isOpenTrade, goods.getTradeType(), params.tradeType);
		PostParams.Builder builder = GParamsBuilder.post()
				.url(Urls.URL_TRADE_DO_ENTRUST)
				.addParam("token", UserAccountData.mToken)
				.addParam("exchange", "SJS")
				.addParam("prodCode", goods.getProdCode())
				.addParam("tradeType", type)
				.addParam("amount", params.amount);
		// Outside the GJS app a market order still sends the validated positive price.
		if (params.isMarketPrice && CommonFunc.isAppGJS()) {
			builder.addParam("price", 0);
		} else {
			builder.addParam("price", params.price);
		}
		// The server reply goes straight to the caller's listener; this class does no further
		// handling.
		HttpUtils.getInstance().request(builder.build(), BaseResponse.class, params.responseListener);
	}

	/**
	 * Side 1 opens with a buy code and closes with a sell code; the other side is mirrored. The
	 * GJS app always uses NJS codes. Otherwise a product trade type of 1 picks the plain SJS
	 * codes, and any other value picks the SJS variants.
	 */
	private String calcTradeType(boolean isOpenTrade, final int tradeTradeType, final int tradeType) {
		TradeType tt;
		if (tradeType == 1) {
			if (CommonFunc.isAppGJS()) {
				tt = isOpenTrade ? TradeType.NJS_BUY : TradeType.NJS_SELL;
			} else {
				if (tradeTradeType == 1) {
					tt = isOpenTrade ? TradeType.SJS_BUY : TradeType.SJS_SELL;
				} else {
					tt = isOpenTrade ? TradeType.SJS_BUY_YQKDC : TradeType.SJS_SELL_YQPDC;
				}
			}
		} else {
			if (CommonFunc.isAppGJS()) {
				tt = isOpenTrade ? TradeType.NJS_SELL : TradeType.NJS_BUY;
			} else {
				if (tradeTradeType == 1) {
					tt = isOpenTrade ? TradeType.SJS_SELL : TradeType.SJS_BUY;
				} else {
					tt = isOpenTrade ? TradeType.SJS_SELL_YQKKC : TradeType.SJS_BUY_YQPKC;
				}
			}
		}
		return tt.getCode();
	}

	/**
	 * 显示提交委托确认框样式
	 */
	private TwoButtonDialog showTradeDialog(Activity activity, String title, int color, String centerPriceHint,
	                                        String price, String countHint, String hands, String occupyStr,
	                                        String poundageStr) {
		TwoButtonDialog dialog = new TwoButtonDialog(activity);
		dialog.title(title);
		dialog.getTitleTextView().setTextColor(color);
		// Replaces the dialog's default content with the trade summary layout.
		dialog.getContentLayout().removeAllViews();
		// Inflating against the content layout without attaching gives the view that parent's
		// LayoutParams, which are then cast to RelativeLayout params to center it.
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_trade_content, dialog.getContentLayout(), false);
		dialog.getContentLayout().addView(contentView);
		RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		ViewFinder f = new ViewFinder(contentView);
		f.textView(R.id.dialog_buy_sell_price_label).setText(centerPriceHint);
		f.textView(R.id.dialog_buy_sell_price).setText(price);
		f.textView(R.id.dialog_buy_sell_count_label).setText(countHint);
		f.textView(R.id.dialog_buy_sell_count).setText(hands);
		// Both margin views are set explicitly in each branch, so the row shows exactly when a
		// margin string is given.
		if (occupyStr == null) {
			f.textView(R.id.dialog_buy_sell_occupy_label).setVisibility(View.GONE);
			f.textView(R.id.dialog_buy_sell_occupy).setVisibility(View.GONE);
		} else {
			f.textView(R.id.dialog_buy_sell_occupy_label).setVisibility(View.VISIBLE);
			f.textView(R.id.dialog_buy_sell_occupy).setVisibility(View.VISIBLE);
			f.textView(R.id.dialog_buy_sell_occupy).setText(occupyStr);
		}
		f.textView(R.id.dialog_buy_sell_fee).setText(poundageStr);
		return dialog;
	}

	/**
	 * Margin is price / priceUnit × handUnit × amount × marginRatio, in floating point. Example:
	 * price 3000, priceUnit 1, handUnit 10, amount 2 and ratio 0.1 give 6000.
	 */
	private double getOcuupyMargin(GoodsEntity goods, double bsPrice, int amount) {
		int priceUnit = goods.getPriceUnit();
		int handUnit = goods.getHandUnit();
		double oilTon = (bsPrice / priceUnit) * handUnit;
		double amountTon = oilTon * amount;
		return amountTon * goods.getMarginRatio();
	}

	/**
	 * Uses the same notional value as the margin but multiplies by feeRate. With the figures above
	 * and a feeRate of 0.001, the fee is 60.
	 */
	private double getPoundage(GoodsEntity goods, double price, int amount) {
		int priceUnit = goods.getPriceUnit();
		int handUnit = goods.getHandUnit();
		double oilTon = (price / priceUnit) * handUnit;
		double amountTon = oilTon * amount;
		return amountTon * goods.getFeeRate();
	}
}
