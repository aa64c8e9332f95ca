/*
 * Shows a pull-to-refresh list of market rows whose data and adapter come from
 * GoodsMarketPresenter. initViews finds the list, turns off load-more, and adds a footer and an
 * empty view. addEvent then routes each pull-to-refresh to the presenter's queryData. The
 * presenter reaches the list through getListView and hands over its adapter through setAdapter.
 */
package com.obronia.gjs.market.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.market.bean.MarketDataBase;
import com.obronia.gjs.market.model.MarketAdapter;
import com.obronia.gjs.market.presenter.GoodsMarketPresenter;
import com.obronia.gjs.view.XListView;

public class GoodsMarketFragment extends BaseFragment<GoodsMarketPresenter, GoodsMarketPresenter.GoodsMarketUI> implements GoodsMarketPresenter.GoodsMarketUI {
    private XListView listView;
    private View footerView;
    @Override
    protected GoodsMarketPresenter.GoodsMarketUI getUI() {
        return this;
    }

    @Override
    protected GoodsMarketPresenter createPresenter() {
        return new GoodsMarketPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_good_market,null,false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = (XListView) viewFinder.find(R.id.good_market_list);
        // Only pull-to-refresh is active; paging at the bottom is switched off.
        listView.setPullLoadEnable(false);
        addFooter();
        addEmpty();
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getPresenter().queryData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void addEmpty() {
        // Registers a view from this fragment's own layout as the list's empty view.
        View view = viewFinder.find(R.id.market_empty_view);
        listView.setEmptyView(view);
    }

    private void addFooter() {
        // The view is inflated with no parent, so layout params on the root of empty_view are not
        // applied. It is added as a footer before any adapter is set.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view,null);
        listView.addFooterView(footerView);
    }

    @Override
    public XListView getListView() {
        return listView;
    }

    @Override
    public void setAdapter(MarketAdapter<MarketDataBase> adapter) {
        listView.setAdapter(adapter);
    }

}
