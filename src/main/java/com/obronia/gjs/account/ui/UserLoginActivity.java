/*
 * Runs a login tab and a registration tab inside one activity, and only one of their layouts is
 * visible at a time. initView binds the five InputViews, sets their hints and modes, registers
 * this activity as their listener, and chooses the first tab from the "mode" intent extra. Which
 * tab is current is held only in the selected state of loginBtnChange and registerBtnChange.
 * showViewByLogin keeps that state in step with the layouts, and checkStatus reads it to decide
 * which submit button to enable. Clicks pass the field values to UserLoginPresenter, which reports
 * back through the UserLoginUI methods for the SMS code label, keyboard and loading dialog, and
 * sign-up success.
 */
package com.obronia.gjs.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.account.UserPasswordFindActivity;
import com.obronia.gjs.account.presenter.UserLoginPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.view.InputView;
import com.obronia.gjs.view.NoAnimInputView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserLoginActivity extends BaseActivity<UserLoginPresenter, UserLoginPresenter.UserLoginUI>
        implements View.OnClickListener, UserLoginPresenter.UserLoginUI, InputView.inputCheckListener, TraceFieldInterface {
    private Button loginBtnChange;
    private Button registerBtnChange;

    private LinearLayout loginLayout;
    private LinearLayout registerLayout;

    private final int AUTH_CODE_FAIL = 9;

    //登录TAB
    private InputView mLoginMobileInput;
    /**
     * Login tab password field. It is switched to PWDMODE in initView.
     */
    private InputView mLoginPwdInput;

    private Button mLoginConfirm;

    //注册TAB
    private InputView mRegisterMobileInput;//注册手机号
    private InputView mRegisterCodeInput;//注册验证码
    private InputView mRegisterPwdInput;//注册密码

    /**
     * The label that requests an SMS code. The presenter sets its text and enabled state through
     * setAuthTv and setAuthTvStatus.
     */
    private TextView authTv;
    private Button signUpBtn;

    @Override
    protected UserLoginPresenter createPresenter() {
        return new UserLoginPresenter();
    }

    @Override
    protected UserLoginPresenter.UserLoginUI getUI() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        loginBtnChange = (Button) viewFinder.find(R.id.login_btn_change);
        registerBtnChange = (Button) viewFinder.find(R.id.register_btn_change);
        loginLayout = (LinearLayout) viewFinder.find(R.id.login_layout);
        registerLayout = (LinearLayout) viewFinder.find(R.id.register_layout);
        mLoginMobileInput = (InputView) viewFinder.find(R.id.login_mobile_input);
        mLoginPwdInput = (InputView) viewFinder.find(R.id.login_pwd_input);
        mLoginMobileInput.setInputHint(getResources().getString(R.string.signphoneNumber));
        mLoginPwdInput.setInputHint(getResources().getString(R.string.loginPwd));
        mLoginPwdInput.setInputMode(NoAnimInputView.PWDMODE);
        //注册TAB
        mRegisterMobileInput = (InputView) viewFinder.find(R.id.register_mobile_input);
        mRegisterMobileInput.setInputHint(getResources().getString(R.string.signphoneNumber));
        mRegisterCodeInput = (InputView) viewFinder.find(R.id.register_code_input);
        mRegisterCodeInput.setInputHint(getResources().getString(R.string.string_auth_code));
        mRegisterCodeInput.setInputMode(NoAnimInputView.SILENTMODE);
        mRegisterPwdInput = (InputView) viewFinder.find(R.id.register_pwd_input);
        mRegisterPwdInput.setInputHint(getResources().getString(R.string.setPwd));
        mRegisterPwdInput.setInputMode(NoAnimInputView.PWDMODE);

        // All five inputs report to this activity as their inputCheckListener.
        mLoginMobileInput.setListener(this);
        mLoginPwdInput.setListener(this);
        mRegisterMobileInput.setListener(this);
        mRegisterCodeInput.setListener(this);
        mRegisterPwdInput.setListener(this);

        authTv = (TextView) viewFinder.find(R.id.auth_code_tv);
        signUpBtn = (Button) viewFinder.find(R.id.signup);
        mLoginConfirm = (Button) viewFinder.find(R.id.btn_login_confirm);

        // With no "mode" extra, or an empty one, neither tab button is selected here and the XML
        // visibility stays as it is, so checkStatus takes the registration branch until a tab is
        // chosen.
        String mode = getIntent().getStringExtra("mode");

        if (!TextUtils.isEmpty(mode)) {
            // Only the exact value "signUp" opens the registration tab, and it marks
            // registerBtnChange as selected.
            if ("signUp".equals(mode)) {
                registerLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                registerBtnChange.setSelected(true);
                loginBtnChange.setSelected(false);
            } else {
                // Any other non-empty mode selects the login tab but leaves layout visibility as
                // set in XML.
                loginBtnChange.setSelected(true);
                // The null default is used only to test whether a mobile number is stored. The
                // value is then read again with "" as the default to fill the field.
                if (SPEx.get("mobile", null) != null) {
                    mLoginMobileInput.setInputString(SPEx.get("mobile", ""));
                }
            }
        }

    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.user_login_colse).setOnClickListener(this);
        viewFinder.find(R.id.forget_pwd).setOnClickListener(this);
        loginBtnChange.setOnClickListener(this);
        registerBtnChange.setOnClickListener(this);
        mLoginConfirm.setOnClickListener(this);
        authTv.setOnClickListener(this);
        signUpBtn.setOnClickListener(this);
    }

    /**
     * Sets the tab selection together with the layouts so that checkStatus validates the visible
     * tab. For example, false hides loginLayout, shows registerLayout, and selects only
     * registerBtnChange.
     */
    public void showViewByLogin(boolean isLogin) {
        loginLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        loginBtnChange.setSelected(isLogin);
        registerBtnChange.setSelected(!isLogin);
        registerLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRegisterSecond() {
        // The presenter's second registration step just switches to the registration tab.
        showViewByLogin(false);
    }

    @Override
    public void signUpSuccess() {
        MiscUtil.showDIYToast(this, R.string.signup_success);
        mLoginMobileInput.setInputString(mRegisterMobileInput.getInputString());
        mRegisterCodeInput.setInputString("");
        mRegisterPwdInput.setInputString("");
        showViewByLogin(true);
    }

    @Override
    public void setAuthTv(String text) {
        authTv.setText(text);
    }

    @Override
    public void setAuthTvStatus(boolean clickable) {
        authTv.setEnabled(clickable);
        // The text colour swaps between two colour resources to match the enabled state.
        authTv.setTextColor(clickable ? getResources().getColor(R.color.color_009cee) : getResources().getColor(R.color.color_c4c4c4));
    }

    @Override
    public void hideKeyboard() {
        // Any view in this window can supply the token, and the mobile input is used here. The
        // method also opens the submit loading dialog, so the presenter calls it as the start of a
        // request.
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mLoginMobileInput.getWindowToken(), 0);
        DialogUtils.show_submit_loading(this, getWindow().getDecorView(), "", true);
    }

    @Override
    public void checkStatus() {
        // Enables only the current tab's button. For example, on the login tab with a phone
        // entered and an empty password, mLoginConfirm is disabled. On the registration tab all
        // three fields must be non-empty.
        if (loginBtnChange.isSelected()) {
            if (!TextUtils.isEmpty(mLoginMobileInput.getInputString()) && !TextUtils.isEmpty(mLoginPwdInput.getInputString())) {
                mLoginConfirm.setEnabled(true);
            } else {
                mLoginConfirm.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(mRegisterPwdInput.getInputString()) && !TextUtils.isEmpty(mRegisterCodeInput.getInputString()) && !TextUtils.isEmpty(mRegisterMobileInput.getInputString())) {
                signUpBtn.setEnabled(true);
            } else {
                signUpBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.signup:
                // Arguments go in the order phone, password, code, which differs from the order of
                // the fields on screen.
                getPresenter().signup(mRegisterMobileInput.getInputString(), mRegisterPwdInput.getInputString(), mRegisterCodeInput.getInputString());
                break;
            case R.id.user_login_colse:
                finish();
                break;
            case R.id.login_btn_change:
                showViewByLogin(true);
                break;
            case R.id.register_btn_change:
                showViewByLogin(false);
                break;
            // The SMS request is sent only when the presenter accepts the registration phone
            // number.
            case R.id.auth_code_tv: {
                String phone = mRegisterMobileInput.getInputString();
                if (getPresenter().checkPhoneEdt(phone)) {
                    getPresenter().requestSendMessage(phone);
                }
                break;
            }
            case R.id.btn_login_confirm: {
                getPresenter().userLogin(mLoginMobileInput.getInputString(), mLoginPwdInput.getInputString());
                break;
            }
            case R.id.btn_forget_password:
                getPresenter().forgetPwd();
                break;
            case R.id.forget_pwd:
                // Opens password recovery with flag "1" and whatever is currently in the login
                // phone field, which may be empty.
                Intent intent = new Intent(UserLoginActivity.this, UserPasswordFindActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("phoneNumber", mLoginMobileInput.getInputString());
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The class name is the key the monitoring agent records, and each event is logged before
        // the super call.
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
        // Start and stop are reported to the agent before the framework callbacks run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
