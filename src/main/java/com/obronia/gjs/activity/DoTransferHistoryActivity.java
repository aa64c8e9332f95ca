/*
 * Sets the title and adds TradeTransferHistoryFragment, which does the listing, into
 * transfer_history_content under its simple class name as tag. The DoTransferPresenter created
 * here gets this activity as its UI. The lifecycle hooks report post-create, post-resume, start
 * and stop to the tracing agent before the normal lifecycle runs.
 */
package com.obronia.gjs.activity;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.activity.presenter.DoTransferPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.trade.ui.TradeTransferHistoryFragment;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 转账记录: the transfer history of DoTransferActivity, the history list under a title bar.
 */
@NBSInstrumented
public class DoTransferHistoryActivity extends BaseActivity<DoTransferPresenter, DoTransferPresenter.DoTransferUI> implements DoTransferPresenter.DoTransferUI, TraceFieldInterface {

    @Override
    protected DoTransferPresenter createPresenter() {
        return new DoTransferPresenter();
    }

    @Override
    protected DoTransferPresenter.DoTransferUI getUI() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_do_transfer_history;
    }

    @Override
    protected void initView() {
        super.initView();
        // Found with findViewById rather than viewFinder; main_head_layout must be a TopBar in the
        // layout, or the cast throws.
        TopBar topbar = (TopBar) findViewById(R.id.main_head_layout);
        topbar.setTitle(getString(R.string.string_transfer_records));
        // The tag lets the fragment restored after a recreation be found again, so the check below
        // adds it only once.
        String tag = TradeTransferHistoryFragment.class.getSimpleName();
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.transfer_history_content, instanceFragment(TradeTransferHistoryFragment.class.getName(), null), tag)
                    .commit();
        }
    }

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
