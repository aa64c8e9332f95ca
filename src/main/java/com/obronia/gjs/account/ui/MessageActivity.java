/*
 * Shows a message list screen. It supplies the layout and the MessagePresenter, returns itself as
 * MessageUI, and exposes the list view. Each lifecycle override first reports the event to the NBS
 * trace engine or application state monitor, then calls super.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.MessagePresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageActivity extends BaseActivity<MessagePresenter, MessagePresenter.MessageUI> implements MessagePresenter.MessageUI, TraceFieldInterface {

	@Override
	protected int getContentView() {
		return R.layout.activity_message;
	}

	@Override
	protected MessagePresenter createPresenter() {
		return new MessagePresenter();
	}

	@Override
	protected MessagePresenter.MessageUI getUI() {
		return this;
	}

	@Override
	public XListView getListView() {
		// Looked up on every call rather than cached. The cast requires message_listview to be an
		// XListView in the layout.
		return (XListView) viewFinder.find(R.id.message_listview);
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
