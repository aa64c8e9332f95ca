/*
 * Runs the two steps of a password reset by SMS. sendCode asks the server to text a code to the
 * phone kept in UserAccountData and, once the request is accepted, tells the UI so its send button
 * can count down. reset then checks the code and the new password locally, encrypts the new
 * password, and posts it with the code, mobile, token and exchange to the trade or funds endpoint
 * chosen by the launching Intent. On success the screen closes without setting a result.
 */
package com.obronia.gjs.account.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.encrypt.RSAUtils;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.MiscUtil;

/**
 * Resets a forgotten trade password (pwd_type 0) or funds password (pwd_type 1) with a code sent
 * to the user's mobile.
 */
public class TradePasswordUpdatePresenter extends BasePresenter<TradePasswordUpdatePresenter.TradePasswordUpdateUI> {

    public interface TradePasswordUpdateUI extends GJSUI {
        /**
         * The code was sent: the send button counts down.
         */
        void codeSent();
    }

    /**
     * The phone is not checked first: the stored mPhone is sent as it is, alongside the token.
     */
    public void sendCode() {
        IParams params = GParamsBuilder.post().url(Urls.URL_SEND_RESET_CODE)
                .addParam("token", UserAccountData.mToken)
                .addParam("mobile", UserAccountData.mPhone)
                .build();
        HttpUtils.getInstance().request(params, BaseResponse.class, UISafeKeeper.guard(getUI(),
                new EasyResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess2(@NonNull BaseResponse response) {
                        super.onSuccess2(response);
                        // codeSent is called only here, so on a failed answer the screen does not
                        // count down and a toast shows the reason instead.
                        getUI().codeSent();
                    }

                    @Override
                    public void onFailed(@Nullable BaseResponse response) {
                        super.onFailed(response);
                        MiscUtil.showDIYToast(getActivity(), response == null
                                ? getString(R.string.request_message_fail) : response.getMsg());
                    }
                }));
    }

    /**
     * Checks run in order with one toast each: an empty code, then a new password that is not
     * exactly six digits, then a confirm that differs. The code's length and content are not
     * checked, only that it is non-empty; a null code or newPwd would throw.
     */
    public void reset(String code, String newPwd, String confirmPwd) {
        if (code.isEmpty()) {
            MiscUtil.showDIYToast(getActivity(), R.string.string_messsage_code);
            return;
        }
        if (!newPwd.matches("\\d{6}")) {
            MiscUtil.showDIYToast(getActivity(), R.string.string_trade_pwd_rule);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            MiscUtil.showDIYToast(getActivity(), R.string.string_pwd_not_same);
            return;
        }
        // Same rule as the modify screen: a missing FIELD_PWD_TYPE extra counts as the trade
        // password. Final, so the success callback sees the same choice the URL was built from.
        final boolean tradePwd = getActivity().getIntent().getIntExtra(ConfigConstant.FIELD_PWD_TYPE, ConfigConstant.FIELD_PWD_TYPE_TRADE) == ConfigConstant.FIELD_PWD_TYPE_TRADE;
        IParams params;
        // The code goes as typed, untrimmed; only the new password is RSA-encrypted, and a failure
        // there sends nothing.
        try {
            params = GParamsBuilder.post()
                    .url(tradePwd ? Urls.URL_RESET_TRADE_PWD : Urls.URL_RESET_TRADE_FUNDS_PWD)
                    .addParam("token", UserAccountData.mToken)
                    .addParam("exchange", DealUtils.getExchange())
                    .addParam("mobile", UserAccountData.mPhone)
                    .addParam("smsCode", code)
                    .addParam("newPwd", RSAUtils.encryptByPublicKey(newPwd))
                    .build();
        } catch (Exception e) {
            MiscUtil.showDIYToast(getActivity(), R.string.request_message_fail);
            return;
        }
        HttpUtils.getInstance().request(params, BaseResponse.class, UISafeKeeper.guard(getUI(),
                new EasyResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess2(@NonNull BaseResponse response) {
                        super.onSuccess2(response);
                        MiscUtil.showDIYToast(getActivity(), R.string.request_message_success);
                        // Only a trade password reset runs dealPwdUpdate.
                        if (tradePwd) {
                            DealUtils.dealPwdUpdate(getActivity());
                        }
                        // No result is set, so a caller waiting for one gets RESULT_CANCELED.
                        getActivity().finish();
                    }

                    @Override
                    public void onFailed(@Nullable BaseResponse response) {
                        super.onFailed(response);
                        MiscUtil.showDIYToast(getActivity(), response == null
                                ? getString(R.string.request_message_fail) : response.getMsg());
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                    }
                }));
    }
}
