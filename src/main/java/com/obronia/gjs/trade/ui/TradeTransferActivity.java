/*
 * Sets up the transfer screen with its layout and a TradeTransferAPresenter, adding no view setup
 * of its own beyond BaseActivity. Each lifecycle override reports the activity's class name to the
 * tracing agent before calling super.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.trade.presenter.TradeTransferAPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 出入金
 */
@NBSInstrumented
public class TradeTransferActivity extends BaseActivity<TradeTransferAPresenter, TradeTransferAPresenter.TradeTransferAUI> implements  TradeTransferAPresenter.TradeTransferAUI, TraceFieldInterface {

    @Override
    protected int getContentView() {
        return R.layout.activity_trade_transfer;
    }

    @Override
    protected TradeTransferAPresenter createPresenter() {
        return new TradeTransferAPresenter();
    }

    @Override
    protected TradeTransferAPresenter.TradeTransferAUI getUI() {
        return this;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The class name identifies this screen in the tracing agent's events.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are both reported by class name, so the monitor sees this activity enter
        // and leave the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
