/*
 * Hosts the province and city picker. BaseActivity pairs ObroniaProvincesCitiesPresenter with this
 * activity as its view and inflates activity_obronia_provinces_cities, and no view logic lives
 * here. ObroniaBindCardActivity starts it for result and reads the "province" and "city" extras
 * from the intent it returns.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.ObroniaProvincesCitiesPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressWarnings({"ConstantConditions", "unused"})
@NBSInstrumented
public class ObroniaProvincesCities extends BaseActivity<ObroniaProvincesCitiesPresenter, ObroniaProvincesCitiesPresenter.ObroniaProvincesCitiesUI>
        implements ObroniaProvincesCitiesPresenter.ObroniaProvincesCitiesUI, TraceFieldInterface {
    @Override
    protected ObroniaProvincesCitiesPresenter createPresenter() {
        return new ObroniaProvincesCitiesPresenter();
    }

    @Override
    protected ObroniaProvincesCitiesPresenter.ObroniaProvincesCitiesUI getUI() {
        // The activity itself is the UI the presenter drives.
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_obronia_provinces_cities;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override first reports to the NBS trace engine or state monitor and then
        // calls super, so the normal lifecycle behaviour is kept.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // activityStarted and activityStopped use the class name, so the monitor records this
        // picker separately from the screen that opened it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
