/*
 * Hosts the list screen driven by DYFPresenter, acting as its own UI. getListView returns the list
 * styled with a light 1dp divider, and the lifecycle overrides report to the NBS monitoring agent
 * before delegating to the superclass.
 */
package com.obronia.gjs.live.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.presenter.DYFPresenter;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DYFActivity extends BaseActivity<DYFPresenter, DYFPresenter.DYFUI> implements DYFPresenter.DYFUI, TraceFieldInterface {
    private XListView listview;

    @Override
    protected int getContentView() {
        return R.layout.activity_dyf;
    }

    @Override
    protected DYFPresenter createPresenter() {
        return new DYFPresenter();
    }

    @Override
    protected DYFPresenter.DYFUI getUI() {
        return this;
    }

    /**
     * Each call looks the list up again and reapplies the divider. The result is the same every
     * time, and the listview field changes only here.
     */
    @Override
    public XListView getListView() {
        listview = (XListView) viewFinder.find(R.id.dyf_listview);
        listview.setDivider(new ColorDrawable(getResources().getColor(R.color.color_E5E5E5)));
        // dp2px turns 1dp into pixels for the current screen density.
        listview.setDividerHeight(PixelUtils.dp2px(1f));
        return listview;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The agent is notified before super in each override.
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
