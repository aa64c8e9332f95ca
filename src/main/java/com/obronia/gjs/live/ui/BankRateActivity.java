/*
 * Hosts the list screen driven by BankRatePresenter, acting as its own UI. getListView supplies
 * the list to the presenter and styles it with a light 1dp divider. The lifecycle overrides report
 * to the NBS monitoring agent and then delegate to the superclass.
 */
package com.obronia.gjs.live.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.presenter.BankRatePresenter;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BankRateActivity extends BaseActivity<BankRatePresenter, BankRatePresenter.BankRateUI> implements BankRatePresenter.BankRateUI, TraceFieldInterface {
    private XListView listview;

    @Override
    protected int getContentView() {
        return R.layout.activity_bank_rate;
    }

    @Override
    protected BankRatePresenter createPresenter() {
        return new BankRatePresenter();
    }

    @Override
    protected BankRatePresenter.BankRateUI getUI() {
        return this;
    }

    /**
     * Finds the list again and reapplies the divider on every call. Repeated calls give the same
     * result, and the listview field is only refreshed here.
     */
    @Override
    public XListView getListView() {
        listview = (XListView) viewFinder.find(R.id.bank_rate_listview);
        listview.setDivider(new ColorDrawable(getResources().getColor(R.color.color_E5E5E5)));
        // dp2px converts the 1dp height to pixels for the current screen density.
        listview.setDividerHeight(PixelUtils.dp2px(1f));
        return listview;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The agent is notified before super in each lifecycle override.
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
}
