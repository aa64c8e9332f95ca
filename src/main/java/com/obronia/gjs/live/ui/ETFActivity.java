/*
 * Shows an ETF screen made of a chart and a list, driven by ETFPresenter with the activity itself
 * as its UI. The presenter gets the list through getListView, which also gives it a 1dp divider in
 * color_E5E5E5, and hands a built chart to setETFChart. Each change in the radio group goes to the
 * presenter as the checked button's id. The base class must call initView before addEvent, because
 * addEvent uses the radio group that initView looks up.
 */
package com.obronia.gjs.live.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.presenter.ETFPresenter;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.achartengine.GraphicalView;

@NBSInstrumented
public class ETFActivity extends BaseActivity<ETFPresenter,ETFPresenter.ETFUI> implements ETFPresenter.ETFUI, RadioGroup.OnCheckedChangeListener, TraceFieldInterface {



    @Override
    protected int getContentView() {
        // Layout resource returned through the base class hook.
        return R.layout.activity_etf;
    }

    @Override
    protected ETFPresenter createPresenter() {
        return new ETFPresenter();
    }

    @Override
    protected ETFPresenter.ETFUI getUI() {
        return this;
    }

    private RadioGroup mRadioGroup;

    private XListView listview;

    @Override
    public XListView getListView() {
         listview = (XListView) viewFinder.find(R.id.etf_listview);
         listview.setDivider(new ColorDrawable(getResources().getColor(R.color.color_E5E5E5)));
        // dp2px turns the 1dp divider height into pixels for the current screen density.
        listview.setDividerHeight(PixelUtils.dp2px(1));
        return (XListView) viewFinder.find(R.id.etf_listview);
    }

    @Override
    protected void initView() {
        super.initView();
        mRadioGroup = (RadioGroup) viewFinder.find(R.id.etf_select_group);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        mRadioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's view id is passed on unchanged; this activity does not interpret
        // it.
        getPresenter().checkNew(checkedId);
    }

    @Override
    public void setETFChart(GraphicalView chartView) {
        FrameLayout layout =  (FrameLayout)viewFinder.find(R.id.etf_chart_layout);
        // Each call adds chartView as a further child of etf_chart_layout and leaves any existing
        // children in place.
        layout.addView(chartView);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing engine is told first, keyed by the runtime class name, and then the base
        // class handles the callback; onPostResume, onStart and onStop below keep the same order.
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
