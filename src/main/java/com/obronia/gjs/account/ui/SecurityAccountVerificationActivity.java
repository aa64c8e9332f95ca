/*
 * Hosts the account security verification screen. It sets the layout, creates a
 * SecurityAccountVerificationPresenter and returns itself as that presenter's UI interface. Its
 * lifecycle overrides notify the NBS trace engine and application state monitor before calling the
 * base Activity methods.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.SecurityAccountVerificationPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SecurityAccountVerificationActivity extends BaseActivity<SecurityAccountVerificationPresenter,
		SecurityAccountVerificationPresenter.SecurityAccountVerificationUI>
		implements SecurityAccountVerificationPresenter.SecurityAccountVerificationUI, TraceFieldInterface {

	@Override
	protected int getContentView() {
		return R.layout.activity_security_ver;
	}

	@Override
	protected SecurityAccountVerificationPresenter createPresenter() {
		return new SecurityAccountVerificationPresenter();
	}

	@Override
	protected SecurityAccountVerificationPresenter.SecurityAccountVerificationUI getUI() {
		return this;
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
		// The monitor is told the activity started before super.onStart runs. onStop follows the
		// same order.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
