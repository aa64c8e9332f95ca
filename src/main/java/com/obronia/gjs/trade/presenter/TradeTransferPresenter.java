/*
 * Builds the transfer container: a pager of three child fragments (transfer in, transfer out,
 * records) with matching titles, handed to the UI as a PagerAdapter. The presenter is registered
 * on EventBus between onUIReady and onDestroy, and on TransferSuccessEvent it asks the UI to show
 * the history page.
 */
package com.obronia.gjs.trade.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.trade.bean.TransferSuccessEvent;
import com.obronia.gjs.trade.ui.TradeTransferHistoryFragment;
import com.obronia.gjs.trade.ui.TradeTransferInFragment;
import com.obronia.gjs.trade.ui.TradeTransferOutFragment;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TradeTransferPresenter extends
		BaseFragmentPresenter<TradeTransferPresenter.TradeTransferUI> {

	private FragmentManager fragmentManager;

	public static interface TradeTransferUI extends GJSUI {

		void showHistory();

		void setAdapter(PagerAdapter adapter);
	}

	@Override
	public void onUIReady(BaseCoreActivity activity, TradeTransferUI ui) {
		super.onUIReady(activity, ui);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The child fragment manager nests the pages inside this fragment, not the host activity.
		fragmentManager = this.getFragment().getChildFragmentManager();
		// The order of fragments must match the order of titles below, since the two arrays are
		// paired by position.
		Fragment[] fragment = {new TradeTransferInFragment(),
				new TradeTransferOutFragment(),
				new TradeTransferHistoryFragment(),};
		PagerAdapter adapter = new PagerAdapter(fragmentManager,
				new String[]{getResources().getString(R.string.string_transfer_in),
						getResources().getString(R.string.string_transfer_out),
						getResources().getString(R.string.string_transfer_records)},
				fragment);

		getUI().setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

    /**
     * The same event also reaches TradeTransferOutPresenter, which clears its form while this
     * presenter switches the page.
     */
    @Subscribe
    public void changeToHistory(TransferSuccessEvent event) {
        getUI().showHistory();
    }
}
