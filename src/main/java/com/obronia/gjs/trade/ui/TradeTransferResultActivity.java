/*
 * Result screen shown after a transfer. The presenter fills in status, amount and times through
 * setResultInfo, and the single button closes the activity. The base activity takes the layout
 * from getContentView, the presenter from createPresenter and the callback target from getUI. The
 * four lifecycle overrides report to the tracing library before calling the superclass.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.trade.presenter.TradeTransferResultPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 转账成功
 */
@NBSInstrumented
public class TradeTransferResultActivity extends BaseActivity<TradeTransferResultPresenter, TradeTransferResultPresenter.TradeTransferResultUI> implements TradeTransferResultPresenter.TradeTransferResultUI, View.OnClickListener, TraceFieldInterface {


    @Override
    protected int getContentView() {
        return R.layout.activity_dotransfer_result;
    }

    @Override
    protected TradeTransferResultPresenter createPresenter() {
        return new TradeTransferResultPresenter();
    }

    @Override
    protected TradeTransferResultPresenter.TradeTransferResultUI getUI() {
        return this;
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.transfer_result_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.transfer_result_button:
                // This is the only case handled. Pressing the result button closes the activity.
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setResultInfo(String status, String money, String submitTime, String arriveTime) {
        viewFinder.textView(R.id.transfer_result).setText(status);
        // The amount is shown as given, after a yuan sign, and is not reformatted here.
        viewFinder.textView(R.id.transfer_result_money).setText("￥" + money);
        // When a time is empty or null, the layout's text stays in place. Otherwise the time fills
        // the placeholder of the format string resource.
        if(!TextUtils.isEmpty(submitTime)) {
            viewFinder.textView(R.id.transfer_time_submited).setText(String.format(getResources().getString(R.string.string_transfer_time_submit), submitTime));
        }
        if(!TextUtils.isEmpty(arriveTime)) {
            viewFinder.textView(R.id.transfer_time_arrived).setText(String.format(getResources().getString(R.string.string_transfer_time_arrive), arriveTime));
        }
    }

    public void onPostCreate(Bundle savedInstanceState)
    {
        // Records the post-create event under the class name before super runs.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    public void onPostResume()
    {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    public void onStart() {
        // activityStarted here and activityStopped in onStop both use the class name, so the
        // monitor can pair them.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
