/*
 * Shows transfer history in a pull-to-refresh section list with pinned headers. A pull in either
 * direction goes to the presenter's request, given the refresh view. The presenter reports back
 * through setAdapter, refreshComplete, dealLoad and the empty-view methods.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.customview.PinnedSectionListView;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshBase;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshSectionListView;
import com.obronia.gjs.trade.model.SectionAdapter;
import com.obronia.gjs.trade.presenter.TradeTransferHistoryPresenter;

/**
 * 出入金历史
 */
public class TradeTransferHistoryFragment extends BaseFragment<TradeTransferHistoryPresenter, TradeTransferHistoryPresenter.TradeTransferHistoryUI> implements TradeTransferHistoryPresenter.TradeTransferHistoryUI {

    private PullToRefreshSectionListView mTransferListView;

    @Override
    protected TradeTransferHistoryPresenter.TradeTransferHistoryUI getUI() {
        return this;
    }

    @Override
    protected TradeTransferHistoryPresenter createPresenter() {
        return new TradeTransferHistoryPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer_history, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTransferListView = viewFinder.find(R.id.transfer_history_listview);
        mTransferListView.setRefreshing(false);
        // BOTH starts the list with pull down and pull up enabled.
        mTransferListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        // A single listener handles pulls from both ends.
        mTransferListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
                // The refresh view is passed on so the presenter can inspect it.
                getPresenter().request(refreshView);
            }
        });
    }

    @Override
    public void setAdapter(SectionAdapter adapter) {
        mTransferListView.setAdapter(adapter);
    }

    @Override
    public void refreshComplete() {
        // Ends the refreshing state shown by the list.
        mTransferListView.onRefreshComplete();
    }

    @Override
    public void dealLoad(boolean mHasMore) {
        // true limits pulls to the start of the list; false enables both ends.
        if (mHasMore) {
            mTransferListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mTransferListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void setEmptyView(View view) {
        // Shown in place of the list when its adapter is empty.
        mTransferListView.setEmptyView(view);
    }

    @Override
    public void removeEmptyView() {
        // Null removes the empty view.
        mTransferListView.setEmptyView(null);
    }
}
