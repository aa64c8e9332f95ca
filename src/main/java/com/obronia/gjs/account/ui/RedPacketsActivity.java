/*
 * Shows the red-packet screen. It has two tabs, unreceived and received, plus a list, a cash
 * balance and a withdrawal entry. Tab clicks restyle both tab labels and their underlines, then
 * call switchTab with 0 or 1. The withdraw button and the top bar's right control go to the
 * presenter. updateAssetsAccount and withDraw are RedPacketsUI callbacks and are not called inside
 * this class. withDraw either continues to withdrawal or asks the user to add a bank card.
 * Lifecycle overrides notify the NBS trace tools before calling super.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.bean.AssetAccountResponse;
import com.obronia.gjs.account.bean.BindCardInfoResponse;
import com.obronia.gjs.account.presenter.RedPacketsPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.view.TopBar;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 红包
 */
@NBSInstrumented
public class RedPacketsActivity extends BaseActivity<RedPacketsPresenter, RedPacketsPresenter.RedPacketsUI> implements RedPacketsPresenter.RedPacketsUI, View.OnClickListener, TraceFieldInterface {
    private TopBar topBar;
    private TextView noReceiveTab;//未领取
    private TextView receiveTab;//已领取
    private View noReceiveLine;
    private View receiveLine;

    @Override
    protected void initView() {
        super.initView();
        // Tab labels and their underline views. They are restyled as a pair in onClick so that
        // only one tab looks selected.
        noReceiveTab = (TextView) viewFinder.find(R.id.redpackets_tab_no_receive_tx);
        receiveTab = (TextView) viewFinder.find(R.id.redpackets_tab_received_tx);
        noReceiveLine = viewFinder.find(R.id.redpackets_tab_no_receive_line);
        receiveLine = viewFinder.find(R.id.redpackets_tab_received_line);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        noReceiveTab.setOnClickListener(this);
        receiveTab.setOnClickListener(this);
        viewFinder.find(R.id.btn_with_drawals).setOnClickListener(this);
        // Looks up the top bar locally. Only its right-hand control gets this listener, which
        // routes it to the withdrawal record case in onClick.
        TopBar topBar = (TopBar) viewFinder.find(R.id.red_packets_topBar);
        topBar.setRightOnClickListener(this);
    }

    @Override
    protected RedPacketsPresenter createPresenter() {
        return new RedPacketsPresenter();
    }


    @Override
    protected RedPacketsPresenter.RedPacketsUI getUI() {
        return this;
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_red_packets;
    }

    @Override
    public XListView getListView() {
        return (XListView) viewFinder.find(R.id.redpackets_listview);
    }

    @Override
    public void updateAssetsAccount(AssetAccountResponse assets) {
        // Concatenating with "" turns the cash amount into text. getData() must not be null here,
        // or this throws.
        viewFinder.textView(R.id.red_packets_financial).setText(""+assets.getData().getCashAmount());
    }

    @Override
    public void withDraw(BindCardInfoResponse bindCardInfoResponse) {
        //可以提现下一步

        BindCardInfoResponse.DataBean bean = bindCardInfoResponse.getData();
        // Withdrawal goes on only when a card number exists and is not "". A null bean, a null
        // number or "" all open the bind-card dialog instead.
        if (bean != null && bean.getCardNo() != null && !bean.getCardNo().equals("")) {
            getPresenter().goWithDraw();
        } else {
            DialogUtils.show_twoButton_dialog(this, getString(R.string.string_tips), getString(R.string.string_need_bindcard_tips),
                    getString(R.string.string_cancel), getString(R.string.string_add_bankcard), new DialogUtils.BtnClick_callback() {
                        @Override
                        public void onBtn1Click(String str) {

                        }

                        @Override
                        public void onBtn2Click() {
                            // The second button, add bank card, hands off to the presenter's
                            // bind-card flow.
                            getPresenter().goBindCard();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.redpackets_tab_no_receive_tx://未领取
                // Selected tab: highlight colour with a visible underline. The other tab is greyed
                // with its underline hidden but still taking layout space. Index 0 is passed for
                // this tab.
                noReceiveTab.setTextColor(getResources().getColor(R.color.color_009cee));
                noReceiveLine.setVisibility(View.VISIBLE);

                receiveTab.setTextColor(getResources().getColor(R.color.color_999999));
                receiveLine.setVisibility(View.INVISIBLE);
                getPresenter().switchTab(0);
                break;

            case R.id.redpackets_tab_received_tx://已领取
                // Mirror of the case above, passing index 1 to switchTab.
                noReceiveTab.setTextColor(getResources().getColor(R.color.color_999999));
                noReceiveLine.setVisibility(View.INVISIBLE);
                receiveTab.setTextColor(getResources().getColor(R.color.color_009cee));
                receiveLine.setVisibility(View.VISIBLE);
                getPresenter().switchTab(1);
                break;
            case R.id.btn_with_drawals:
                // Starts the presenter's withdrawal check. This click does not call withDraw
                // directly.
                getPresenter().clickWithDrawals();
                break;
            case R.id.title_bar_right_layout://提现记录
                getPresenter().withDrawalsList();
                break;
        }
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
