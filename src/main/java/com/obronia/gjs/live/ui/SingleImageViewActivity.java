/*
 * Shows one image full screen in a PhotoView with a close button. SingleImageViewPresenter gets
 * the view through getImg as a plain ImageView and fills it, and clicking close finishes the
 * activity. The remaining lifecycle overrides report the class name to the NBS trace engine or
 * state monitor before calling super.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.presenter.SingleImageViewPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import uk.co.senab.photoview.PhotoView;

/**
 * 单张图片查看
 */
@NBSInstrumented
public class SingleImageViewActivity extends BaseActivity<SingleImageViewPresenter, SingleImageViewPresenter.SingleImageViewUI> implements SingleImageViewPresenter.SingleImageViewUI, View.OnClickListener, TraceFieldInterface {


    private PhotoView mPhotoView;

    @Override
    protected int getContentView() {
        return R.layout.activity_single_imageview;
    }

    @Override
    protected SingleImageViewPresenter createPresenter() {
        return new SingleImageViewPresenter();
    }

    @Override
    protected SingleImageViewPresenter.SingleImageViewUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // The base hook here is initView, unlike the fragments' initViews; getImg returns null
        // until it runs.
        mPhotoView = (PhotoView) viewFinder.find(R.id.photo_view);
        // The close button is the only view given this listener, so onClick finishes without
        // checking the id.
        viewFinder.find(R.id.photo_view_close).setOnClickListener(this);
    }

    @Override
    public ImageView getImg() {
        return mPhotoView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        finish();
        NBSEventTraceEngine.onClickEventExit();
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
