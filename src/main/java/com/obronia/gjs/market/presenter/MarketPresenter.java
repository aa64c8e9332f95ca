/*
 * Builds the market tab's pager. Depending on CommonFunc.isAppGJS(), it creates four or three
 * GoodsMarketFragment pages, each told its data type through a dataType bundle argument, and pairs
 * them with the matching title array. The tab's visibility reaches every page as a MarketVisEvent
 * on the EventBus. toEdit opens MainActivity with extras for a home tab index and a market code.
 */
package com.obronia.gjs.market.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.market.bean.MarketVisEvent;
import com.obronia.gjs.market.ui.GoodsMarketFragment;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;

import org.greenrobot.eventbus.EventBus;

public class MarketPresenter extends BaseFragmentPresenter<MarketPresenter.MarketUI> {

	private PagerAdapter adapter;
	private String[] njs_titles = new String[] { "自选", "南交所", "上金所", "参考报价" };
	private String[] sjs_titles = new String[] { "自选", "上金所", "参考报价" };

	@Override
	public void onUIReady(BaseCoreActivity activity, MarketUI ui) {
		super.onUIReady(activity, ui);

		// The fragment set chosen here and the title array chosen below both come from isAppGJS().
		// They must take the same branch, or titles and pages fall out of line.
		if (CommonFunc.isAppGJS()) {
			loadFragments();
		} else {
			loadGoldFragments();
		}
		adapter = new PagerAdapter(getFragment().getChildFragmentManager(),
				CommonFunc.isAppGJS() ? njs_titles : sjs_titles, fragments);
		getUI().setFragmentAdapter(adapter);
	}

	/**
	 * 编辑自选
	 */
	public void toEdit() {
		Intent intent = new Intent(getActivity(), MainActivity.class);
		intent.putExtra("params_home_tab_index", 1);
		intent.putExtra("params_main_market_code", 3);
		getActivity().startActivity(intent);
	}

	@Override
	public void onVisibleChanged(boolean isVisibleToUser) {
		super.onVisibleChanged(isVisibleToUser);
		// Every registered GoodsMarketPresenter receives this, not only the page currently shown.
		EventBus.getDefault().post(new MarketVisEvent(isVisibleToUser));
	}

	// fragments

	private Fragment[] fragments = new Fragment[4];

	private void loadFragments() {
		// Slot i pairs with njs_titles[i], so the page order must follow the title order.
		fragments[0] = getActivity().instanceFragment(
				GoodsMarketFragment.class.getName(), createBundle("OWN"));
		fragments[1] = getActivity().instanceFragment(
				GoodsMarketFragment.class.getName(), createBundle("NJS"));
		fragments[2] = getActivity().instanceFragment(
				GoodsMarketFragment.class.getName(), createBundle("SJS"));
		fragments[3] = getActivity().instanceFragment(
				GoodsMarketFragment.class.getName(), createBundle("LIFFE"));
	}

	/**
	 * Fills only slots 0..2, so the fourth array slot stays null; sjs_titles has three entries to
	 * match.
	 */
	private void loadGoldFragments() {
		fragments[0] = getActivity().instanceFragment(
				GoodsMarketFragment.class.getName(), createBundle("OWN"));
		fragments[1] = getActivity().instanceFragment(
				GoodsMarketFragment.class.getName(), createBundle("SJS"));
		fragments[2] = getActivity().instanceFragment(
				GoodsMarketFragment.class.getName(), createBundle("LIFFE"));
	}

	/**
	 * dataType is the key GoodsMarketPresenter reads, falling back to NJS when it is absent.
	 */
	private Bundle createBundle(String datatype) {
		Bundle bundle = new Bundle();
		bundle.putString("dataType", datatype);
		return bundle;
	}

	public abstract interface MarketUI extends GJSUI {
		void setFragmentAdapter(PagerAdapter adapter);
	}

}
