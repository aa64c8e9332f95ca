/*
 * Screen that inflates activity_exchange_login and pairs with ExchangeAccountLoginPresenter,
 * passing itself as that presenter's UI. Its own code only wires layout and presenter, and the
 * four lifecycle overrides report to NetworkBench tracing.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.trade.presenter.ExchangeAccountLoginPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExchangeAccountLoginActivity extends BaseActivity<ExchangeAccountLoginPresenter,
        ExchangeAccountLoginPresenter.ExchangeAccountLoginUI> implements ExchangeAccountLoginPresenter.ExchangeAccountLoginUI,
        TraceFieldInterface {
    @Override
    protected int getContentView() {
        // The base activity is expected to inflate this layout and attach the presenter created
        // below.
        return R.layout.activity_exchange_login;
    }

    @Override
    protected ExchangeAccountLoginPresenter createPresenter() {
        return new ExchangeAccountLoginPresenter();
    }

    @Override
    protected ExchangeAccountLoginPresenter.ExchangeAccountLoginUI getUI() {
        return this;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports the class name to the NetworkBench trace engine or state
        // monitor before calling super.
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
        // Start and stop are paired so the monitor sees this activity go to and leave the
        // foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
