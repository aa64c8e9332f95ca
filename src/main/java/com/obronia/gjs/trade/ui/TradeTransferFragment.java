/*
 * Pairs a sliding tab strip with a paged view pager. The presenter supplies the page adapter
 * through setAdapter, which binds the tabs and selects the first one. showHistory jumps to the
 * third page and showTransferIn to the first.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.trade.presenter.TradeTransferPresenter;
import com.obronia.gjs.view.PagerSlidingTab.CustomViewPager;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;
import com.obronia.gjs.view.PagerSlidingTab.PagerSlidingTabStrip;

/**
 * 出入金
 */
public class TradeTransferFragment extends BaseFragment<TradeTransferPresenter, TradeTransferPresenter.TradeTransferUI> implements TradeTransferPresenter.TradeTransferUI {

    private PagerSlidingTabStrip mTransferTabs;
    private CustomViewPager mTransferPager;

    @Override
    protected TradeTransferPresenter.TradeTransferUI getUI() {
        return this;
    }

    @Override
    protected TradeTransferPresenter createPresenter() {
        return new TradeTransferPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied.
        return inflater.inflate(R.layout.fragment_trade_transfer, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTransferTabs = viewFinder.find(R.id.trade_transfer_tabs);
        mTransferPager = viewFinder.find(R.id.trade_transfer_pager);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mTransferPager.setAdapter(adapter);
        // The tabs are bound after the pager has its adapter, so they can read its pages.
        mTransferTabs.setViewPager(mTransferPager);
        mTransferTabs.setCurrentItem(0);
    }

    @Override
    public void showHistory() {
        // Index 2 is the third page, so the adapter needs at least three pages.
        mTransferPager.setCurrentItem(2);
    }

    public void showTransferIn() {
        mTransferPager.setCurrentItem(0);
    }
}
