/*
 * Fragment that reuses the shared activity_news layout for financial news. It hides the layout's
 * top bar, and its presenter reaches the list through getListView.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.live.presenter.FinancialNewsPresenter;
import com.obronia.gjs.view.XListView;

/**
 *  @Description 财经新闻 实现类
 */
public class FinancialNewsFragment extends BaseFragment<FinancialNewsPresenter,FinancialNewsPresenter.FinancialNewsUI> implements FinancialNewsPresenter.FinancialNewsUI {
    @Override
    protected FinancialNewsPresenter.FinancialNewsUI getUI() {
        return this;
    }

    @Override
    protected FinancialNewsPresenter createPresenter() {
        return new FinancialNewsPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_news,container,false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The shared layout has its own top bar, which is hidden so that only the list area shows.
        viewFinder.find(R.id.topbar).setVisibility(View.GONE);
    }

    @Override
    public XListView getListView() {
        // Looks up news_listview through viewFinder on each call and casts the result to
        // XListView.
        XListView xListView = (XListView)viewFinder.find(R.id.news_listview);
        return xListView;
    }
}
