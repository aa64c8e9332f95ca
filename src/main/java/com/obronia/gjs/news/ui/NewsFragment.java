/*
 * Tab fragment that shows a menu of six entries and forwards each tap to a NewsPresenter method.
 * createView inflates activity_tab_news. addEvent registers this fragment as the click listener on
 * each entry layout, and onClick maps the clicked view's id to the matching presenter call.
 */
package com.obronia.gjs.news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.news.presenter.NewsPresenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NewsFragment extends BaseFragment<NewsPresenter, NewsPresenter.NewsUI> implements NewsPresenter.NewsUI, View.OnClickListener {

	@Override
	protected NewsPresenter.NewsUI getUI() {
		return this;
	}

	@Override
	protected NewsPresenter createPresenter() {
		return new NewsPresenter();
	}

	@Override
	protected View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated against container for layout params but not attached to it.
		return inflater.inflate(R.layout.activity_tab_news, container, false);
	}
	@Override
	protected void initViews() {
		super.initViews();
	}

	@Override
	protected void addEvent() {
		super.addEvent();
		// All six entries share this one listener, so a new entry needs both a registration here
		// and a case in onClick.
		viewFinder.find(R.id.news_layout).setOnClickListener(this);
		viewFinder.find(R.id.realtime_layout).setOnClickListener(this);
		viewFinder.find(R.id.economiccalendar_layout).setOnClickListener(this);
		viewFinder.find(R.id.newschool_layout).setOnClickListener(this);
		viewFinder.find(R.id.help_layout).setOnClickListener(this);
        viewFinder.find(R.id.service_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The trace enter and exit calls wrap every dispatch; an id matching no case falls to
		// default and does nothing.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.news_layout:
			getPresenter().goFinancialNews();
			break;
		case R.id.realtime_layout:
			getPresenter().goFlashNews();
			break;
		case R.id.economiccalendar_layout:
			getPresenter().goCalendar();
			break;
		case R.id.newschool_layout:
			getPresenter().goNewsSchool();
			break;
		case R.id.help_layout:
             getPresenter().goHelp();
			break;
        case R.id.service_layout:
             getPresenter().goCallService();
            break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
