/*
 * Activity shell for the financial news screen. It inflates activity_financial_news, creates a
 * FinancialNewsAPresenter with itself as the UI, and reports its lifecycle callbacks to the
 * tracing agent.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.presenter.FinancialNewsAPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  @Description 财经新闻 实现类
 */
@NBSInstrumented
public class FinancialNewsActivity extends BaseActivity<FinancialNewsAPresenter,FinancialNewsAPresenter.FinancialNewsAUI> implements FinancialNewsAPresenter.FinancialNewsAUI, TraceFieldInterface {

    @Override
    protected int getContentView() {
        return R.layout.activity_financial_news;
    }

    @Override
    protected FinancialNewsAPresenter createPresenter() {
        // A fresh presenter is created on each call, and getUI returns this activity as the
        // contract that presenter drives.
        return new FinancialNewsAPresenter();
    }

    @Override
    protected FinancialNewsAPresenter.FinancialNewsAUI getUI() {
        return this;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Reported under the runtime class name before the base activity's own onPostCreate runs.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        // Same order for resume: report first, then super.
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The start and stop notices reach the state monitor before the framework callbacks.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
