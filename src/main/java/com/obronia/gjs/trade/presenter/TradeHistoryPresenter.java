/*
 * Presenter for the trade history screen. Its UI contract adds nothing to GJSUI, and onUIReady
 * only defers to the base presenter.
 */
package com.obronia.gjs.trade.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.app.GJSUI;

public class TradeHistoryPresenter extends BasePresenter<TradeHistoryPresenter.TradeHistoryUI>{
	public interface TradeHistoryUI extends GJSUI {
	}

	@Override
	public void onUIReady(BaseCoreActivity activity, TradeHistoryUI ui) {
		super.onUIReady(activity, ui);
	}
}
