/*
 * Backs a phone-number login and registration screen: it checks input locally, sends requests
 * through HttpUtils, and reports each outcome to a UserLoginUI as a toast, a dialog or a view
 * change. Registration runs in steps. requestSendMessage asks for an SMS code and starts a shared
 * 30-second countdown on the code button, checkAuthCode verifies the code, and signup posts the
 * account. userLogin records the phone and password in fields for its asynchronous callbacks. On
 * success it fills the static UserAccountData fields and SPEx preferences, posts
 * ObroniaLoginEvent, and replaces this screen with MainActivity.
 */
package com.obronia.gjs.account.presenter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.UserPasswordFindActivity;
import com.obronia.gjs.account.bean.ObroniaLoginEvent;
import com.obronia.gjs.account.bean.LoginResponse;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.encrypt.RSAUtils;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.mymarket.utils.NetworkStatus;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.socket.hq.HQSocketController;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UserLoginPresenter extends BasePresenter<UserLoginPresenter.UserLoginUI> {
    /**
     * Set at the start of every userLogin call, even when validation then fails. The login
     * callback and DialogBtnClick read them later, so they always hold the most recent attempt.
     */
    private String loginNameStr;
    private String passwordStr;
    /**
     * Compiled once in the constructor and shared by signup and userLogin. matches() requires the
     * whole string to fit, so "12345678901" passes, while "02345678901" and the ten-digit
     * "1234567890" fail.
     */
    private Pattern phonePattern;
    /**
     * One countdown object for the presenter, ticking once a second for 30 seconds.
     * requestSendMessage starts it after disabling the code button, and onFinish enables the
     * button again.
     */
    private CountDownTimer timer = new CountDownTimer(30000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The label is the whole seconds left followed by a string resource. For example,
            // 27400 ms left gives 27400 / 1000 = 27, and string concatenation turns the integer
            // into text.
            getUI().setAuthTv(millisUntilFinished / 1000 + getActivity().getResources().getString(R.string.after_second));
        }

        @Override
        public void onFinish() {
            // Re-enables the button that requestSendMessage disabled, then restores its original
            // label.
            getUI().setAuthTvStatus(true);
            getUI().setAuthTv(getResources().getString(R.string.string_get_auth_code));
        }
    };

    public UserLoginPresenter() {
        phonePattern = Pattern.compile("1[0-9]{10}");
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, UserLoginUI ui) {
        // Adds nothing beyond the base class, so the presenter does no work until the UI calls one
        // of its public methods.
        super.onUIReady(activity, ui);
    }

    /**
     * Sends a GET request with the phone, the code and a fixed bizType. A successful response
     * moves the UI to the second registration step. A failed one shows the server message, or a
     * fixed fallback text when the response is null. Errors only reach the base listener.
     */
    public void checkAuthCode(String phone, String authCode) {
        IParams params = GParamsBuilder.get()
                .url(Urls.URL_CHECK_AUTHCODE)
                .addParam("mobile", phone)
                .addParam("smsCheckCode", authCode)
                .addParam("bizType", "1")
                .build();

        HttpUtils.getInstance().request(params, BaseResponse.class, UISafeKeeper.guard(getUI(),  new SimpleResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                // The null test comes before isSuccess, so a missing body falls through to the
                // toast branch instead of calling a method on null.
                if (baseResponse != null && baseResponse.isSuccess()){
                    getUI().showRegisterSecond();
                }else {
                    MiscUtil.showDIYToast(getActivity(), baseResponse != null ? baseResponse.getMsg():"网络请求失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        }));
    }


    /**
     * Only the phone format is checked here. The password and code go to the server as given,
     * while a bad phone shows a toast and sends nothing.
     */
    public void signup(String phoneNum, String pwd, String authCode) {
        if (!phonePattern.matcher(phoneNum).matches()) {
            MiscUtil.showDIYToast(this.getActivity(), getString(R.string.string_right_phone_number));
            return;
        }
        registerAction(phoneNum, pwd, authCode);
    }

    private void registerAction(String phoneNum, String pwd, String authCode) {
        IParams params = GParamsBuilder.post()
                .url(Urls.USER_REGISTER_CODES)
                .addParam("mobile", phoneNum)
                .addParam("login_pwd", pwd)
                .addParam("sms_code", authCode)
                .addParam("channel", CommonFunc.getChannel(this.getActivity()))
                .addParam("source", "2")
                .build();

        // The loading dialog opens in onBefore and is hidden in both onSuccess and onFinish.
        HttpUtils.getInstance().request(params, BaseResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<BaseResponse>() {
            @Override
            public void onBefore() {
                super.onBefore();
                DialogUtils.show_loading(getActivity(), null, 0, true, true);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DialogUtils.hide_loading_dialog();
                super.onSuccess(baseResponse);
                try {
                    // A null response does nothing beyond closing the dialog. Exceptions thrown by
                    // the UI callback or the toast are caught and printed, so they do not leave
                    // the listener.
                    if (baseResponse != null) {
                        boolean isSuccess = baseResponse.isSuccess();
                        if (isSuccess){
                            getUI().signUpSuccess();
                        }else {
                            MiscUtil.showDIYToast(getActivity(), baseResponse.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Network or parsing failures show the server_error text as a long toast, with no
                // retry.
                MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtils.hide_loading_dialog();
            }
        }));
    }

    /**
     * Opens password recovery with flag "1" and no phone number. DialogBtnClick opens the same
     * screen but also passes the last phone number typed.
     */
    public void forgetPwd() {
        Intent intent = new Intent(getActivity(), UserPasswordFindActivity.class);
        intent.putExtra("flag", "1");
        getActivity().startActivity(intent);
    }




    public void requestSendMessage(String phoneNum) {
        // The phone is concatenated into the query string as given, and the request uses plain
        // GetParams instead of GParamsBuilder.
        String url = Urls.USER_REGISTER_AUTH_CODES + "?mobile=" + phoneNum;

        IParams params = new GetParams.Builder<>()
                .url(url)
                .build();

        HttpUtils.getInstance().request(params, BaseResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                // On success the button is disabled and the countdown begins. On failure only the
                // server message appears and the button stays enabled.
                if (!baseResponse.isSuccess()) {
                    MiscUtil.showDIYToast(getActivity(), baseResponse.getMsg());
                } else {
                    getUI().setAuthTvStatus(false);
                    timer.start();
                }
            }

        }));
    }

    public void userLogin(String phoneNum, String pwd) {
        loginNameStr = phoneNum;
        passwordStr = pwd;
        // Checks run in a fixed order: empty phone, empty password, phone format, then
        // connectivity. The first failure shows a single toast and sends nothing. For example, an
        // empty phone with an empty password reports only the phone message.
        if (TextUtils.isEmpty(phoneNum)) {
            MiscUtil.showDIYToast(getActivity(), R.string.input_phone_number);
        } else if (TextUtils.isEmpty(pwd)) {
            MiscUtil.showDIYToast(getActivity(), "请输入密码");
        } else if (!phonePattern.matcher(phoneNum).matches()) {
            MiscUtil.showDIYToast(this.getActivity(), getString(R.string.string_right_phone_number));
        } else {
            final boolean isConnection = NetworkStatus.isConnected(this.getActivity());
            if (!isConnection) {
                MiscUtil.showDIYToast(this.getActivity(), getString(R.string.string_network_disconnect));
            } else {
                // The keyboard is hidden before the request so the loading dialog and later toasts
                // are not covered.
                getUI().hideKeyboard();
                try {
                    // Only the password is encrypted with the RSA public key, and the mobile goes
                    // in plain form. If encryption or building the params throws, the outer catch
                    // prints the trace and no request or toast follows.
                    String rsaPasswordStr = RSAUtils.encryptByPublicKey(pwd);
                    IParams params = GParamsBuilder.post()
                            .url(Urls.URL_LOGIN)
                            .addParam("mobile", phoneNum)
                            .addParam("login_pwd", rsaPasswordStr)
                            .addParam("source", "3")
                            .addParam("dType", DealUtils.getExchangeParam())
                            .build();

                    HttpUtils.getInstance().request(params, LoginResponse.class, UISafeKeeper.guard(getUI(), new SimpleResponseListener<LoginResponse>() {
                        @Override
                        public void onBefore() {
                            super.onBefore();
                            DialogUtils.show_loading(getActivity(),
                                    null, 0, true, true);
                        }

                        @Override
                        public void onSuccess(LoginResponse loginResponse) {
                            super.onSuccess(loginResponse);
                            DialogUtils.hide_loading_dialog();
                            if (loginResponse != null) {
                                if (loginResponse.isSuccess()) {
                                    DialogUtils.hide_loading_dialog();
                                    // HQSocketController is initialised with the application
                                    // instance before the session fields are stored.
                                    HQSocketController.getInstance().init(GjsApplication.getInstance());
                                    try {
                                        // Token and salt key come from the response, while phone
                                        // and password come from the fields set when userLogin
                                        // began. An exception here is only printed, and the steps
                                        // below still run with whatever UserAccountData holds.
                                        UserAccountData.mToken = loginResponse.getToken();
                                        UserAccountData.mLoginKey = loginResponse.getSaltKey();
                                        UserAccountData.mPhone = loginNameStr;
                                        UserAccountData.mPwd = passwordStr;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The phone is written under two keys, "user_phone" and
                                    // "mobile", next to the token.
                                    SPEx.set("user_token", UserAccountData.mToken);
                                    SPEx.set("user_phone", loginNameStr);
                                    SPEx.set("mobile", loginNameStr);
                                    TradeUtils.updateExchangeInfo(null);
                                    UserAccountData.getUserInfo(getActivity());
                                    // Subscribers get ObroniaLoginEvent(true) before the screen
                                    // changes. finish() only schedules destruction, so the same
                                    // activity can still serve as the Context for the MainActivity
                                    // intent.
                                    EventBus.getDefault().post(new ObroniaLoginEvent(true));
                                    getActivity().finish();
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    getActivity().startActivity(intent);
                                } else {
                                    // The server message is compared, both sides trimmed, with the
                                    // errorPwd resource. A match opens a two-button dialog
                                    // offering recovery or retry, and any other message becomes a
                                    // toast.
                                    if (loginResponse.getMsg().trim().equals(getResources().getString(R.string.errorPwd).trim())) {
                                        DialogUtils.show_twoButton_dialog(getActivity(),
                                                "", getResources().getString(R.string.errorpwdInput),
                                                getResources().getString(R.string.string_btn_forget_passwd),
                                                getResources().getString(R.string.string_btn_retry),
                                                new DialogBtnClick());
                                    } else {
                                        MiscUtil.showDIYToast(getActivity(), loginResponse.getMsg());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Hides the dialog a second time, covering endings where onSuccess did
                            // not run.
                            DialogUtils.hide_loading_dialog();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);

                            // Any request error shows the server_error toast.
                            MiscUtil.showDIYToast(getActivity(), R.string.server_error);
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A lighter check than phonePattern that tests only non-empty and exactly 11 characters, so
     * "abcdefghijk" returns true. It returns false after showing a toast otherwise.
     */
    public boolean checkPhoneEdt(String phoneNum) {
        boolean isReady = false;
        if (TextUtils
                .isEmpty(phoneNum)) {
            MiscUtil.showDIYToast(
                    this.getActivity(),
                    R.string.input_phone_number);
            return isReady;
        }

        if (phoneNum.length() != 11) {
            MiscUtil
                    .showDIYToast(
                            this.getActivity(),
                            this.getResources()
                                    .getString(
                                            R.string.cyberpay_pay_error_mobilefalse));
            return isReady;
        }
        Log.e("UserLoginAct ", "enter the true");
        isReady = true;
        return isReady;
    }

    /**
     * Handles the wrong-password dialog. The first button opens recovery prefilled with
     * loginNameStr, and the second does nothing, leaving the user on the form to retry.
     */
    private class DialogBtnClick implements
            DialogUtils.BtnClick_callback {

        @Override
        public void onBtn1Click(String btnlabel) {
            Intent intent = new Intent(getActivity(), UserPasswordFindActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("phoneNumber", loginNameStr);
            getActivity().startActivity(intent);
        }

        @Override
        public void onBtn2Click() {
        }

    }

    /**
     * The view's side of the contract. requestSendMessage and the timer drive setAuthTvStatus and
     * setAuthTv, checkAuthCode drives showRegisterSecond, and registration drives signUpSuccess.
     */
    public interface UserLoginUI extends GJSUI {
        public void hideKeyboard();

        public void setAuthTvStatus(boolean enable);

        public void setAuthTv(String text);

        public void signUpSuccess();

        public void showRegisterSecond();


    }

}
