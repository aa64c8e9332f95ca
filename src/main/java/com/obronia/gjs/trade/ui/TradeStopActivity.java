/*
 * Shows a list of stop orders in a RecyclerView, which the presenter gets through getRecyclerView
 * and fills. The right title text opens a help web page. cacelStopSuccess and cacelFail are public
 * callbacks for a cancel request: a reply whose code is "000000" shows a success toast and has the
 * presenter query the list again, any other reply shows the server's message, and a failure shows
 * a generic server-error toast. The lifecycle overrides report the screen to the tracing agent.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.trade.presenter.TradeStopPresenter;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 止盈止损列表
 */
@NBSInstrumented
public class TradeStopActivity extends BaseActivity<TradeStopPresenter, TradeStopPresenter.TradeStopUI>  implements TradeStopPresenter.TradeStopUI, TraceFieldInterface  {
    /**
     * Package-private and set in initView; it stays null until then.
     */
    RecyclerView recyclerView;
    private TextView tvTitleRight;
    @Override
    protected int getContentView() {
        return R.layout.activity_trade_stop_new;
    }

    @Override
    protected TradeStopPresenter createPresenter() {
        return new TradeStopPresenter();
    }

    @Override
    protected TradeStopPresenter.TradeStopUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();

        TopBar title = viewFinder.find(R.id.trade_stop_title);
        tvTitleRight = title.getRightTextView();
        // Title right text starts grey.
        tvTitleRight.setTextColor(getResources().getColor(R.color.color_969696));
        recyclerView = viewFinder.find(R.id.trade_stop_recyclerView);
        // A RecyclerView lays out nothing without a layout manager; this one stacks items
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    @Override
    protected void addEvent() {
        super.addEvent();
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the help page for stop orders in the web view screen.
                WebViewActivity.showWebView(TradeStopActivity.this, Urls.URL_HELP_TRADE_STOP,"","",false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * The answer of a stop cancelled from the stop list adapter: the backend's answer (a JSON
     * object); on success the list is read again.
     */
    public void cacelStopSuccess(int index, Object customObj) {
        // The cast needs a JSONObject; optString gives an empty string when "code" is missing,
        // which takes the error branch.
        JSONObject response = (JSONObject) customObj;
        if ("000000".equals(response.optString("code"))) {
            MiscUtil.showDIYToast(this, "撤单成功");
            getPresenter().queryTradeStopList();
        } else {
            // Uses the reply's "msg" when present, otherwise the generic server-error text.
            MiscUtil.showDIYToastLong(this, response.optString("msg", getString(R.string.server_error)));
        }
    }

    /**
     * index and obj are ignored; every failure shows the same generic text.
     */
    public void cacelFail(int index, Object... obj) {
        MiscUtil.showDIYToastLong(this, getString(R.string.server_error));
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Lets the presenter reach the list through the UI interface.
        return recyclerView;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports to the tracing agent before calling super.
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
