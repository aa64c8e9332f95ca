/*
 * Hosts the live room list screen: it gives BaseActivity its layout id, a new
 * LiveRoomListAPresenter, and itself as that presenter's LiveRoomListAUI, so the generic base
 * joins view and presenter. The four lifecycle overrides only report the activity's class name to
 * the NBS trace engine or state monitor, then defer to the superclass.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.presenter.LiveRoomListAPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 直播间列表页面
 */
@NBSInstrumented
public class LiveRoomListActivity extends BaseActivity<LiveRoomListAPresenter, LiveRoomListAPresenter.LiveRoomListAUI> implements LiveRoomListAPresenter.LiveRoomListAUI, TraceFieldInterface {

    @Override
    protected int getContentView() {
        return R.layout.activity_live_room_list;
    }

    @Override
    protected LiveRoomListAPresenter createPresenter() {
        return new LiveRoomListAPresenter();
    }

    @Override
    protected LiveRoomListAPresenter.LiveRoomListAUI getUI() {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
