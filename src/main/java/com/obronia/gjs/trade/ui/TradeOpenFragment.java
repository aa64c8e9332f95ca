/*
 * Shows a pull-to-refresh list for opening trades; the presenter fills and refreshes it through
 * getListView and getRefreshView. A product code passed in through setCurProdCode goes straight to
 * the presenter once the root view exists. Otherwise it is stored in pendingProdCode and applied
 * in executeOnceAfterCreateView.
 */
package com.obronia.gjs.trade.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshListView;
import com.obronia.gjs.trade.presenter.TradeOpenPresenter;

public class TradeOpenFragment extends BaseFragment<TradeOpenPresenter, TradeOpenPresenter.TradeOpenUI> implements TradeOpenPresenter.TradeOpenUI {
    private PullToRefreshListView refreshListView;

    @Override
    protected TradeOpenPresenter.TradeOpenUI getUI() {
        return this;
    }

    @Override
    protected TradeOpenPresenter createPresenter() {
        return new TradeOpenPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_open, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshListView = (PullToRefreshListView) viewFinder.find(R.id.trade_open_refresh);
        // Zero divider height and a transparent divider leave no visible line between rows.
        refreshListView.getRefreshableView().setDividerHeight(0);
        refreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
    }

    @Override
    public ListView getListView() {
        // Returns the inner ListView; refreshListView is assigned in initViews, so this needs
        // initViews to have run.
        return refreshListView.getRefreshableView();
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return refreshListView;
    }

    /**
     * Null means no code is waiting. A later call before the view exists replaces an earlier one,
     * so only the latest code is kept.
     */
    private String pendingProdCode;

    /**
     * A code sent before the fragment sets up (a jump that opens the trade page) is kept and
     * chosen once it has.
     */
    public void setCurProdCode(String prodCode){
        // A non-null root view means the view is set up, so the presenter can select the product
        // right away.
        if(getRootView()!=null)
            getPresenter().setCurProd(prodCode);
        else
            pendingProdCode = prodCode;
    }

    @Override
    protected void executeOnceAfterCreateView() {
        super.executeOnceAfterCreateView();
        // Applies the held code, if any, once the view exists.
        if (pendingProdCode != null) getPresenter().setCurProd(pendingProdCode);
    }

}
