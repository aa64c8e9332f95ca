/*
 * Shows an account's net value and total gain, a doughnut chart of holdings and a list, all filled
 * in by TradePositionDetailPresenter through the TradePositionDetailUI callbacks on this activity.
 * initView looks up the views and prepares the shared chart renderer, and addEvent wires the
 * listeners, relying on fields set in initView. A pull on the scroll view asks the presenter to
 * query again, and each buildChartView replaces the chart drawn before it. The title bar's right
 * text opens a lazily built popup with a help page and an online-service entry. The lifecycle
 * overrides report the screen to the tracing agent before delegating to super.
 */
package com.obronia.gjs.trade.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.constant.ConstantUtils;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshBase;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshScrollView;
import com.obronia.gjs.trade.bean.TradePositionDetailDisplayInfo;
import com.obronia.gjs.trade.presenter.TradePositionDetailPresenter;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.NumberFormat;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * 交易详单
 */
@NBSInstrumented
public class TradePositionDetailActivity extends BaseActivity<TradePositionDetailPresenter, TradePositionDetailPresenter.TradePositionDetailUI> implements View.OnClickListener, TradePositionDetailPresenter.TradePositionDetailUI, PullToRefreshBase.OnRefreshListener<ScrollView>, TraceFieldInterface {

    /**
     * Created once in initCharView and reused by every buildChartView, which clears its per-slice
     * renderers before adding new ones.
     */
    private DefaultRenderer renderer;
    /**
     * The chart now in the layout, kept so the next build can remove it before adding its
     * replacement; null until the first build.
     */
    private GraphicalView chartView;
    private PullToRefreshScrollView refreshScrollView;
    /**
     * Built on the first showDropdown and reused afterwards; dismissDropdown is reached only from
     * clicks on views inside it, so it exists by then.
     */
    private PopupWindow window;
    private TextView tvTitleRight;

    /**
     * Opens the dropdown from the title bar, with the click wrapped in the tracing agent's enter
     * and exit calls.
     */
    private View.OnClickListener rightMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            showDropdown();
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_trade_position_detail;
    }

    @Override
    protected TradePositionDetailPresenter createPresenter() {
        return new TradePositionDetailPresenter();
    }

    @Override
    protected TradePositionDetailPresenter.TradePositionDetailUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();

        refreshScrollView = viewFinder.find(R.id.trade_position_detail_refresh);
        TopBar topBar = viewFinder.find(R.id.trade_position_detail_topbar);
        tvTitleRight = topBar.getRightTextView();
        // Grey is the idle colour; showDropdown turns it blue and the popup's dismiss listener
        // turns it back to grey.
        tvTitleRight.setTextColor(getResources().getColor(R.color.color_969696));

        // The renderer must exist before the presenter calls buildChartView.
        initCharView();
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        TopBar topBar = viewFinder.find(R.id.trade_position_detail_topbar);
        topBar.setRightOnClickListener(rightMenuClick);
        viewFinder.find(R.id.trade_position_detail_history_layout).setOnClickListener(this);
        // refreshScrollView is assigned in initView, so this needs initView to have run first.
        refreshScrollView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // One handler serves the history row and both popup items; the popup items close the popup
        // after acting.
        switch (v.getId()){
            case R.id.trade_position_detail_history_layout:
                startActivity(new Intent(this, TradeHistoryActivity.class));
                break;
            case R.id.window_new_school:
                WebViewActivity.showWebView(this, ConstantUtils.URL_HELP_TRADE_POSITION, "", "", false);
                dismissDropdown();
                break;
            case R.id.window_online:
                getPresenter().goOnlineService();
                dismissDropdown();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void dismissDropdown() {
        window.dismiss();
    }

    private void showDropdown() {
        tvTitleRight.setTextColor(getResources().getColor(R.color.color_009cee));
        // Only the first call builds the popup and its click wiring; later calls reuse it.
        if(window==null){
            window = new PopupWindow(TradePositionDetailActivity.this, null, R.style.dialog);
            window.setOutsideTouchable(true);
            LayoutInflater inflater = LayoutInflater.from(TradePositionDetailActivity.this);
            View contentView = inflater.inflate(R.layout.window_trade_position_detail, null);
            window.setContentView(contentView);
            window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup dismiss it.
            window.setBackgroundDrawable(new BitmapDrawable());

            contentView.findViewById(R.id.window_new_school).setOnClickListener(this);
            contentView.findViewById(R.id.window_online).setOnClickListener(this);
        }
        // Set on every show; it restores the grey title colour however the popup closes.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTitleRight.setTextColor(getResources().getColor(R.color.color_969696));
            }
        });
        // Anchored under the title text, which was just turned blue.
        window.showAsDropDown(tvTitleRight);
    }

    @Override
    public void setAssetInfo(double netValue) {
        // Shown rounded to two decimals.
        viewFinder.textView(R.id.trade_position_detail_sum).setText(MiscUtil.roundFormat(netValue,2));
    }

    @Override
    public void setProfit(double totalGain) {
        // Zero and gains are red, losses green; Double.compare treats -0.0 as below 0.0, so -0.0
        // is shown green.
        if (Double.compare(totalGain, 0.0) >= 0) {
            viewFinder.textView(R.id.trade_position_detail_profit).setTextColor(getResources().getColor(R.color.color_ff5949));
        } else {
            viewFinder.textView(R.id.trade_position_detail_profit).setTextColor(getResources().getColor(R.color.color_56c156));
        }
        viewFinder.textView(R.id.trade_position_detail_profit).setText(MiscUtil.roundFormatS(totalGain, 2));
    }

    /**
     * Fixed chart look: slices start at -90 degrees, no panning, zoom or zoom buttons, no value
     * labels, slice labels or legend, and drawn at 1.3 scale.
     */
    private void initCharView() {
        renderer = new DefaultRenderer();
        renderer.setZoomButtonsVisible(false);

        renderer.setStartAngle(-90);
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);

        renderer.setDisplayValues(false);
        renderer.setShowLabels(false);
        renderer.setShowLegend(false);

        renderer.setScale(1.3f);
    }

    @Override
    public void buildChartView(List<TradePositionDetailDisplayInfo> dataList) {

        // title, value and the renderer index all follow dataList's order, so slice i takes item
        // i's name, value and colour.
        String[] title = new String[dataList.size()];
        // Stays true only while every value seen so far is exactly zero; for values 0, 0, 5 it
        // goes true, true, false.
        boolean firstin = true;
        double[] value = new double[dataList.size()];

        // Clears the previous build's slice renderers so their count matches the new data.
        renderer.removeAllRenderers();

        for(int i = 0;i<dataList.size();i++){
            title[i] = dataList.get(i).getName();
            value[i] = dataList.get(i).getValue();
            if(firstin&&Double.compare(value[i], 0.0) == 0){
                firstin = true;
            }else{
                firstin = false;
            }
            SimpleSeriesRenderer itemRender = new SimpleSeriesRenderer();
            // getColor yields a colour resource id, resolved here to the colour itself.
            itemRender.setColor(getResources().getColor(dataList.get(i).getColor()));
            itemRender.setChartValuesFormat(NumberFormat.getNumberInstance());
            renderer.addSeriesRenderer(i, itemRender);
        }

        // all values zero: give one slice a value so the ring is still drawn
        if(firstin){
            value[1] = 1;
        }

        // A single category with an empty title holds all slices.
        MultipleCategorySeries multipleCategorySeries = new MultipleCategorySeries("");
        multipleCategorySeries.add(title, value);

        // Each call replaces the previous chart view in the layout and positions it to the left of the list.
        GraphicalView mChartView = ChartFactory.getDoughnutChartView(TradePositionDetailActivity.this, multipleCategorySeries, renderer);
        ViewGroup chartLayout = viewFinder.find(R.id.trade_position_detail_chart_layout);
        if (chartView != null) {
            chartLayout.removeView(chartView);
        }
        chartView = mChartView;
        chartLayout.addView(mChartView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        ((RelativeLayout.LayoutParams)mChartView.getLayoutParams()).addRule(RelativeLayout.LEFT_OF,R.id.trade_position_detail_list);
    }


    @Override
    public void setListAdapter(CommonAdapter adapter) {
        // The adapter comes from the presenter, which owns the list data.
        viewFinder.listView(R.id.trade_position_detail_list).setAdapter(adapter);
    }

    @Override
    public PullToRefreshScrollView getRefreshView() {
        return refreshScrollView;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull only asks the presenter to query again.
        getPresenter().queryData();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the class name to the tracing agent before calling
        // super.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
