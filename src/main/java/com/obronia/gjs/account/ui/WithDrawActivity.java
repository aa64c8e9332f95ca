/*
 * Runs the cash withdrawal form. It passes the amount and code fields and the displayed card text
 * to WithDrawPresenter, and it displays what the presenter returns. The presenter fills the bound
 * card line through showBindBankInfo and the cash balance through showAssetsAccount. After a
 * successful SMS request, updateSendBtn shows a hint, disables the send button, and starts a
 * 30-second countdown. sendBtn is assigned in addEvent and then shared by updateSendBtn and the
 * timer callbacks.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.bean.AssetAccountResponse;
import com.obronia.gjs.account.bean.BindCardInfoResponse;
import com.obronia.gjs.account.bean.WithDrawMessageResponse;
import com.obronia.gjs.account.presenter.WithDrawPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WithDrawActivity extends BaseActivity<WithDrawPresenter, WithDrawPresenter.WithDrawUI>
        implements WithDrawPresenter.WithDrawUI, View.OnClickListener, TraceFieldInterface {
    /**
     * Set only in addEvent. Both updateSendBtn and the countdown rely on it already being
     * assigned.
     */
    private Button sendBtn;

    @Override
    protected WithDrawPresenter createPresenter() {
        return new WithDrawPresenter();
    }

    @Override
    protected WithDrawPresenter.WithDrawUI getUI() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.withdraw_bindcard).setOnClickListener(this);
        viewFinder.find(R.id.withdraw_all_amount_btn).setOnClickListener(this);
        sendBtn = (Button)viewFinder.find(R.id.withdraw_send_message);
        sendBtn.setOnClickListener(this);
        viewFinder .find(R.id.btn_with_drawals).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_with_drawals:
                // The presenter receives the EditText views themselves rather than their text, so
                // it reads or changes the fields directly.
                EditText amountEt = viewFinder.editText(R.id.withdraw_input_amount);
                EditText msgCode = viewFinder.editText(R.id.withdraw_message_code);
                // The card info is read back from the label, so it is whatever showBindBankInfo
                // last wrote, or the layout's initial text if no data has arrived.
                String cardInfo = (String) viewFinder.textView(R.id.withdraw_bindcard).getText();
                getPresenter().withDrawals(amountEt, msgCode, cardInfo);
                break;
            case R.id.withdraw_bindcard:
                getPresenter().goChangeBindCard();
                break;
            case R.id.withdraw_all_amount_btn:
                EditText inputAmountEt = viewFinder.editText(R.id.withdraw_input_amount);
                // The presenter gets the amount field so that it can fill in the full amount.
                getPresenter().setWithDrawAllAmount(inputAmountEt);
                break;
            case R.id.withdraw_send_message:
                getPresenter().sendMessage();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showBindBankInfo(BindCardInfoResponse bindCardInfoResponse) {
        // A response with null data leaves the card label unchanged.
        BindCardInfoResponse.DataBean bindCardInfo = bindCardInfoResponse.getData();
        if (bindCardInfo != null) {
            // The label is the branch name followed directly by the card number, with no
            // separator.
            viewFinder.textView(R.id.withdraw_bindcard).setText(bindCardInfo.getBankBranchName() + bindCardInfo.getCardNo());
        }
    }

    @Override
    public void showAssetsAccount(AssetAccountResponse assetAccountResponse) {
        AssetAccountResponse.DataBean assetInfo = assetAccountResponse.getData();
        if (assetInfo != null) {
            // String concatenation turns the cash amount into text before it is put into the
            // string_cashamount format.
            String amount = "" + assetInfo.getCashAmount();
            viewFinder.textView(R.id.withdraw_yue).setText(String.format(getString(R.string.string_cashamount), amount));
        }
    }

    @Override
    public void updateSendBtn(WithDrawMessageResponse withDrawMessageResponse) {
        // Only a response whose isData() is true starts the countdown. Otherwise the button stays
        // clickable and the hint stays hidden.
        if(withDrawMessageResponse.isData()){
            TextView messageTips=viewFinder.textView(R.id.send_message_tips);
            messageTips.setText(String.format(getString(R.string.string_messsage_send_to_mobile),UserAccountData.mPhone));
            messageTips.setVisibility(View.VISIBLE);
            sendBtn.setEnabled(false);
            timer.start();
        }
    }

    /**
     * This field must stay declared above timer. Field initializers run in order, so the timer
     * below reads 1000 here as its tick interval.
     */
    private long timeDuration=1000;
    private CountDownTimer timer =new CountDownTimer(30000,timeDuration) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The seconds shown come from integer division. For example, 14,600 ms left divided by
            // 1000 gives 14, followed by the after_second string.
            sendBtn.setText(millisUntilFinished / timeDuration + getResources().getString(R.string.after_second));

        }

        @Override
        public void onFinish() {
            // At the end the button is enabled again, its original label and colour are restored,
            // and the timer is cancelled.
            sendBtn.setEnabled(true);
            sendBtn.setText(getResources().getString(R.string.string_get_auth_code));
            sendBtn.setTextColor(getResources().getColor(R.color.color_009cee));
            timer.cancel();
        }
    };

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
