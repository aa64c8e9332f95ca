/*
 * Shows the second-level help list: a top bar titled from the launching intent, and a ListView
 * whose adapter HelpListPresenter supplies through setAdapter. initView must run before
 * setAdapter, because listView is only assigned there. The lifecycle overrides report to the trace
 * engine and then delegate to the base class.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.bean.HelpItem;
import com.obronia.gjs.live.presenter.HelpListPresenter;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Describe: 帮助二级页面 列表
 */
@NBSInstrumented
public class HelpListActivity extends BaseActivity<HelpListPresenter, HelpListPresenter.HelpListUI>
        implements HelpListPresenter.HelpListUI, TraceFieldInterface {

    private TopBar mTopBar;
    private ListView listView;

    @Override
    protected int getContentView() {
        return R.layout.activity_help_list;
    }

    @Override
    protected HelpListPresenter createPresenter() {
        return new HelpListPresenter();
    }

    @Override
    protected HelpListPresenter.HelpListUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar = viewFinder.find(R.id.help_list_topbar);
        listView = viewFinder.find(R.id.help_info_list);
        // The title comes from the "data" string extra. If the intent lacks it, getStringExtra
        // returns null and that null reaches setTitle.
        mTopBar.setTitle(getIntent().getStringExtra("data"));
    }

    @Override
    public void setAdapter(CommonAdapter<HelpItem> adapter) {
        // The rows are HelpItem objects; calling this before initView would dereference a null
        // listView.
        listView.setAdapter(adapter);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Reports to the trace engine before the base class handles post-create, as the other
        // lifecycle hooks below do.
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
