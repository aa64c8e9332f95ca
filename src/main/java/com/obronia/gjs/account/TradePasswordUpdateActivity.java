/*
 * Titles the screen from pwd_type, shows the user's masked mobile and forwards code requests and
 * the reset form to TradePasswordUpdatePresenter. The presenter's call to codeSent disables the
 * send button and starts the 60-second countdown that re-enables it. onDestroy cancels the timer
 * so it stops ticking once the screen is gone.
 */
package com.obronia.gjs.account;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.TradePasswordUpdatePresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.view.TopBar;

/**
 * Resets the trade password (extra pwd_type 0) or the funds password (pwd_type 1) of the exchange
 * account with a code sent to the user's mobile; the send button waits 60 seconds between codes.
 */
public class TradePasswordUpdateActivity extends BaseActivity<TradePasswordUpdatePresenter,
        TradePasswordUpdatePresenter.TradePasswordUpdateUI>
        implements TradePasswordUpdatePresenter.TradePasswordUpdateUI, View.OnClickListener {

    /**
     * Looked up in initView and used by addEvent and the timer, so both depend on initView having
     * run first.
     */
    private TextView mSendCode;

    /**
     * Counts 60 s down in 1 s ticks, and the label shows whole seconds left by integer division:
     * 59500 ms left shows 59 followed by the after_second text.
     */
    private final CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mSendCode.setText(millisUntilFinished / 1000 + getString(R.string.after_second));
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label only when the full minute has passed.
            mSendCode.setEnabled(true);
            mSendCode.setText(R.string.string_get_auth_code);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_trade_pwd_update;
    }

    @Override
    protected TradePasswordUpdatePresenter createPresenter() {
        return new TradePasswordUpdatePresenter();
    }

    @Override
    protected TradePasswordUpdatePresenter.TradePasswordUpdateUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra means the trade password.
        boolean tradePwd = getIntent().getIntExtra(ConfigConstant.FIELD_PWD_TYPE, ConfigConstant.FIELD_PWD_TYPE_TRADE) == ConfigConstant.FIELD_PWD_TYPE_TRADE;
        ((TopBar) viewFinder.find(R.id.topbar)).setTitle(getString(tradePwd
                ? R.string.string_reset_trade_pwd : R.string.string_reset_fund_pwd));
        // mPhone is filled by the login or by getUserInfo; the masking itself is
        // MiscUtil.getInvisiPhone's.
        viewFinder.textView(R.id.tv_reset_mobile).setText(MiscUtil.getInvisiPhone(UserAccountData.mPhone));
        mSendCode = viewFinder.textView(R.id.btn_send_code);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        mSendCode.setOnClickListener(this);
        viewFinder.find(R.id.btn_pwd_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                getPresenter().sendCode();
                break;
            case R.id.btn_pwd_submit:
                // Arguments go as code, new, confirm, each trimmed.
                getPresenter().reset(viewFinder.editText(R.id.et_auth_code).getText().toString().trim(),
                        viewFinder.editText(R.id.et_new_pwd).getText().toString().trim(),
                        viewFinder.editText(R.id.et_confirm_pwd).getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void codeSent() {
        mSendCode.setEnabled(false);
        // The button stays disabled, blocking further requests, until onFinish.
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so no tick touches mSendCode after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
