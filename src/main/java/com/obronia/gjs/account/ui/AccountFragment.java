/*
 * Renders the account tab. The fragment inflates activity_tab_myaccount, acts as
 * AccountPresenter's AccountUI, and sends row clicks to the presenter's navigation methods, to
 * TradeUtils.verify2Login or to CommonFunc.callPhone. The presenter fills the name, trader id,
 * unread-message badge, red-packet badge and avatar through the setters below. The trader id can
 * also be set early from the shared static ExchangeData.Account. Click handling is wrapped by the
 * NBS trace engine's enter and exit calls.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.AccountPresenter;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.TradeUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AccountFragment extends BaseFragment<AccountPresenter, AccountPresenter.AccountUI> implements AccountPresenter.AccountUI, View.OnClickListener {

    @Override
    protected AccountPresenter.AccountUI getUI() {
        return this;
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_tab_myaccount, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // ExchangeData.Account is shared static state and may be null. In that case the label
        // keeps its layout text until setTraderId runs.
        if (ExchangeData.Account != null) {
            viewFinder.textView(R.id.ac_trade_no).setText(ExchangeData.Account.getTraderId());
        }
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        // super.addEvent runs first. Then all nine rows share this fragment as their listener, and
        // onClick tells them apart by id.
        viewFinder.find(R.id.account_settings).setOnClickListener(this);
        viewFinder.find(R.id.rela02).setOnClickListener(this);
        viewFinder.find(R.id.ac_red_packets).setOnClickListener(this);
        viewFinder.find(R.id.ac_mymessage).setOnClickListener(this);
        viewFinder.find(R.id.ac_aboutus).setOnClickListener(this);
        viewFinder.find(R.id.ac_faq).setOnClickListener(this);
        viewFinder.find(R.id.ac_shits).setOnClickListener(this);
        viewFinder.find(R.id.ac_push).setOnClickListener(this);
        viewFinder.find(R.id.ac_servicetel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rela02:
                // The rela02 row goes through the trade login check instead of the presenter, with
                // the hosting activity as context.
                TradeUtils.verify2Login(getActivity());
                break;
            // 个人资料
            case R.id.account_settings:
                getPresenter().goUserAccount();
                break;
            // 我的红包
            case R.id.ac_red_packets:
                getPresenter().goRedPacketsAct();
                break;
            // 我的消息
            case R.id.ac_mymessage:
                getPresenter().goMessageAct();
                break;
            // 常见问题
            case R.id.ac_faq:
                getPresenter().goFAQAct();
                break;
            // 开市推送
            case R.id.ac_push:
                getPresenter().goSettingAct();
                break;
            // 关于我们
            case R.id.ac_aboutus:
                getPresenter().goAboutAct();
                break;
            // 客服电话
            case R.id.ac_servicetel_btn:
                CommonFunc.callPhone(getActivity());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setLoginName(String clientName) {
        viewFinder.textView(R.id.account_name).setText(clientName);
    }

    @Override
    public void setTraderId(String traderId) {
        viewFinder.textView(R.id.ac_trade_no).setText(traderId);
    }

    @Override
    public void setNewMsgIconVisibility(int visibility, int noReadNum) {
        // The same view is shown or hidden and also given the count, so the count is written even
        // when the badge is hidden.
        viewFinder.find(R.id.ac_newmsg_icon).setVisibility(visibility);
        // Concatenating with "" turns the int into text, so 3 becomes "3". Passing the int
        // straight to setText would make TextView treat it as a string resource id.
        viewFinder.textView(R.id.ac_newmsg_icon).setText("" + noReadNum);
    }

    @Override
    public void setNewRedPacketsIconVisibility(int visibility, int noReceiveRedPackets) {
        // Follows the same pattern as the message badge: the caller picks the visibility, and the
        // count becomes text, so 5 shows as "5".
        viewFinder.find(R.id.red_packets_icon).setVisibility(visibility);
        viewFinder.textView(R.id.red_packets_icon).setText("" + noReceiveRedPackets);
    }

    @Override
    public ImageView getAvatar() {
        // Hands out the avatar view itself so the presenter can load an image into it.
        return viewFinder.imageView(R.id.account_avatar);
    }
}
