/*
 * Loads every exchange's products once the screen is ready, checks those found selected in
 * AppData.selfMap, and lets a tap toggle any row. save hands the checked products to SelfGoodsDao
 * with this presenter as listener, and onEditSelfProduct then closes the screen while onFailure
 * shows the message. goodsList is the one list the adapter shows, so every change to it is
 * followed by notifyDataSetChanged.
 */
package com.obronia.gjs.mymarket.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.activity.bean.EditGoodsResponse;
import com.obronia.gjs.adapter.EditorSelfAdapter;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.dao.SelfGoodsDao;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.mvp.listener.OnSelfListener;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.response.entity.ExchangeEntity;
import com.obronia.gjs.utils.MiscUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding to the self-selected list: every product of every exchange, those already in the list
 * (AppData.selfMap, marked selected) checked; a tap checks or unchecks one, and saving makes the
 * checked ones the list, the kept ones first in their order.
 */
public class AddSelfPresenter extends BasePresenter<AddSelfPresenter.AddSelfUI> implements OnSelfListener {

	public interface AddSelfUI extends GJSUI {
		void setAdapter(EditorSelfAdapter adapter);
	}

	/**
	 * Shared with the adapter by reference: the field is final, so the list is cleared and
	 * refilled in place and never replaced, and the adapter always sees the current rows.
	 */
	private final List<GjsMarketItem> goodsList = new ArrayList<GjsMarketItem>();
	private EditorSelfAdapter adapter;
	private SelfGoodsDao selfGoodsDao;

	@Override
	public void onUIReady(BaseCoreActivity activity, AddSelfUI ui) {
		super.onUIReady(activity, ui);
		// Made here because it needs the activity; save uses it, so save must not run before
		// onUIReady.
		selfGoodsDao = new SelfGoodsDao(activity);
		adapter = new EditorSelfAdapter(goodsList, activity);
		getUI().setAdapter(adapter);
		queryGoods();
	}

	/**
	 * 查询所有交易所的商品
	 */
	private void queryGoods() {
		IParams params = GParamsBuilder.get().url(Urls.URL_EXCHANGE_QUERY_GOODS_LIST)
				.addParam("dataType", "0").build();
		HttpUtils.getInstance().request(params, EditGoodsResponse.class,
				UISafeKeeper.guard(getUI(), new EasyResponseListener<EditGoodsResponse>() {
					@Override
					public void onSuccess2(@NonNull EditGoodsResponse response) {
						super.onSuccess2(response);
						// Cleared first, so a repeated query replaces the rows instead of adding
						// duplicates.
						goodsList.clear();
						for (ExchangeEntity exchange : response.getResult()) {
							for (GjsMarketItem item : exchange.getData()) {
								// The key is the exchange and the product code joined with nothing
								// between, so exchange X and code AB give XAB.
								GjsMarketItem self = AppData.selfMap.get(item.getExchange() + item.getProdCode());
								// Every row gets an explicit value: true only when a map entry
								// exists and is itself selected, false otherwise.
								item.setSelected(self != null && self.isSelected());
								goodsList.add(item);
							}
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailed(@Nullable EditGoodsResponse response) {
						super.onFailed(response);
						// A null response means there is no parsed answer, so the generic server
						// error string is shown instead of a message.
						MiscUtil.showDIYToast(getActivity(), response == null ? getString(R.string.server_error) : response.getMsg());
					}
				}));
	}

	/**
	 * position indexes goodsList in the order the adapter shows it; a value outside the list
	 * throws IndexOutOfBoundsException.
	 */
	public void selectItem(int position) {
		GjsMarketItem item = goodsList.get(position);
		item.setSelected(!item.isSelected());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Saves the checked products as the list, as code.exchange.position entries.
	 */
	public void save() {
		List<GjsMarketItem> chosen = new ArrayList<GjsMarketItem>();
		// First pass: the products already in the list, in the iteration order of selfMap's keys,
		// each added only if its row is still checked.
		for (String key : AppData.selfMap.keySet()) {
			for (GjsMarketItem item : goodsList) {
				if (item.isSelected() && key.equals(item.getExchange() + item.getProdCode())) {
					chosen.add(item);
				}
			}
		}
		// Second pass: the newly checked rows, appended in goodsList order; contains keeps a row
		// from the first pass from being added twice.
		for (GjsMarketItem item : goodsList) {
			if (item.isSelected() && !chosen.contains(item)) {
				chosen.add(item);
			}
		}
		// Each entry is code.exchange.index followed by a comma, the index counting from 0 in
		// chosen order: AB on X, then CD on Y, gives AB.X.0,CD.Y.1, and with nothing checked the
		// string is empty.
		StringBuffer prodId = new StringBuffer("");
		int i = 0;
		for (GjsMarketItem item : chosen) {
			prodId.append(item.getProdCode()).append(".").append(item.getExchange()).append(".").append(i++).append(",");
		}
		// This presenter is the listener; of its callbacks only onEditSelfProduct and onFailure do
		// anything.
		selfGoodsDao.editSelfProduct(prodId.toString(), this);
	}

	@Override
	public void onEditSelfProduct() {
		getActivity().finish();
	}

	@Override
	public void onFailure(String method, Object response) {
		// The failure value is cast to String, so it must be the message text.
		MiscUtil.showDIYToast(getActivity(), (String) response);
	}

	/**
	 * Empty: this screen does nothing on these callbacks.
	 */
	@Override
	public void onUpdateListProduct(List<GjsMarketItem> list) {
	}

	@Override
	public void onDeleteSelfProduct() {
	}

	@Override
	public void onSuccess(Object response) {
	}
}
