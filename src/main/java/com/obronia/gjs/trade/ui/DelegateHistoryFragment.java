/*
 * Fragment for DelegateHistoryPresenter whose whole view is an XListView built in code, with a
 * light background and no row dividers. It serves as its own DelegateHisotryUI, and the presenter
 * reaches the list through getListView.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.trade.presenter.DelegateHistoryPresenter;
import com.obronia.gjs.view.XListView;

public class DelegateHistoryFragment extends
		BaseFragment<DelegateHistoryPresenter, DelegateHistoryPresenter.DelegateHisotryUI> implements
		DelegateHistoryPresenter.DelegateHisotryUI {

	private XListView listView;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		listView = new XListView(getActivity());
		// The background is set on the list itself because it is the fragment's only view.
		listView.setBackgroundResource(R.color.color_f9f9f9);
		listView.setDivider(null);
		return listView;
	}

	@Override
	protected DelegateHistoryPresenter.DelegateHisotryUI getUI() {
		return this;
	}

	@Override
	protected DelegateHistoryPresenter createPresenter() {
		return new DelegateHistoryPresenter();
	}

	@Override
	public XListView getListView() {
		return listView;
	}

}
