/*
 * Hosts the market tabs: a top bar with an edit action on the right, a tab strip, and a ViewPager
 * whose pages come from MarketPresenter. The presenter supplies the adapter through
 * setFragmentAdapter. A tap on the top bar's right text asks the presenter to open editing through
 * toEdit.
 */
package com.obronia.gjs.market.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.market.presenter.MarketPresenter;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;
import com.obronia.gjs.view.PagerSlidingTab.PagerSlidingTabStrip;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MarketFragment extends BaseFragment<MarketPresenter, MarketPresenter.MarketUI> implements MarketPresenter.MarketUI {

    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;
    private TopBar topBar;

    @Override
    protected MarketPresenter.MarketUI getUI() {
        return this;
    }

    @Override
    protected MarketPresenter createPresenter() {
        return new MarketPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market, null, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        topBar = (TopBar) viewFinder.find(R.id.market_topbar);
        topBar.setRightText(getString(R.string.string_editor_text));
        // The left item of the top bar is hidden, so only the right edit text is active.
        topBar.setLeftVisiblity(View.GONE);
        tabStrip = (PagerSlidingTabStrip) viewFinder.find(R.id.market_indicator);
        // The text size is converted from 12dp to pixels before it reaches the strip.
        tabStrip.setTextSize(PixelUtils.dp2px(12));
        pager = (ViewPager) viewFinder.find(R.id.market_pager);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click so the tracing engine records it as
                // one event around toEdit.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getPresenter().toEdit();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void setFragmentAdapter(PagerAdapter adapter){
        // The pager receives its adapter first, so the strip is bound to a pager that already has
        // its pages and can build one tab per page.
        pager.setAdapter(adapter);
        tabStrip.setViewPager(pager);
    }


}
