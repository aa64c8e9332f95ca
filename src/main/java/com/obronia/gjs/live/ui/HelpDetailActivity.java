/*
 * Shows one help entry's title and HTML body and lets the user mark it useful or not useful. The
 * base activity pairs this view with a HelpDetailPresenter through createPresenter and getUI.
 * setTitle and setContent are the entry points the presenter interface declares, and the two
 * feedback rows call back into the presenter from onClick. Lifecycle overrides report to the trace
 * engine before delegating to the base class.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.presenter.HelpDetailPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HelpDetailActivity extends BaseActivity<HelpDetailPresenter,HelpDetailPresenter.HelpDetailUI>
        implements HelpDetailPresenter.HelpDetailUI, View.OnClickListener, TraceFieldInterface {

    @Override
    protected int getContentView() {
        return R.layout.activity_help_detail;
    }

    @Override
    protected HelpDetailPresenter createPresenter() {
        return new HelpDetailPresenter();
    }

    @Override
    protected HelpDetailPresenter.HelpDetailUI getUI() {
        return this;
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        // Both feedback rows share this activity as their listener, and onClick tells them apart
        // by view id.
        viewFinder.find(R.id.help_use_layout).setOnClickListener(this);
        viewFinder.find(R.id.help_unuse_layout).setOnClickListener(this);
    }

    @Override
    public void setContent(String desc) {
        // desc is parsed as HTML, so markup in the help body renders as styled text instead of raw
        // tags.
        viewFinder.textView(R.id.help_content).setText(Html.fromHtml(desc));
    }

    @Override
    public void setTitle(String title) {
        // This writes to the help_title view, not the window title, because it takes a String
        // rather than Activity's CharSequence.
        viewFinder.textView(R.id.help_title).setText(title);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the switch so the trace engine covers the whole click;
        // an id outside both cases falls straight through to the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.help_use_layout:
                // true records the entry as useful, and the false branch below records it as not
                // useful.
                getPresenter().helpUseful(true);
                break;
            case R.id.help_unuse_layout:
                getPresenter().helpUseful(false);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook passes the class name to the trace engine first, then lets the base
        // class run.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
