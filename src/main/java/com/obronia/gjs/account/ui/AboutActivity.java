/*
 * Shows the about screen. BaseActivity pairs AboutPresenter with this activity, which acts as the
 * presenter's AboutUI, inflates activity_about and hooks up the call and settings rows. The
 * presenter sends the version text back through setVersionName. A click either dials through
 * CommonFunc.callPhone or opens SystemSettingActivity. Every lifecycle override reports to the NBS
 * trace engine or state monitor before it calls the superclass.
 */
package com.obronia.gjs.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.AboutPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.utils.CommonFunc;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressWarnings({"ConstantConditions", "unused"})
@NBSInstrumented
public class AboutActivity extends BaseActivity<AboutPresenter, AboutPresenter.AboutUI> implements
        View.OnClickListener, AboutPresenter.AboutUI, TraceFieldInterface {
    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter();
    }

    @Override
    protected AboutPresenter.AboutUI getUI() {
        // Returning this makes the activity the view the presenter talks to, so setVersionName
        // calls from the presenter land here.
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void addEvent() {
        // Calls super first so the base class's events stay bound, then gives the two rows this
        // activity as their shared listener.
        super.addEvent();
        viewFinder.find(R.id.call_phone).setOnClickListener(this);
        viewFinder.find(R.id.system_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole switch, so a click on an id with no case is
        // still traced and the exit always follows the enter.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // 给我们打电话
            case R.id.call_phone:
                CommonFunc.callPhone(AboutActivity.this);
                break;
            case R.id.system_setting:
                startActivity(new Intent(this, SystemSettingActivity.class));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setVersionName(String versionName) {
        viewFinder.textView(R.id.app_version).setText(versionName);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace event fires before super, so the timing covers the base class's own
        // post-create work.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
