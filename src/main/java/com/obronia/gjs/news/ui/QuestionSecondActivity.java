/*
 * Question-list screen: it inflates activity_questionsecond and lets QuestionSecondPresenter
 * supply the rows through setAdapter, which places the adapter on the question_list ListView.
 * Apart from its lifecycle hooks, which report the class name to the tracing agent before calling
 * the base class, the activity keeps no state of its own.
 */
package com.obronia.gjs.news.ui;

import android.os.Bundle;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.news.presenter.QuestionSecondPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QuestionSecondActivity extends BaseActivity<QuestionSecondPresenter, QuestionSecondPresenter.QuestionSecondUI> implements QuestionSecondPresenter.QuestionSecondUI, TraceFieldInterface {
	@Override
	protected int getContentView() {
		return R.layout.activity_questionsecond;
	}

	@Override
	protected QuestionSecondPresenter createPresenter() {
		return new QuestionSecondPresenter();
	}

	@Override
	protected QuestionSecondPresenter.QuestionSecondUI getUI() {
		return this;
	}

	@Override
	public void setAdapter(CommonAdapter commonAdapter) {
		// Replaces any earlier adapter; no empty view is set here, so an empty adapter leaves the
		// list blank.
		viewFinder.listView(R.id.question_list).setAdapter(commonAdapter);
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
