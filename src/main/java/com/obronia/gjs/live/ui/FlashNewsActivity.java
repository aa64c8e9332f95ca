/*
 * Activity shell for the flash news screen. It inflates activity_flash_news, creates a
 * FlashNewsAPresenter with itself as the UI, and reports its lifecycle callbacks to the tracing
 * agent.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.presenter.FlashNewsAPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  @Description 及时讯 实现类
 */
@NBSInstrumented
public class FlashNewsActivity extends BaseActivity<FlashNewsAPresenter,FlashNewsAPresenter.FlashNewsAUI> implements FlashNewsAPresenter.FlashNewsAUI, TraceFieldInterface {

    @Override
    protected int getContentView() {
        return R.layout.activity_flash_news;
    }

    @Override
    protected FlashNewsAPresenter createPresenter() {
        // A new presenter is created on each call, and getUI returns this activity as that
        // presenter's view contract.
        return new FlashNewsAPresenter();
    }

    @Override
    protected FlashNewsAPresenter.FlashNewsAUI getUI() {
        return this;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The event carries the runtime class name and is sent before the base class handles it.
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
        // The state monitor is told of the start and stop before the framework callbacks.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
