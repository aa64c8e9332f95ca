/*
 * Serves as both the host activity and the GuidePagerUI for GuidePagerPresenter. It inflates the
 * guide layout, finds the pager and the dot row, and forwards clicks and page changes to the
 * presenter. The sign-up and login buttons call toSignUp and toLogin, and selecting a page calls
 * selectDot with its position so the indicator follows the pager. The presenter reads the dot row
 * through getCircleLayout and installs its adapter through setAdapter. The lifecycle overrides at
 * the end report post-create, post-resume, start and stop to the tracing engine before delegating
 * to the superclass.
 */
package com.obronia.gjs.activity.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.obronia.gjs.R;
import com.obronia.gjs.activity.model.MyPagerAdapter;
import com.obronia.gjs.activity.presenter.GuidePagerPresenter;
import com.obronia.gjs.activity.presenter.GuidePagerPresenter.GuidePagerUI;
import com.obronia.gjs.app.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GuidePagerActivity extends BaseActivity<GuidePagerPresenter, GuidePagerPresenter.GuidePagerUI>
		implements GuidePagerPresenter.GuidePagerUI, View.OnClickListener, TraceFieldInterface {
	private ViewPager myViewPager;
	private LinearLayout circyleLayout;

	@Override
	protected void initView() {
		super.initView();
		myViewPager = viewFinder.find(R.id.viewPager);
		circyleLayout = viewFinder.find(R.id.circyle_layout);
	}

	@Override
	protected void addEvent() {
		super.addEvent();
		viewFinder.find(R.id.signup).setOnClickListener(this);
		viewFinder.find(R.id.login).setOnClickListener(this);
	}

	@Override
	protected GuidePagerPresenter createPresenter() {
		return new GuidePagerPresenter();
	}

	@Override
	protected GuidePagerUI getUI() {
		// The activity itself is the UI the presenter talks to.
		return this;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_guid_pager;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Ids other than the two registered buttons fall through with no action.
		switch (v.getId()) {
			case R.id.signup:
				getPresenter().toSignUp();
				break;
			case R.id.login:
				getPresenter().toLogin();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void setAdapter(MyPagerAdapter adapter) {
		myViewPager.setAdapter(adapter);
		// Only onPageSelected acts; the scroll callbacks are left empty.
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				NBSEventTraceEngine.onPageSelectedEnter(position, this);
				getPresenter().selectDot(position);
				NBSEventTraceEngine.onPageSelectedExit();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public LinearLayout getCircleLayout() {
		return circyleLayout;
	}

/**
 * Each lifecycle override below notifies the tracing engine with the class name, then calls super.
 */
@Override public void onPostCreate(Bundle savedInstanceState) {
    NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
}


@Override public void onPostResume() {
    NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
    super.onPostResume();
}



@Override public void onStart() {
  NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
  super.onStart();
}

@Override public void onStop() {
  NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
  super.onStop();
}

}
