/*
 * Drives one market list page. The dataType argument chooses a query: the OWN watchlist or one
 * exchange's goods. The page fetches every five seconds while visible and merges live ticks from
 * the quote socket into the rows. Both queries replace the shared dataBaseList, which the adapter
 * displays, and, when this page is the one the user sees, resubscribe the socket to those rows.
 * Ticks are posted to the list view and matched to rows by code.exchange. Visibility comes from
 * MarketVisEvent for the whole tab and from onVisibleChanged for this page within it.
 */
package com.obronia.gjs.market.presenter;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.home.bean.GoodsMarketItem;
import com.obronia.gjs.market.bean.GoodMarketResponse;
import com.obronia.gjs.market.bean.MarketDataBase;
import com.obronia.gjs.market.bean.MarketVisEvent;
import com.obronia.gjs.market.bean.SelfMarketResponse;
import com.obronia.gjs.market.model.MarketAdapter;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.utils.XListRequestBase;
import com.obronia.socket.entity.TickerResponse;
import com.obronia.socket.hq.HQSocketController;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsMarketPresenter extends
		BaseFragmentPresenter<GoodsMarketPresenter.GoodsMarketUI> implements HQSocketController.TickerListener {

	private XListRequestBase request;
	IParams params;
	private String dataType;
	private MarketAdapter<MarketDataBase> adapter;

	private boolean hasData = false;

	@Override
	public void onUIReady(BaseCoreActivity activity, GoodsMarketUI ui) {
		super.onUIReady(activity, ui);
		// Registered here and unregistered in onDestroy; visibleChanged receives events only
		// between the two.
		EventBus.getDefault().register(this);
		// dataBaseList is declared further down, but its initializer runs at construction, so it
		// is non-null here. Queries and ticks change it in place and then notify this adapter.
		adapter = new MarketAdapter<MarketDataBase>(dataBaseList);

		getUI().setAdapter(adapter);

		// A missing entry falls back to NJS; getArguments() must return a bundle.
		dataType = getFragment().getArguments().getString("dataType", "NJS");
		// Built once, so the OWN query keeps sending the token that was current at this point.
		params = getQueryParams();
		// The first fetch runs 200 ms later through queryMarket, which then reschedules itself
		// every 5 s.
		getUI().getListView().postDelayed(queryMarket, 200);
	}

	private IParams getQueryParams() {
		IParams params;
		// Only the exact string OWN selects the watchlist query; any other value, such as SJS, is
		// sent as the exchange parameter.
		if (!TextUtils.isEmpty(dataType) && "OWN".equals(dataType)) {
			params = GParamsBuilder.get().url(Urls.URL_QUERY_PRODUCT)
					.addParam("token", UserAccountData.mToken)
					.addParam("type", "1").build();
		} else {
			params = GParamsBuilder.get()
					.url(Urls.URL_EXCHANGE_QUERY_GOODS_LIST)
					.addParam("exchange", dataType).addParam("dataType", "0")
					.build();
		}
		return params;
	}

	/**
	 * 查询市场数据
	 */
	public void queryData() {
		if (!TextUtils.isEmpty(dataType) && "OWN".equals(dataType)) {
			querySelf();
		} else {
			queryMarket();
		}
	}

	/**
	 * 查询自选状态
	 *
	 */
	public void querySelf() {
		HttpUtils.getInstance().request(params, SelfMarketResponse.class,
				UISafeKeeper.guard(getUI(), new EasyResponseListener<SelfMarketResponse>() {
					@Override
					public void onSuccess2(@NonNull SelfMarketResponse response) {
						super.onSuccess2(response);
						// Clears before adding so each refresh replaces the rows instead of
						// appending; no data leaves the list empty.
						dataBaseList.clear();
						if (response.getData() != null) {
							dataBaseList.addAll(response.getData());
						}
						// The page the user sees subscribes the socket to the symbols now in its
						// list, so ticks match the visible rows.
						if (getFragment().getUserVisibleHint()) {
							HQSocketController.getInstance().sendHQMarket(dataBaseList);
						}
						adapter.notifyDataSetChanged();
						getUI().getListView().stopRefresh();
					}
				}));
	}

	/**
	 * 查询各个市场列表
	 */
	public void queryMarket() {
		HttpUtils.getInstance()
				.request(params, GoodMarketResponse.class,
						UISafeKeeper.guard(getUI(), new EasyResponseListener<GoodMarketResponse>() {
							@Override
							public void onSuccess2(@NonNull GoodMarketResponse response) {
								super.onSuccess2(response);
								dataBaseList.clear();
								// The response must carry a result list, since addAll receives it
								// directly.
								dataBaseList.addAll(response.getResult());
								if (getFragment().getUserVisibleHint()) {
									HQSocketController.getInstance().sendHQMarket(dataBaseList);
								}
								adapter.notifyDataSetChanged();
								getUI().getListView().stopRefresh();
							}
						}));
	}

	/**
	 * Rows of the current page: each query replaces them wholesale, and ticks update them in
	 * place.
	 */
	private ArrayList<MarketDataBase> dataBaseList = new ArrayList<MarketDataBase>();

	@Override
	public void receiveTicker(final TickerResponse response) {
		// Each tick is applied in its own run, in arrival order.
		// Posted so the list and adapter are touched on the UI thread.
		getUI().getListView().post(new Runnable() {
			@Override
			public void run() {
				// The tick goes into the field that updateMarket reads, so these two lines must
				// stay in this order.
				GoodsMarketPresenter.this.response = response;
				updateMarket.run();
			}
		});
	}

	/**
	 * Latest tick, set just before updateMarket runs; updateMarket needs it non-null.
	 */
	private TickerResponse response;
	public Runnable updateMarket = new Runnable() {
		@Override
		public void run() {
			// For example, a row with prodCode X1 and exchange SJS matches a tick whose symbol is
			// X1.SJS. Every matching row receives the same prices.
			GoodsMarketItem marketInfo = response.getData();
			if (dataBaseList != null) {
				if (dataBaseList.size() > 0) {
					for (MarketDataBase data : dataBaseList) {
						if ((data.prodCode() + "." + data.exchange())
								.equals(response.getParam().getSymbol())) {
							// The tick's prices go on the row, which the notify below redraws.
							data.setMarketInfo(marketInfo);
						}
					}
					// Redraws once per tick even when no row matched, but skips the redraw when
					// the list is empty.
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
	/**
	 * removeCallbacks drops any pending copy first. Starts from both onUIReady and visibleChanged
	 * therefore collapse into one queued run every 5 s, not several.
	 */
	private Runnable queryMarket = new Runnable() {
		@Override
		public void run() {
			queryData();
			getUI().getListView().removeCallbacks(this);
			getUI().getListView().postDelayed(this, 5 * 1000);
		}
	};

	/**
	 * 订阅切换
	 * 
	 * @param event 市场页可见状态
	 */
	@Subscribe
	@Keep
	public void visibleChanged(MarketVisEvent event) {
		if (event.isVisable()) {
			// An empty list gets an immediate fetch on top of the delayed one queued below.
			if (adapter != null && adapter.isEmpty()) {
				queryData();
			}
			getUI().getListView().postDelayed(queryMarket, 200);
			// Only the page the user sees takes the ticks.
			if (getFragment().getUserVisibleHint()) {
				HQSocketController.getInstance().setTickerListener(this);
			}
		} else {
			// Hiding stops polling and drops the socket subscription; a later visible event or
			// onVisibleChanged restores them.
			getUI().getListView().removeCallbacks(queryMarket);
			HQSocketController.getInstance().cancelSubscribe();
		}
	}

	/**
	 * The page the user turns to in the shown market takes the ticks of its rows.
	 */
	@Override
	public void onVisibleChanged(boolean isVisibleToUser) {
		super.onVisibleChanged(isVisibleToUser);
		// Both this page and its parent must be visible, and getParentFragment() must be non-null.
		if (isVisibleToUser && getFragment().getParentFragment().isVisible()) {
			HQSocketController.getInstance().setTickerListener(this);
			HQSocketController.getInstance().sendHQMarket(dataBaseList);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onUIReady.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The XListUI list view plus a setter that receives the adapter built in onUIReady.
	 */
	public abstract interface GoodsMarketUI extends XListRequestBase.XListUI {
		void setAdapter(MarketAdapter<MarketDataBase> adapter);
	}

}
