/*
 * Shows the result of a withdrawal. The presenter from createPresenter gets this activity as its
 * UI and calls showWithDrawResult with an amount and card text, which fill the layout's text
 * views. The single confirm button closes the screen. The lifecycle overrides report post-create,
 * post-resume, start and stop to the NBS monitoring agent before passing each call on to super.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.WithDrawResultPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 提现结果界面
 */
@NBSInstrumented
public class WithDrawResultActivity extends BaseActivity<WithDrawResultPresenter, WithDrawResultPresenter
        .WithDrawResultUI> implements WithDrawResultPresenter.WithDrawResultUI, View
        .OnClickListener, TraceFieldInterface{
    @Override
    protected WithDrawResultPresenter createPresenter() {
        return new WithDrawResultPresenter();
    }

    @Override
    protected WithDrawResultPresenter.WithDrawResultUI getUI() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_with_draw_result;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        // This is the only listener wired here, and it is attached after super.addEvent() has run.
        viewFinder.find(R.id.btn_with_drawals_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the switch, so a click with an unmatched id is
        // still recorded as a complete event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_with_drawals_sure:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showWithDrawResult(String amount, String bankCardStr) {
        viewFinder.textView(R.id.withdraw_amount)
                .setText(amount);
        TextView text = viewFinder.textView(R.id.withdraw_bankcard);
        text.setText(String.format(getResources().getString(R.string.string_with_drawals_to), bankCardStr));
        // The apply time is the device clock at display time, not a value passed in by the
        // presenter.
        viewFinder.textView(R.id.withdraw_apply_time)
                .setText(MiscUtil.getSimpleTimeString5(System.currentTimeMillis()));
        // The expected result time is now plus one day: 1*24*60*60*1000 = 86,400,000 ms. That fits
        // in an int before it is added to the long timestamp.
        viewFinder.textView(R.id.withdraw_result_time)
                .setText(MiscUtil.getSimpleTimeString5(System.currentTimeMillis() + 1 * 24 * 60 * 60 * 1000));
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The agent is notified before super runs, so the event is recorded ahead of the base
        // class's own handling.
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
