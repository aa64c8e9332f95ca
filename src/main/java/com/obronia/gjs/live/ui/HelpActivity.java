/*
 * Activity shell for the help screen. It inflates activity_help_new, creates a HelpAPresenter with
 * itself as the UI, and reports its lifecycle callbacks to the tracing agent.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.presenter.HelpAPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  @Description 帮助
 */
@NBSInstrumented
public class HelpActivity extends BaseActivity<HelpAPresenter,HelpAPresenter.HelpAUI> implements HelpAPresenter.HelpAUI, TraceFieldInterface {

    @Override
    protected int getContentView() {
        return R.layout.activity_help_new;
    }

    @Override
    protected HelpAPresenter createPresenter() {
        // Each call creates a new presenter, and getUI supplies this activity as the contract it
        // drives.
        return new HelpAPresenter();
    }

    @Override
    protected HelpAPresenter.HelpAUI getUI() {
        return this;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Sent under the runtime class name before the base activity's onPostCreate runs.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        // Reported before super.onPostResume().
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The state monitor hears of the start and stop before the framework callbacks run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
