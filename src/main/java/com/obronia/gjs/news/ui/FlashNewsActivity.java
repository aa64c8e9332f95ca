/*
 * Flash-news screen on the same activity_news layout as FinancialNewsAcitivity, but without an
 * initView override, so no title is set here. FlashNewsPresenter drives the screen and gets its
 * list through getListView. The lifecycle hooks report the class name to the tracing agent, then
 * defer to the base class.
 */
package com.obronia.gjs.news.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.news.presenter.FlashNewsPresenter;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FlashNewsActivity extends BaseActivity<FlashNewsPresenter, FlashNewsPresenter.FlashNewsUI> implements FlashNewsPresenter.FlashNewsUI, TraceFieldInterface {

	@Override
	protected int getContentView() {
		return R.layout.activity_news;
	}


	@Override
	protected FlashNewsPresenter createPresenter() {
		return new FlashNewsPresenter();
	}

	@Override
	protected FlashNewsPresenter.FlashNewsUI getUI() {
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
