/*
 * Fragment for DealHistoryPresenter whose whole view is one XListView built in code without a
 * layout file. It acts as its own UI, and getListView is how the presenter reaches the list to
 * fill it.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.trade.presenter.DealHistoryPresenter;
import com.obronia.gjs.view.XListView;

public class DealHistoryFragment extends
		BaseFragment<DealHistoryPresenter, DealHistoryPresenter.DealHistoryUI> implements
		DealHistoryPresenter.DealHistoryUI {

	private XListView listView;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		listView = new XListView(getActivity());
		// A null divider removes the lines between rows.
		listView.setDivider(null);
		return listView;
	}

	@Override
	protected DealHistoryPresenter.DealHistoryUI getUI() {
		return this;
	}

	@Override
	protected DealHistoryPresenter createPresenter() {
		return new DealHistoryPresenter();
	}

	@Override
	public XListView getListView() {
		return listView;
	}
}
