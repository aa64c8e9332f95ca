/*
 * Manages the push-notification switch on the settings screen. setChecked sets the checkbox state.
 * addCheckListener attaches a listener that reports each change to
 * SystemSettingPresenter.setNowStatus as 1 or 0. The listener is only attached when
 * addCheckListener is called, so setChecked calls made before it do not reach the presenter.
 * Lifecycle overrides notify the NBS trace tools before calling super.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.SystemSettingPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SystemSettingActivity extends BaseActivity<SystemSettingPresenter, SystemSettingPresenter.SystemSettingUI> implements SystemSettingPresenter.SystemSettingUI, TraceFieldInterface {

	private CheckBox mPushBox;

	@Override
	protected SystemSettingPresenter createPresenter() {
		return new SystemSettingPresenter();
	}

	@Override
	protected SystemSettingPresenter.SystemSettingUI getUI() {
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initView() {
		super.initView();
		mPushBox = (CheckBox) viewFinder.find(R.id.push_switch_box);
	}

	@Override
	public void setChecked(boolean isCheck) {
		// Once addCheckListener has run, a call that actually changes the state fires
		// onCheckedChanged and so calls setNowStatus. Setting the same state again does not.
		mPushBox.setChecked(isCheck);
	}

	@Override
	public void addCheckListener() {
		mPushBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Maps checked to 1 and unchecked to 0. For example, switching push on calls
				// setNowStatus(1).
				getPresenter().setNowStatus(isChecked ? 1 : 0);
			}
		});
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
