/*
 * Shows trading history as two swipeable pages, deal history and delegate history, under a tab
 * strip, with a back button that finishes the activity. initView creates both fragments, wraps
 * them in HistoryPagerAdapter and binds the strip to the pager; addEvent then wires the back
 * button. The lifecycle overrides report each event to the tracing hooks before calling super.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.trade.presenter.TradeHistoryPresenter;
import com.obronia.gjs.view.PagerSlidingTab.PagerSlidingTabStrip;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TradeHistoryActivity extends BaseActivity<TradeHistoryPresenter, TradeHistoryPresenter.TradeHistoryUI> implements TradeHistoryPresenter.TradeHistoryUI, TraceFieldInterface {
    private PagerSlidingTabStrip strip;

    private ViewPager pager;

    @Override
    protected int getContentView() {
        return R.layout.activity_trade_history;
    }

    @Override
    protected TradeHistoryPresenter createPresenter() {
        return new TradeHistoryPresenter();
    }

    @Override
    protected TradeHistoryPresenter.TradeHistoryUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();

        strip= (PagerSlidingTabStrip) viewFinder.find(R.id.trade_history_strip);
        // The 17dp size is converted to pixels before it reaches the strip.
        strip.setTextSize(PixelUtils.dp2px(17));
        pager = (ViewPager) viewFinder.find(R.id.trade_history_viewpager);
        // List order fixes page order: index 0 is deal history and index 1 is delegate history.
        // getPageTitle relies on this order.
        List<Fragment> frgList=new ArrayList<>();
        frgList.add(Fragment.instantiate(this,DealHistoryFragment.class.getName()));
        frgList.add(Fragment.instantiate(this,DelegateHistoryFragment.class.getName()));
        HistoryPagerAdapter adapter=new HistoryPagerAdapter(getSupportFragmentManager(),frgList);
        pager.setAdapter(adapter);
        // The strip is bound only after the pager has its adapter.
        strip.setViewPager(pager);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        // The back control simply finishes this activity.
        viewFinder.find(R.id.trade_history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override notifies tracing first, then runs the normal lifecycle through
        // super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * An inner class, so getPageTitle can use the activity's getResources. It pages over the list
     * it is given, and its count is that list's size.
     */
    class HistoryPagerAdapter extends FragmentPagerAdapter{

        private List<Fragment> frgList;
        public HistoryPagerAdapter(FragmentManager fm, List<Fragment> frgList) {
            super(fm);
            this.frgList = frgList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in initView instead of creating new ones.
            return frgList.get(position);
        }

        @Override
        public int getCount() {
            return frgList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled deal history and any other position delegate history.
            return getResources().getString(position==0?R.string.deal_history:R.string.delegate_history);
        }
    }

}
