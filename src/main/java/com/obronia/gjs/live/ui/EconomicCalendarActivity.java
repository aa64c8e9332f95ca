/*
 * Activity shell for the economic calendar screen. It inflates activity_new_economic_canlendar,
 * creates an EconomicCalendarAPresenter and serves as that presenter's UI. It also reports its
 * lifecycle callbacks to the tracing agent.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.presenter.EconomicCalendarAPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  @Description 经济历 实现类
 */
@NBSInstrumented
public class EconomicCalendarActivity extends BaseActivity<EconomicCalendarAPresenter,EconomicCalendarAPresenter.EconomicCalendarAUI> implements EconomicCalendarAPresenter.EconomicCalendarAUI, TraceFieldInterface {

    @Override
    protected int getContentView() {
        return R.layout.activity_new_economic_canlendar;
    }

    @Override
    protected EconomicCalendarAPresenter createPresenter() {
        // A new presenter is created on each call, and getUI hands this activity to it as the view
        // contract.
        return new EconomicCalendarAPresenter();

    }

    @Override
    protected EconomicCalendarAPresenter.EconomicCalendarAUI getUI() {
        return this;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // getClass().getName() gives the runtime class name, so a subclass would report under its
        // own name.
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
