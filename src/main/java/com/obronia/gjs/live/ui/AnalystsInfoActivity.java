/*
 * Shows an analyst's profile inside a list. Avatar, name, introduction, a type selector and a
 * total count sit in a header view added to the list, and the presenter fills them through the UI
 * interface this activity implements. The top bar starts transparent and fades in as the list
 * scrolls away from the header, with the same name as its title. A click on back finishes the
 * activity, and a click on the selector asks the presenter to show the type choice. Lifecycle and
 * click callbacks report to the NBS monitoring agent around the normal work.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.live.bean.AnalystEntity;
import com.obronia.gjs.live.presenter.AnalystsInfoPresenter;
import com.obronia.gjs.view.TopBar;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AnalystsInfoActivity extends BaseActivity<AnalystsInfoPresenter, AnalystsInfoPresenter.AnalystsInfoUI> implements AnalystsInfoPresenter.AnalystsInfoUI, AbsListView.OnScrollListener, View.OnClickListener, TraceFieldInterface {
    /**
     * The decelerate curve turns the scroll fraction into an alpha that rises quickly at first and
     * slowly near the end.
     */
    Interpolator interpolator = new DecelerateInterpolator();

    private TopBar topbar;
    private XListView listView;
    private TextView analystsTypeNum;
    private ImageView analystsAvatar, analystsBack;
    private TextView analystsName;
    private TextView analystsIntro;
    private LinearLayout analystsTypeSelect;

    @Override
    protected int getContentView() {
        return R.layout.activity_analysts_info;
    }

    @Override
    protected AnalystsInfoPresenter createPresenter() {
        return new AnalystsInfoPresenter();
    }

    @Override
    protected AnalystsInfoPresenter.AnalystsInfoUI getUI() {
        return this;
    }

    /**
     * Looks the list up by id on each call rather than returning the listView field.
     */
    @Override
    public XListView getListView() {
        return (XListView) viewFinder.find(R.id.analysts_list);
    }

    @Override
    protected void initView() {
        super.initView();
        topbar = (TopBar) viewFinder.find(R.id.topbar);
        listView = (XListView) viewFinder.find(R.id.analysts_list);
        // The list starts at its header, so the bar starts fully transparent.
        topbar.setAlpha(0);
        // addEvent uses analystsTypeSelect and analystsBack, which are assigned only in
        // addHeadView, so this must run first; it also needs listView already set.
        addHeadView();
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        analystsTypeSelect.setOnClickListener(this);
        analystsBack.setOnClickListener(this);
        listView.setOnScrollListener(this);
    }

    private void addHeadView() {
        // Inflated without a parent and searched through its own ViewFinder, because these views
        // are not part of the activity layout that viewFinder covers.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_analysts_header, null);
        ViewFinder headerFinder = new ViewFinder(headerView);
        analystsTypeNum = (TextView) headerFinder.find(R.id.analysts_type_num);
        analystsAvatar = (ImageView) headerFinder.find(R.id.analysts_avatar);
        analystsName = (TextView) headerFinder.find(R.id.analysts_name);
        analystsIntro = (TextView) headerFinder.find(R.id.analysts_intro);
        analystsTypeSelect = (LinearLayout) headerFinder.find(R.id.analysts_type_select);
        analystsBack = (ImageView) headerFinder.find(R.id.analysts_back);

        listView.addHeaderView(headerView);
    }


    @Override
    public void setTotalCount(String typeName, int count) {
        // Example: typeName "Gold" with count 12 displays "Gold(12)".
        analystsTypeNum.setText(String.format("%s(%d)", typeName, count));
    }

    @Override
    public void setBaseInfo(AnalystEntity analystEntity) {
        topbar.setTitle(analystEntity.getAnalystName());
        analystsName.setText(analystEntity.getAnalystName());
        analystsIntro.setText(analystEntity.getIntroduction());

        // The bundled avatar drawable is both the fallback image and the placeholder in the round
        // display options.
        CImageLoader.getInstance().load(analystsAvatar, analystEntity.getIcon(),R.drawable.analysts_avatar, CImageLoader.getInstance().getRoundDisplayImageOptions(R.drawable.analysts_avatar), null);

    }

    @Override
    public View getSelectView() {
        return analystsTypeSelect;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fade the top bar in as the list scrolls away from the header
        float alpha = interpolator.getInterpolation(firstVisibleItem * 1.1f / (totalItemCount - visibleItemCount));
        // Example: first item 3 with 20 total and 8 visible gives 3×1.1/12 = 0.275, and the curve
        // 1−(1−0.275)² gives about 0.47. At the first row the bar stays at 0; otherwise alpha is
        // capped at 1.
        if (firstVisibleItem == 0) {
            topbar.setAlpha(0);
        } else {
            topbar.setAlpha(Math.min(1, alpha));
        }
    }

    @Override
    public void onClick(View view) {
        // Click handling is bracketed by NBS enter and exit calls so the trace covers the whole
        // switch.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.analysts_back:
                finish();
                break;
            case R.id.analysts_type_select:
                getPresenter().showTypeSelect(analystsTypeSelect);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Adds nothing beyond the superclass.
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports to the NBS agent before calling super.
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
