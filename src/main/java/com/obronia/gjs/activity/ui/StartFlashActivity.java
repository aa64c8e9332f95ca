/*
 * Hosts StartFlashPresenter as its own UI, returning -1 as its content view, and routes the back
 * key to the presenter's exit. That exit closes the popup, finishes cached activities and ends the
 * process. The remaining overrides report lifecycle events to the tracing engine and then defer to
 * the superclass.
 */
package com.obronia.gjs.activity.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.obronia.gjs.activity.presenter.StartFlashPresenter;
import com.obronia.gjs.activity.presenter.StartFlashPresenter.StartFlashUI;
import com.obronia.gjs.app.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StartFlashActivity extends BaseActivity<StartFlashPresenter, StartFlashPresenter.StartFlashUI>
        implements StartFlashPresenter.StartFlashUI, TraceFieldInterface {

    @Override
    protected StartFlashPresenter createPresenter() {
        return new StartFlashPresenter();
    }

    @Override
    protected StartFlashUI getUI() {
        return this;
    }

    @Override
    protected int getContentView() {
        return -1;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        // Only the back key is handled; returning true marks it consumed so super.onKeyUp is
        // skipped.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getPresenter().exit();
                return true;
        }
        return super.onKeyUp(keyCode, msg);
    }

@Override public void onPostCreate(Bundle savedInstanceState) {
    NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
}


@Override public void onPostResume() {
    NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
    super.onPostResume();
}


/**
 * Reports the start to the tracing monitor before the superclass runs, matching the stop report in
 * onStop.
 */
@Override public void onStart() {
  NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
  super.onStart();
}

@Override public void onStop() {
  NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
  super.onStop();
}

}
