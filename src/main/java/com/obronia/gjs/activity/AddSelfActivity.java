/*
 * Lists products from AddSelfPresenter, which owns the data and hands its adapter in through
 * setAdapter. The activity only forwards row taps by position to selectItem and the top bar's
 * right button to save. The left button closes without saving. Each click handler wraps its work
 * between an enter and an exit call to the performance tracing agent. The post-create,
 * post-resume, start and stop hooks report to that agent before the normal lifecycle runs.
 */
package com.obronia.gjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obronia.gjs.R;
import com.obronia.gjs.adapter.EditorSelfAdapter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.mymarket.presenter.AddSelfPresenter;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 添加自选: the products of every exchange with a check box each; a tap on a row checks or
 * unchecks it and 完成 saves the checked ones as the self-selected list.
 */
@NBSInstrumented
public class AddSelfActivity extends BaseActivity<AddSelfPresenter, AddSelfPresenter.AddSelfUI> implements AddSelfPresenter.AddSelfUI, AdapterView.OnItemClickListener, TraceFieldInterface {

    private TopBar topbar;
    private ListView listView;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_self_market;
    }

    @Override
    protected AddSelfPresenter createPresenter() {
        return new AddSelfPresenter();
    }

    @Override
    protected AddSelfPresenter.AddSelfUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        topbar = (TopBar) viewFinder.find(R.id.add_self_topbar);
        topbar.setTitle(getString(R.string.string_add_self));
        topbar.setRightText(getString(R.string.string_finish));
        listView = viewFinder.listView(R.id.add_self_list);
    }

    /**
     * Depends on initView having run first, since it uses the topbar and listView that initView
     * finds.
     */
    @Override
    protected void addEvent() {
        super.addEvent();
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getPresenter().save();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        listView.setOnItemClickListener(this);
    }

    /**
     * Called by the presenter once it has built the adapter; the list shows no rows before this.
     */
    @Override
    public void setAdapter(EditorSelfAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Only the position goes on, and the presenter's adapter decides which item it names, so
     * positions stay in step only while that adapter backs the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getPresenter().selectItem(position);
    }

    /**
     * Each lifecycle hook notes its event to the tracing agent and then runs the normal lifecycle
     * through super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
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
