/*
 * Finance-news screen built on the activity_news layout, which it shares with FlashNewsActivity.
 * It titles its top bar with the finance-news string and lets FinacialNewsPresenter fill the list,
 * which it reaches through getListView. The presenter comes from createPresenter and gets this
 * activity through getUI. Lifecycle hooks report to the tracing agent before the base class runs.
 */
package com.obronia.gjs.news.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.news.presenter.FinacialNewsPresenter;
import com.obronia.gjs.view.TopBar;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinancialNewsAcitivity extends  BaseActivity<FinacialNewsPresenter, FinacialNewsPresenter.FinacialNewsUI> implements FinacialNewsPresenter.FinacialNewsUI, TraceFieldInterface {
	@Override
	protected int getContentView() {
		return R.layout.activity_news;
	}

	@Override
	protected void initView() {
		// The base setup runs first, then the title goes on the top bar found in the shared
		// layout.
		super.initView();
		TopBar topBar = viewFinder.find(R.id.topbar);
		topBar.setTitle(getString(R.string.news_finance_text));

	}


	@Override
	protected FinacialNewsPresenter createPresenter() {
		return new FinacialNewsPresenter();
	}

	@Override
	protected FinacialNewsPresenter.FinacialNewsUI getUI() {
		return this;
	}

	@Override
	public XListView getListView() {
		return viewFinder.find(R.id.news_listview);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume(){
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart(){
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop(){
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
