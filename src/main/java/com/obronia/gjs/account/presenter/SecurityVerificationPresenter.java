/*
 * Checks a drawn gesture against the one stored for the current phone, then acts on the result
 * according to the two mode arguments. onResume loads the stored gesture and the failure count
 * from SPEx. judge compares the input through MD5Utils. A match posts PASSWORD_RIGHT after 300 ms,
 * and a miss goes to showErrorPass, which allows five failures. The handler's right path either
 * clears the stored gesture or decrypts the stored trade password with the account's salt key.
 * That password then either goes to the gesture setup screen or is RSA-encrypted for an exchange
 * login, which navigates by turn_mode.
 */
package com.obronia.gjs.account.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.SecuritySetActivity;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.ExchangeInfoActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.encrypt.RSAUtils;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.enums.STATISTICS_EVENT;
import com.obronia.gjs.statistics.BdStatistics;
import com.obronia.gjs.trade.ui.ExchangeAccountLoginActivity;
import com.obronia.gjs.trade.ui.TradeTransferActivity;
import com.obronia.gjs.utils.AESUtil;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.MD5Utils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.utils.TradeUtils;

/***
 * 身份验证页面
 */

public class SecurityVerificationPresenter extends BaseFragmentPresenter<SecurityVerificationPresenter.SecurityVerificationUI> {

    public static final int ACCOUNT_SUCCESS = 0;
    /**
     * 密码正确
     */
    private static final int PASSWORD_RIGHT = 1;
    /**
     * 密码错误
     */
    private static final int PASSWORD_ERROR = 2;
    /**
     * 密码清除
     */
    private static final int PASSWORD_CLEAR = 3;
    /**
     * Stored gesture, loaded on every resume. While it is empty, judge does nothing. It is also
     * the first input to the trade-password decryption.
     */
    private String mFirstPass;

    /**
     * Both modes come from the fragment arguments and stay null when there are none.
     */
    private String mGestureMode;
    private String mTurnMode;
    private AESUtil aesUtil;

    public interface SecurityVerificationUI extends GJSUI {
        void setPassinfo(String tips, boolean animated);

        void setClear();

        void showReturn();

        void showModify();

        void finish();
    }

    @Override
    public void onUIReady(BaseCoreActivity context, SecurityVerificationUI securityVerificationUI) {
        super.onUIReady(context, securityVerificationUI);

        if (getFragment().getArguments() != null) {
            mGestureMode = getFragment().getArguments().getString("gesture_mode");
            mTurnMode = getFragment().getArguments().getString("turn_mode");
            // Any non-empty turn mode makes the UI offer a way back.
            if (!TextUtils.isEmpty(mTurnMode)) {
                getUI().showReturn();
            }
            // 手势修改展示
            if ("modify_gesture".equals(mGestureMode)) {
                getUI().showModify();
            }
        }
        // AES helper used only when the gesture matches.
        aesUtil = new AESUtil();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a gesture saved on another screen is used on return. The
        // key joins the current phone, "_SJS" and a fixed suffix.
        mFirstPass = SPEx.get(UserAccountData.mPhone + "_SJS" + "_config_gesture", "");
        // The failure count is stored, so the five-try limit spans visits to this screen.
        mErrorNum = SPEx.get(UserAccountData.mPhone + "_SJS" + "_config_gesture_error_num", 0);
    }

    private int mErrorNum;
    /**
     * Every delayed result funnels through this handler. Any exception in a case is printed and
     * dropped, leaving the screen as it is.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case PASSWORD_RIGHT:
                        // Only the stored count is reset; the mErrorNum field keeps its value
                        // until the next onResume reloads it.
                        SPEx.set(UserAccountData.mPhone + "_SJS" + "_config_gesture_error_num", 0);
                        //AES 解密
                        String key = "";
                        // The key stays empty when there is no exchange account.
                        if (ExchangeData.Account != null) {
                            key = ExchangeData.Account.getSaltKey();
                        }
                        // Clear mode is handled before the key check, so clearing also works
                        // without an account. It unlocks the account and closes the screen.
                        if ("clear_gesture".equals(mGestureMode)) {
                            // 手势清除操作
                            MD5Utils.clearGesture(getActivity(), DealUtils.getExchange());
                            MD5Utils.clearTradePwd(getActivity(), DealUtils.getExchange());
                            ExchangeData.AccountLock = false;
                            getActivity().finish();
                            break;
                        }
                        // With an empty key, a correct gesture does nothing further.
                        if (!TextUtils.isEmpty(key)) {
                            String code = MD5Utils.getTradePwd(UserAccountData.mPhone, "SJS",
                                    getActivity());
                            String pwd;
                            // Decryption uses the stored gesture, the salt key and the code from
                            // MD5Utils.getTradePwd. If it throws, the exchange login flag is reset
                            // and the user is sent to the trade login.
                            try {
                                pwd = aesUtil.CMDeryptTradePwd(mFirstPass, mFirstPass.length(), key,
                                        key.length(), code, code.length());
                            } catch (Exception e) {
                                // 解密失败 重新登录
                                ExchangeData.AccountLogin = false;
                                CommonFunc.jumpTradeLogin(getActivity());
                                break;
                            }
                            if (!TextUtils.isEmpty(pwd)) {
                                try {
                                    // In modify mode, the decrypted password and salt key go to
                                    // SecuritySetActivity instead of an exchange login.
                                    if ("modify_gesture".equals(mGestureMode)) {
                                        // 跳转手势设置界面
                                        Intent mIntent = new Intent(getActivity(),
                                                SecuritySetActivity.class);
                                        mIntent.putExtra("loginPwd", pwd);
                                        mIntent.putExtra("key", ExchangeData.Account.getSaltKey());
                                        mIntent.putExtra("turn_mode", mTurnMode);
                                        mIntent.putExtra("exchange_turn_back", true);
                                        getActivity().startActivity(mIntent);
                                        getActivity().finish();
                                        break;
                                    }
                                    // The password is RSA-encrypted before it is sent as tradePwd.
                                    String rsaPasswordStr = RSAUtils.encryptByPublicKey(pwd);
                                    IParams params = GParamsBuilder.post()
                                            .url(Urls.URL_EXCHANGE_LOGIN)
                                            .addParam("token", UserAccountData.mToken)
                                            .addParam("exchange", "SJS")
                                            .addParam("tradePwd", rsaPasswordStr).build();
                                    HttpUtils.getInstance().request(params, BaseResponse.class,
                                            UISafeKeeper.guard(getUI(),
                                                    new SimpleResponseListener<BaseResponse>() {
                                                        @Override
                                                        public void onSuccess(
                                                                BaseResponse baseResponse) {
                                                            super.onSuccess(baseResponse);
                                                            if (baseResponse != null) {
                                                                try {
                                                                    boolean isSuccess = baseResponse
                                                                            .isSuccess();
                                                                    if (isSuccess) {
                                                                        // On success the account is unlocked and marked
                                                                        // logged in. turn_transfer then opens the transfer
                                                                        // screen and turn_exchange the exchange info screen,
                                                                        // each finishing this one; any other mode opens the
                                                                        // trade screen.
                                                                        getUI().finish();
                                                                        ExchangeData.AccountLock = false;
                                                                        ExchangeData.AccountLogin = true;
                                                                        if ("turn_transfer"
                                                                                .equals(mTurnMode)) {
                                                                            //跳转 交易转账
                                                                            Intent mIntent = new Intent(
                                                                                    getActivity(),
                                                                                    TradeTransferActivity.class);
                                                                            getActivity()
                                                                                    .startActivity(
                                                                                            mIntent);
                                                                            getActivity()
                                                                                    .finish();
                                                                        } else if ("turn_exchange"
                                                                                .equals(mTurnMode)) {
                                                                            //跳转 交易所信息
                                                                            Intent mIntent = new Intent(
                                                                                    getActivity(),
                                                                                    ExchangeInfoActivity.class);
                                                                            getActivity()
                                                                                    .startActivity(
                                                                                            mIntent);
                                                                            getActivity()
                                                                                    .finish();
                                                                        } else {
                                                                            // 跳转 登录成功后开始操作(交易)
                                                                            CommonFunc.showTrade(
                                                                                    getActivity());
                                                                        }
                                                                    } else {
                                                                        MiscUtil.showDIYToast(
                                                                                getActivity(),
                                                                                baseResponse
                                                                                        .getMsg());
                                                                        baseResponse
                                                                                .getCode();
                                                                        // After showing the server message, the trade screen
                                                                        // is opened only when checkAppTokenStatus is false
                                                                        // and checkExchangeLoginStatus is true.
                                                                        if (!TradeUtils
                                                                                .checkAppTokenStatus(
                                                                                        getActivity(),
                                                                                        baseResponse)
                                                                                && TradeUtils
                                                                                .checkExchangeLoginStatus(
                                                                                        getActivity(),
                                                                                        baseResponse)) {
                                                                            CommonFunc.showTrade(
                                                                                    getActivity());
                                                                        }
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case PASSWORD_ERROR:
                        // Posted one second after a wrong attempt under the limit, so the
                        // remaining-chances tip stays visible before the prompt text is restored.
                        getUI().setPassinfo(getString(R.string.input_gesture), false);
                        getUI().finish();
                        break;
                    case PASSWORD_CLEAR:
                        // Reached on the fifth failure. It clears the stored gesture and trade
                        // password, resets the count and flags, and locks the account. With no
                        // turn mode the trade screen opens; otherwise the screen closes.
                        MD5Utils.clearGesture(getActivity(), "SJS");
                        SPEx.set(UserAccountData.mPhone + "_SJS" + "_config_gesture_error_num", 0);
                        MD5Utils.clearTradePwd(getActivity(), "SJS");
                        UserAccountData.m_isShow = false;
                        UserAccountData.m_isLock = false;
                        ExchangeData.AccountLogin = false;
                        ExchangeData.AccountLock = true;
                        if (TextUtils.isEmpty(mTurnMode)) {
                            CommonFunc.showTrade(getActivity());
                        } else {
                            getActivity().finish();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Each runnable just forwards a message code, so every delayed result goes through the
     * handler's single switch.
     */
    Runnable mPasswordRight = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(PASSWORD_RIGHT);
        }
    };
    Runnable mPasswordError = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(PASSWORD_ERROR);
        }
    };
    Runnable mPasswordClear = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(PASSWORD_CLEAR);
        }
    };

    /**
     * An empty stored gesture or empty input is ignored. The statistics event is sent for every
     * attempt that is actually compared, whether right or wrong.
     */
    public void judge(String pass) {
        if (TextUtils.isEmpty(mFirstPass) || TextUtils.isEmpty(pass)) {
            return;
        }

        if (MD5Utils.judgePassword(mFirstPass, pass, getActivity())) {
            mHandler.postDelayed(mPasswordRight, 300);
        } else {
            showErrorPass();
        }
        // 百度统计 交易密码登录
        BdStatistics.bdTjEvent(getActivity(), STATISTICS_EVENT.EVENT_TRADE_LOGIN_NJS_CLICK.getEventId(),
                STATISTICS_EVENT.EVENT_TRADE_LOGIN_NJS_CLICK.getName(), 0);
    }

    /**
     * Example: with a stored count of 2, a miss makes it 3. The 3 is saved, "2" chances are shown,
     * and PASSWORD_ERROR runs one second later. From a count of 4, a miss reaches 5, so setClear
     * runs and PASSWORD_CLEAR follows in one second. The 5 is never saved, because the clear
     * writes 0.
     */
    public void showErrorPass() {
        try {
            mErrorNum++;
            if (mErrorNum >= 5) {
                mHandler.postDelayed(mPasswordClear, 1000);
                getUI().setClear();
            } else {
                SPEx.set(UserAccountData.mPhone + "_SJS" + "_config_gesture_error_num", mErrorNum);
                String info = String.format(getResources()
                                .getString(R.string.draw_gesture_left_chances),
                        "" + (5 - mErrorNum));
                getUI().setPassinfo(info, true);
                mHandler.postDelayed(mPasswordError, 1000);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void forgetPass() {
        Intent mIntent = new Intent(getActivity(), ExchangeAccountLoginActivity.class);
        mIntent.putExtra("echange_name", "SJS");
        mIntent.putExtra("exchange_bool", CommonFunc.isAppGJS());
        // Without a turn mode, the login screen receives "turn_security_set".
        mIntent.putExtra("turn_mode",
                TextUtils.isEmpty(mTurnMode) ? "turn_security_set" : mTurnMode);
        mIntent.putExtra("exchange_turn_back", true);
        getActivity().startActivity(mIntent);
    }
}
