/*
 * Handles both ways of setting a new login password, plus the SMS code that the forgotten-password
 * way needs. sendCode checks the phone, disables the code button and asks for a code; success
 * starts a 30-second countdown that relabels the button and re-enables it at the end, while
 * failure re-enables it at once. submit picks the find or modify endpoint from its flag, encrypts
 * the passwords, and closes the screen once the server reports success.
 */
package com.obronia.gjs.account.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.encrypt.RSAUtils;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.MiscUtil;

/**
 * Sets a new login password: a user who forgot it (find) proves the phone with an SMS code; a
 * logged-in user gives the old password.
 */
public class UserPasswordFindPresenter extends BasePresenter<UserPasswordFindPresenter.UserPasswordFindUI> {
    /**
     * Ticks every second for 30 seconds, and the label shows whole seconds left: 29400 ms shows as
     * 29 followed by the after_second text.
     */
    private final CountDownTimer timer = new CountDownTimer(30000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            getUI().setCodeBtn(millisUntilFinished / 1000 + getString(R.string.after_second));
        }

        @Override
        public void onFinish() {
            getUI().setCodeBtnStatus(true);
            getUI().setCodeBtn(getString(R.string.string_get_auth_code));
        }
    };

    public void sendCode(String mobile) {
        // Exactly 11 digits starting with 1: "12345678901" passes, while a number with a leading
        // "+" or one of only 10 digits fails.
        if (!mobile.matches("1[0-9]{10}")) {
            MiscUtil.showDIYToast(getActivity(), R.string.string_right_phone_number);
            return;
        }
        // Disabled before sending so repeated taps cannot ask again; every failure path below
        // re-enables it, while success leaves it to the timer.
        getUI().setCodeBtnStatus(false);
        IParams params = GParamsBuilder.get().url(Urls.URL_FIND_PWD_CODE).addParam("mobile", mobile).build();
        request(params, new SimpleResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // An answer that arrives but is not a success counts as a failure; a missing
                // answer passes a null message to the toast.
                if (response != null && response.isSuccess()) {
                    timer.start();
                } else {
                    getUI().setCodeBtnStatus(true);
                    MiscUtil.showDIYToast(getActivity(), response == null ? null : response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getUI().setCodeBtnStatus(true);
                MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
            }
        });
    }

    /**
     * find selects which inputs matter: code for a forgotten password, oldPwd for a change, and
     * the other one is ignored. The new login password gets no length or digit rule here, unlike
     * the trade passwords.
     */
    public void submit(boolean find, String mobile, String code, String oldPwd, String pwd, String confirmPwd) {
        // An empty or null pwd, or a missing proof for the chosen way, stops here with one toast.
        if (TextUtils.isEmpty(pwd) || (find ? TextUtils.isEmpty(code) : TextUtils.isEmpty(oldPwd))) {
            MiscUtil.showDIYToast(getActivity(), R.string.string_input_complete);
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            MiscUtil.showDIYToast(getActivity(), R.string.string_pwd_not_same);
            return;
        }
        IParams params;
        try {
            if (find) {
                // Mobile and code are trimmed and the password is RSA-encrypted; mobile is not
                // checked here, so a null one would throw.
                params = GParamsBuilder.post().url(Urls.URL_FIND_PWD)
                        .addParam("mobile", mobile.trim())
                        .addParam("sms_code", code.trim())
                        .addParam("login_pwd", RSAUtils.encryptByPublicKey(pwd))
                        .build();
            } else {
                params = GParamsBuilder.post().url(Urls.URL_MODIFY_PWD)
                        .addParam("token", UserAccountData.mToken)
                        .addParam("old_pwd", RSAUtils.encryptByPublicKey(oldPwd))
                        .addParam("new_pwd", RSAUtils.encryptByPublicKey(pwd))
                        .build();
            }
        } catch (Exception e) {
            MiscUtil.showDIYToast(getActivity(), R.string.server_error);
            return;
        }
        // Unlike sendCode, this listener does not override onError, so transport errors get only
        // SimpleResponseListener's own handling.
        request(params, new SimpleResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null && response.isSuccess()) {
                    MiscUtil.showDIYToast(getActivity(), R.string.string_pwd_reset_success);
                    getActivity().finish();
                } else {
                    MiscUtil.showDIYToast(getActivity(), response == null ? null : response.getMsg());
                }
            }
        });
    }

    private void request(IParams params, SimpleResponseListener<BaseResponse> listener) {
        HttpUtils.getInstance().request(params, BaseResponse.class, UISafeKeeper.guard(getUI(), listener));
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so they do not reach getUI after the screen is gone.
        timer.cancel();
    }

    public interface UserPasswordFindUI extends GJSUI {
        void setCodeBtnStatus(boolean enable);

        void setCodeBtn(String text);
    }
}
