/*
 * Shows the logged-in exchange account's settings: trader number, fund transfer, password changes,
 * bank card rebinding, gesture lock and logout. Each tap goes to ExchangeInfoPresenter. Results
 * from screens it starts come back through onActivityResult to handleResult. The gesture checkbox
 * and the presenter form a loop: a toggle calls handleOpen, and the presenter reports the stored
 * state back through setGesture. setGesture updates the box and shows the modify row only when a
 * gesture exists.
 */
package com.obronia.gjs.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.ExchangeInfoPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.utils.CommonFunc;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressWarnings({"ConstantConditions", "unused"})
@NBSInstrumented
public class ExchangeInfoActivity extends BaseActivity<ExchangeInfoPresenter, ExchangeInfoPresenter.ExchangeInfoUI>
        implements ExchangeInfoPresenter.ExchangeInfoUI, View.OnClickListener, TraceFieldInterface {
    private RelativeLayout mGestureModifyLayout;
    private CheckBox mGestureOpenBox;

    @Override
    protected int getContentView() {
        return R.layout.activity_exchange_info;
    }


    @Override
    protected ExchangeInfoPresenter createPresenter() {
        return new ExchangeInfoPresenter();
    }

    @Override
    protected ExchangeInfoPresenter.ExchangeInfoUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // The bank card row is hidden when CommonFunc.isAppGJS() is true and shown otherwise.
        if (CommonFunc.isAppGJS()) {
            viewFinder.find(R.id.ex_edit_bankcard).setVisibility(View.GONE);
        } else {
            viewFinder.find(R.id.ex_edit_bankcard).setVisibility(View.VISIBLE);
        }
        // Reads ExchangeData.Account without a null check, so the screen expects an account to be
        // set when it opens.
        viewFinder.textView(R.id.exchange_no).setText(ExchangeData.Account.getTraderId());

        mGestureModifyLayout = (RelativeLayout) viewFinder.find(R.id.gesture_modify_layout);
        mGestureOpenBox = (CheckBox) viewFinder.find(R.id.gesture_open_box);

    }

    @Override
    protected void addEvent() {
        // mGestureModifyLayout and mGestureOpenBox must already be assigned by initView when this
        // runs, because both are dereferenced below.
        super.addEvent();
        viewFinder.find(R.id.ex_edit_bankcard).setOnClickListener(this);
        viewFinder.find(R.id.ex_fund_transfer).setOnClickListener(this);
        viewFinder.find(R.id.ex_today_trade).setOnClickListener(this);
        viewFinder.find(R.id.ex_history_trade).setOnClickListener(this);
        viewFinder.find(R.id.ex_edit_trade_pwd).setOnClickListener(this);
        viewFinder.find(R.id.ex_edit_fund_pwd).setOnClickListener(this);
        viewFinder.find(R.id.ex_logout_btn).setOnClickListener(this);
        mGestureModifyLayout.setOnClickListener(this);
        // The listener fires on user taps and also on a setChecked call that changes the state, so
        // handleOpen also sees changes made in setGesture.
        mGestureOpenBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPresenter().handleOpen(isChecked);
            }
        });
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // 资金划转
            case R.id.ex_fund_transfer:
                getPresenter().toTransfer();
                break;
            // 修改交易密码
            case R.id.ex_edit_trade_pwd:
                getPresenter().toModifyTradePwd();
                break;
            // 修改资金密码
            case R.id.ex_edit_fund_pwd:
                getPresenter().toModifyFundPwd();
                break;
            // 重新绑定银行卡
            case R.id.ex_edit_bankcard:
                getPresenter().toEditBankCard();
                break;
            case R.id.gesture_modify_layout:
                getPresenter().toModifyGesture();
                break;
            // 退出登录
            case R.id.ex_logout_btn:
                getPresenter().logoutExchange();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then every result is passed to the presenter whatever its request or
        // result code.
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().handleResult(requestCode, resultCode, data);
    }

    @Override
    public void setGesture(boolean haveGesture) {
        // setNoJump(true) runs only when the box is about to flip, because setChecked then fires
        // onCheckedChanged and handleOpen. For example, haveGesture true with the box unchecked
        // sets the flag. haveGesture true with the box already checked fires no callback and
        // leaves the flag alone.
        if(haveGesture){
            if(!mGestureOpenBox.isChecked()){
                getPresenter().setNoJump(true);
            }
        }else{
            if(mGestureOpenBox.isChecked()){
                getPresenter().setNoJump(true);
            }
        }
        mGestureOpenBox.setChecked(haveGesture);
        // The modify row can only be reached while a gesture is set.
        mGestureModifyLayout.setVisibility(haveGesture ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // In each lifecycle override the trace hook comes before super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
