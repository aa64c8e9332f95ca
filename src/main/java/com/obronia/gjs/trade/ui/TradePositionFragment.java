/*
 * Holds a pull-to-refresh list for positions, whose presenter reaches the list through getListView
 * and fills it. A pull down asks the presenter to refresh; the pull-up callback does nothing.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshBase;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshListView;
import com.obronia.gjs.trade.presenter.TradePositionPresenter;

/**
 * 持仓
 */
public class TradePositionFragment extends BaseFragment<TradePositionPresenter, TradePositionPresenter.TradePositionUI> implements TradePositionPresenter.TradePositionUI{

    private PullToRefreshListView mListView;


    @Override
    protected TradePositionPresenter.TradePositionUI getUI() {
        return this;
    }

    @Override
    protected TradePositionPresenter createPresenter() {
        return new TradePositionPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_position_new, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mListView = viewFinder.find(R.id.trade_position_listview);
        // No divider between rows, and a transparent selector so pressed rows show no highlight.
        mListView.getRefreshableView().setDividerHeight(0);
        mListView.getRefreshableView().setSelector(R.color.transparent);
    }

    @Override
    protected void addEvent() {
        super.addEvent();

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getPresenter().pullRefresh();
            }

            // Left empty, so a pull up triggers no request.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only forwards to the base fragment.
        super.onHiddenChanged(hidden);
    }
}
