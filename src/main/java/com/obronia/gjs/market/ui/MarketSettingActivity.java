/*
 * Settings screen for the chart, with a day-mode check box and six rows, one per indicator. Each
 * row shows a summary string that MarketSettingPresenter supplies through updateTarget. Toggling
 * the box asks the presenter to change K-line colours. Tapping a row passes a key such as "k_ma"
 * to toTargetSet, and the reset row calls clearAllParams. The lifecycle overrides only report
 * start, stop, post-create and post-resume to the monitoring agent before handing on to the base
 * class.
 */
package com.obronia.gjs.market.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.market.presenter.MarketSettingPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MarketSettingActivity extends BaseActivity<MarketSettingPresenter, MarketSettingPresenter.MarketSettingUI> implements MarketSettingPresenter.MarketSettingUI, CompoundButton.OnCheckedChangeListener, View.OnClickListener, TraceFieldInterface {
    private CheckBox dayCheck;
    @Override
    protected int getContentView() {
        return R.layout.activity_market_setting;
    }

    @Override
    protected MarketSettingPresenter createPresenter() {
        return new MarketSettingPresenter();
    }

    @Override
    protected MarketSettingPresenter.MarketSettingUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        dayCheck = (CheckBox) viewFinder.find(R.id.day_mode_box);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        // The listener is attached here, so any later setChecked that changes the state, including
        // one from setDayMode, also reaches onCheckedChanged and changeKlineColor.
        dayCheck.setOnCheckedChangeListener(this);
        viewFinder.find(R.id.ma_target_layout).setOnClickListener(this);
        viewFinder.find(R.id.boll_target_layout).setOnClickListener(this);
        viewFinder.find(R.id.macd_target_layout).setOnClickListener(this);
        viewFinder.find(R.id.kdj_target_layout).setOnClickListener(this);
        viewFinder.find(R.id.rsi_target_layout).setOnClickListener(this);
        viewFinder.find(R.id.wr_target_layout).setOnClickListener(this);
        viewFinder.find(R.id.reset_all_params).setOnClickListener(this);
    }

    @Override
    public void setDayMode(boolean isDay) {
        // CompoundButton calls the registered listener only when the value actually changes, so
        // setting the current state again triggers nothing.
        dayCheck.setChecked(isDay);
    }

    @Override
    public void updateTarget(String ma, String boll, String macd, String kdj, String rsi, String wr) {
        viewFinder.textView(R.id.ma_value).setText(ma);
        viewFinder.textView(R.id.boll_value).setText(boll);
        viewFinder.textView(R.id.macd_value).setText(macd);
        viewFinder.textView(R.id.kdj_value).setText(kdj);
        viewFinder.textView(R.id.rsi_value).setText(rsi);
        viewFinder.textView(R.id.wr_value).setText(wr);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        getPresenter().changeKlineColor(isChecked);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The key strings passed below must match the cases in MarketTargetPresenter's switches.
        // Any other view id falls through without effect.
        switch (v.getId()) {
            case R.id.ma_target_layout:
                getPresenter().toTargetSet("k_ma");
                break;
            case R.id.boll_target_layout:
                getPresenter().toTargetSet("k_boll");
                break;
            case R.id.macd_target_layout:
                getPresenter().toTargetSet("k_macd");
                break;
            case R.id.kdj_target_layout:
                getPresenter().toTargetSet("k_kdj");
                break;
            case R.id.rsi_target_layout:
                getPresenter().toTargetSet("k_rsi");
                break;
            case R.id.wr_target_layout:
                getPresenter().toTargetSet("k_wr");
                break;
            case R.id.reset_all_params:
                getPresenter().clearAllParams();
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The agent is told of each lifecycle event before the base class handles it.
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
