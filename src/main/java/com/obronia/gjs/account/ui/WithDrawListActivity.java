/*
 * Hosts the withdrawal records list, and WithDrawListPresenter drives it through the view returned
 * by getListView. The activity itself supplies only the layout, the presenter, and itself as the
 * UI. It also reports lifecycle events to the NetworkBench agent.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.WithDrawListPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WithDrawListActivity extends BaseActivity<WithDrawListPresenter, WithDrawListPresenter.WithDrawListUI> implements WithDrawListPresenter.WithDrawListUI ,TraceFieldInterface{

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw_list;
    }

    @Override
    protected void initView() {
        // initView and addEvent only defer to BaseActivity, since all list setup is done by the
        // presenter.
        super.initView();
    }

    @Override
    protected void addEvent() {
        super.addEvent();
    }

    @Override
    protected WithDrawListPresenter createPresenter() {
        return new WithDrawListPresenter();
    }

    @Override
    protected WithDrawListPresenter.WithDrawListUI getUI() {
        return this;
    }

    @Override
    public XListView getListView() {
        // Looks up the view on each call. The layout must hold an XListView under this id, or the
        // cast fails.
        return (XListView) viewFinder.find(R.id.redpackets_details_listview);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The class name is the key sent to the monitoring agent, and it is sent before the super
        // call.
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
        // Start and stop are reported to the agent's state monitor before the framework callbacks
        // run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
