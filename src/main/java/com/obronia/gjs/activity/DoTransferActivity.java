/*
 * A funds transfer screen with two tabs, transfer in and transfer out, each backed by a fragment.
 * Both fragments receive the exchange flag that DealUtils reports when the view is initialized.
 * The top bar's right action opens DoTransferHistoryActivity with the same flag, so the history
 * and the tabs refer to the same exchange. The presenter and UI pairing comes from
 * app.BaseActivity through createPresenter and getUI. The lifecycle and page-change overrides
 * report to the NBS monitoring agent.
 */
package com.obronia.gjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.activity.presenter.DoTransferPresenter;
import com.obronia.gjs.fragment.TransferInFragment;
import com.obronia.gjs.fragment.TransferOutFragment;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.view.PagerSlidingTab.CustomViewPager;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;
import com.obronia.gjs.view.PagerSlidingTab.PagerSlidingTabStrip;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DoTransferActivity extends com.obronia.gjs.app.BaseActivity<DoTransferPresenter, DoTransferPresenter.DoTransferUI> implements View.OnClickListener,ViewPager.OnPageChangeListener,DoTransferPresenter.DoTransferUI,TraceFieldInterface{
    private RelativeLayout backLayout;
    private PagerSlidingTabStrip tabs;
    private FragmentManager fragmentManager;
    private Fragment[] fragment;
    private Button mRightBtn;
    private TopBar topbar;
    private Button titleBarLeftBtn;
    private TextView titleBarLeftText, titleBarText;
    private boolean isNJS;

    @Override
    protected DoTransferPresenter createPresenter() {
        return new DoTransferPresenter();
    }

    @Override
    protected DoTransferPresenter.DoTransferUI getUI() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_do_transfer;
    }

    @Override
    protected void initView() {
        super.initView();

        // Read once here and shared by both fragments and the history intent, so all three stay
        // consistent for this screen instance.
        isNJS = DealUtils.getExchangeBool();
        // The title is the current-exchange label followed directly by the transfer label, with no
        // separator.
        String title = getString(R.string.current_exchange)+getString(R.string.string_transfer);

        topbar = (TopBar) findViewById(R.id.main_head_layout);
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent(DoTransferActivity.this, DoTransferHistoryActivity.class);
                // The history screen receives the flag under the key "nfwjs", so any reader must
                // use that exact key.
                intent.putExtra("nfwjs", isNJS);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        topbar.setTitle(title);

        fragmentManager=getSupportFragmentManager();
        tabs  = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        CustomViewPager	pager = (CustomViewPager) findViewById(R.id.pager);
        // Titles are matched to fragments by index, so index 0 is transfer in and index 1 is
        // transfer out. Reordering either array alone would mislabel the tabs.
        String[] tiles = { getResources().getString(R.string.string_transfer_in),
                getResources().getString(R.string.string_transfer_out)};

        TransferInFragment transferInFragment = new TransferInFragment(isNJS);
        TransferOutFragment transferOutFragment = new TransferOutFragment(isNJS);


        fragment = new Fragment[] {transferInFragment,transferOutFragment};

        // The adapter receives the titles and fragments as parallel arrays and uses the activity's
        // support FragmentManager.
        PagerAdapter adapter=new PagerAdapter(fragmentManager,tiles,fragment);
        pager.setAdapter(adapter);
        // The tab strip is bound after the pager has its adapter, so it can build one tab per
        // page.
        tabs.setViewPager(pager);
        // The page change listener is set on the tab strip, not the pager, so selections arrive at
        // onPageSelected through the strip. They are only traced here.
        tabs.setOnPageChangeListener(this);
        // The screen opens on the transfer-in tab.
        tabs.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // The trace calls record the selected index and do nothing else.
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        NBSEventTraceEngine.onPageSelectedExit();
    }
    @Override
    public void onPostCreate(Bundle bundle) {
        // The agent is notified before super so the event is logged ahead of the base handling.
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
        // The start and stop reports bracket the visible period for the monitoring agent.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
