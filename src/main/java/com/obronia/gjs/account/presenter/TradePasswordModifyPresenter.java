/*
 * Validates and submits a change to one of the exchange account's two passwords, the kind being
 * read from the launching Intent. modify checks the three inputs in order, encrypts both passwords
 * with RSAUtils, and posts them with the session token and exchange. A loading dialog covers the
 * request from onBefore to onFinish. On success it may run DealUtils.dealPwdUpdate, hands a result
 * back to the caller and closes.
 */
package com.obronia.gjs.account.presenter;

import android.content.Intent;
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
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;

/**
 * Changes the exchange account's trade password (pwd_type 0) or funds password (pwd_type 1) from
 * the old one. A changed trade password drops the gesture lock that keeps the old one, and the
 * screen answers isModifySuccess.
 */
public class TradePasswordModifyPresenter extends BasePresenter<GJSUI> {

    /**
     * Read anew on every call from the FIELD_PWD_TYPE extra; an Intent without the extra is
     * treated as the trade password.
     */
    private int getPwdType() {
        return getActivity().getIntent().getIntExtra(ConfigConstant.FIELD_PWD_TYPE, ConfigConstant.FIELD_PWD_TYPE_TRADE);
    }

    /**
     * The first failing check wins and shows its own toast: an old "12345" stops at the first
     * check, a new "12a456" at the second, and a confirm of "123457" against "123456" at the
     * third. A null oldPwd or newPwd would throw, since matches is called on them.
     */
    public void modify(String oldPwd, String newPwd, String confirmPwd) {
        if (!oldPwd.matches("\\d{6}")) {
            MiscUtil.showDIYToast(getActivity(), R.string.string_input_old_pwd);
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
        // Fixed before the request and final, so the success callback acts on the same kind the
        // URL was chosen for.
        final boolean tradePwd = getPwdType() == ConfigConstant.FIELD_PWD_TYPE_TRADE;
        IParams params;
        // Any exception while building, the RSA encryption included, ends with a toast and no
        // request.
        try {
            params = GParamsBuilder.post()
                    .url(tradePwd ? Urls.URL_MODIFY_TRADE_PWD : Urls.URL_MODIFY_TRADE_FUNDS_PWD)
                    .addParam("token", UserAccountData.mToken)
                    .addParam("exchange", DealUtils.getExchange())
                    .addParam("oldPwd", RSAUtils.encryptByPublicKey(oldPwd))
                    .addParam("newPwd", RSAUtils.encryptByPublicKey(newPwd))
                    .build();
        } catch (Exception e) {
            MiscUtil.showDIYToast(getActivity(), R.string.request_message_fail);
            return;
        }
        HttpUtils.getInstance().request(params, BaseResponse.class, UISafeKeeper.guard(getUI(),
                new EasyResponseListener<BaseResponse>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        DialogUtils.show_loading(getActivity(), null, 0, true, true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        DialogUtils.hide_loading_dialog();
                    }

                    @Override
                    public void onSuccess2(@NonNull BaseResponse response) {
                        super.onSuccess2(response);
                        MiscUtil.showDIYToast(getActivity(), R.string.request_message_success);
                        // Only a trade password change runs dealPwdUpdate; a funds password change
                        // skips it.
                        if (tradePwd) {
                            DealUtils.dealPwdUpdate(getActivity());
                        }
                        // Set before finish so the calling screen receives RESULT_OK with
                        // isModifySuccess true.
                        getActivity().setResult(android.app.Activity.RESULT_OK,
                                new Intent().putExtra("isModifySuccess", true));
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
