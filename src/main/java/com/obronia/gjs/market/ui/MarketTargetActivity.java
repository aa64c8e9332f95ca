/*
 * Editor screen for one indicator's parameters, driven entirely by MarketTargetPresenter through
 * the MarketTargetUI methods. It holds three general number fields plus one MACD-only field. After
 * the UI is ready, the presenter chooses which rows are visible and fills in the titles, hints and
 * values. Save sends the raw text of all four fields to saveParam, and the other click target
 * resets them through resetParam. The lifecycle overrides report to the monitoring agent and then
 * call the base class.
 */
package com.obronia.gjs.market.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.market.presenter.MarketTargetPresenter;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MarketTargetActivity extends BaseActivity<MarketTargetPresenter, MarketTargetPresenter.MarketTargetUI> implements MarketTargetPresenter.MarketTargetUI, View.OnClickListener, TraceFieldInterface {
    private EditText param1;
    private EditText param2;
    private EditText param3;
    private EditText macdParam;
    @Override
    protected int getContentView() {
        return R.layout.activity_market_target;
    }

    @Override
    protected MarketTargetPresenter createPresenter() {
        return new MarketTargetPresenter();
    }

    @Override
    protected MarketTargetPresenter.MarketTargetUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        param1 = viewFinder.editText(R.id.market_target_param_ed1);
        param2 = viewFinder.editText(R.id.market_target_param_ed2);
        param3 = viewFinder.editText(R.id.market_target_param_ed3);
        // All four fields are looked up even if their rows stay hidden, because onClick reads
        // every one of them on save.
        macdParam = viewFinder.editText(R.id.macd_param_ed);

    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.market_target_reset).setOnClickListener(this);
        viewFinder.find(R.id.market_target_save).setOnClickListener(this);
    }

    @Override
    public void setDefaultValue(int ma_default) {
        // Takes a string resource id, not text; the presenter passes ids such as
        // R.string.ma_default.
        viewFinder.textView(R.id.market_target_param).setText(getString(ma_default));
    }

    @Override
    public void setTargetTitle(String title1, String title2, String title3) {
        viewFinder.textView(R.id.market_target_param_title1).setText(title1);
        viewFinder.textView(R.id.market_target_param_title2).setText(title2);
        viewFinder.textView(R.id.market_target_param_title3).setText(title3);
    }

    @Override
    public void setTargetInfo(String info1, String info2, String info3) {
        viewFinder.textView(R.id.market_target_param_info1).setText(info1);
        viewFinder.textView(R.id.market_target_param_info2).setText(info2);
        viewFinder.textView(R.id.market_target_param_info3).setText(info3);
    }

    @Override
    public void setDetail(int ma_target, int ma_target_detail) {
        TopBar topBar = (TopBar) viewFinder.find(R.id.market_target_topbar);
        topBar.setTitle(getString(ma_target));
        // default_target is used as a format string, with the indicator name as its single
        // argument.
        viewFinder.textView(R.id.market_target_title).setText(String.format(getString(R.string.default_target),getString(ma_target)));
        viewFinder.textView(R.id.market_target_detail).setText(getString(ma_target_detail));
    }

    @Override
    public void setValue1(int value) {
        // Concatenating with "" turns the int into its decimal text, e.g. 26 becomes "26".
        param1.setText(""+value);
    }

    @Override
    public void setValue2(int value) {
        param2.setText(""+value);
    }

    @Override
    public void setValue3(int value) {
        param3.setText(""+value);
    }

    @Override
    public void setMACDValue(int value) {
        macdParam.setText(""+value);
    }

    @Override
    public void showThirdParams() {
        // This only ever makes the third row visible; nothing here hides it again.
        viewFinder.find(R.id.market_target_param_layout3).setVisibility(View.VISIBLE);
    }

    @Override
    public void showMacdParams() {
        viewFinder.find(R.id.market_target_macd_info).setVisibility(View.VISIBLE);
        viewFinder.find(R.id.macd_param_layout).setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the reset and save views have this listener, so any id other than save is the reset
        // button.
        if(v.getId() == R.id.market_target_save){
            // Hidden fields are sent too; the presenter ignores the ones its indicator does not
            // use.
            getPresenter().saveParam(param1.getText().toString(),
                    param2.getText().toString(),param3.getText().toString(),macdParam.getText().toString());
        }else {
            getPresenter().resetParam();
        }
        NBSEventTraceEngine.onClickEventExit();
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
