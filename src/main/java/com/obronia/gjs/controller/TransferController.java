/*
 * Runs a funds transfer into or out of the trading account and reports the outcome on screen. Each
 * of the two transferComfirm overloads routes a call one of two ways. A transfer in with isNJS
 * true and isYLBD false first fetches an order number and merchant id, then hands them to the
 * CyberPay payment plugin, whose listener handles the result code. Every other call posts the
 * transfer straight to the server with RSA-encrypted passwords and opens a result screen on
 * success. Both paths share the activity, the transfer type, the amount and mIsNJS through fields,
 * and send server-side failures through tipsTransferPwdError.
 */
package com.obronia.gjs.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.TradePasswordUpdateActivity;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.DoTransferResultActivity;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.encrypt.RSAUtils;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.PayParamsOfZXYD;
import com.obronia.gjs.response.entity.enums.ERROR_CODE;
import com.obronia.gjs.trade.bean.PayParamsOfZXYDResponse;
import com.obronia.gjs.trade.bean.TransResultResponse;
import com.obronia.gjs.trade.bean.TransferSuccessEvent;
import com.obronia.gjs.trade.ui.TradeTransferResultActivity;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;
import com.lanvelix.cyberpay.assist.main.CyberPay;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the current transfer's values in fields so the asynchronous request callbacks and the
 * payment listener can still read them after the starting method has returned.
 */
@SuppressLint("HandlerLeak")
public class TransferController {

    protected static final int GET_ZXYD_PAY_PARAMS_OK = 990;

    /**
     * Created anew by each payMethodPlugin call; the listener unregisters itself from whichever
     * instance this field holds when payment ends.
     */
    private CyberPay mCyberPay;
    private String mAmount, mBankPasswd;
    /**
     * mIsNJS is read later by tipsTransferPwdError to pick the exchange type passed to the
     * password reset screen; only the seven-argument transferComfirm sets it.
     */
    private boolean mIsNJS, mIsYLBD;
    private String mFundsPwd;
    /**
     * Compared with 0 in the payment listener and in toTransferPay's success hint, where 0 selects
     * the transfer-in handling.
     */
    private int mTransferType;

    // ==========第三方支付控件库=========================

    private TransferCallback mTransferCallBack;
    /**
     * On "01" it toasts success, posts a TransferSuccessEvent and, for a transfer in, moves a user
     * whose status is 6 to status 7. On "02" it may show a warning dialog. In every case it then
     * unregisters itself, so the CyberPay instance drops its reference to this listener.
     */
    private CyberPayListener mCallback = new CyberPayListener() {

        // 整个支付结束后返回数据
        public void onPayEnd(final String resultCode) {
            if ("01".equals(resultCode)) {
                MiscUtil.showDIYToast(mContext, R.string.pay_success);
                EventBus.getDefault().post(new TransferSuccessEvent());
                //转入成功
                if (mTransferType == 0 && ExchangeData.Account.getUserStatus() == 6) {
                    ExchangeData.Account.setUserStatus(7);
                }
            } else if ("02".equals(resultCode)) {
                //只提示一次
                int error = SPEx.get("config_transfor_error", 0);
                // "config_transfor_error" is read with a default of 0 and set to 1 once the dialog
                // has been shown, so later failed payments skip the dialog while the stored value
                // stays 1.
                if (error == 0) {
                    DialogUtils.show_oneButton_dialog(mContext, "",
                            mContext.getString(R.string.trade_money_tips),
                            mContext.getResources().getString(R.string.string_sure),
                            mContext.getResources().getColor(R.color.color_black), null);
                    SPEx.set("config_transfor_error", 1);
                }
            } else if ("03".equals(resultCode)) {
            }
            // 解注册,释放内存
            mCyberPay.unregisterCallback(mCallback);
        }
    };
    // ==========第三方支付控件库=========================

    private FragmentActivity mContext;

    /**
     * The activity is used for strings, dialogs and toasts, for starting result and login screens,
     * and as the host of the payment plugin.
     */
    public TransferController(FragmentActivity context) {
        mContext = context;
    }

    /**
     * Saves every argument in a field before doing any work, because the callbacks read them
     * later, then shows the loading dialog that the chosen request's onFinish hides.
     */
    public void transferComfirm(String amount, String bankPasswd, boolean isNJS, int transferType,
                                boolean isYLBD, TransferCallback transferCallBack, String pwd) {
        mAmount = amount;
        mBankPasswd = bankPasswd;
        mIsNJS = isNJS;
        mIsYLBD = isYLBD;
        mTransferType = transferType;
        mTransferCallBack = transferCallBack;
        mFundsPwd = pwd;
        DialogUtils.show_submit_loading(mContext, null,
                mContext.getResources().getString(R.string.string_loading_hint_text), false);
        // For example, isNJS true, isYLBD false and TRANSFER_TYPE_IN fetch payment parameters for
        // the plugin; flipping any one of these, such as a transfer out, posts the transfer
        // directly instead.
        if (isNJS && !isYLBD && transferType == ConfigConstant.TRANSFER_TYPE_IN) {
            getZXYDPayPrams(pwd, amount);
        } else {
            toTransfer(amount, bankPasswd, isNJS, pwd, transferType);
        }
    }

    /**
     * Set by toTransfer and toTransferPay and read in their success callbacks for the
     * "transfer_money" extra, so starting a second transfer before the first returns replaces the
     * amount the first one shows.
     */
    private String transferMoney;

    /**
     * Encrypts the bank and funds passwords with the RSA public key, picks the transfer-in or
     * transfer-out URL from transferType, and posts with the exchange fixed to "SJS". A success
     * opens DoTransferResultActivity, a business failure goes to tipsTransferPwdError, and a
     * request error shows the server error toast.
     */
    private void toTransfer(String amount, String bankPasswd, boolean isNJS, String inputText, final int transferType) {
        transferMoney = amount;
        try {
            // The parameter is overwritten with its ciphertext, so only the encrypted value is
            // sent as "bankPwd".
            bankPasswd = RSAUtils.encryptByPublicKey(bankPasswd);
            String fundsPwd = RSAUtils.encryptByPublicKey(inputText);
            // 资金划转
            String transferUrl = transferType == ConfigConstant.TRANSFER_TYPE_IN ? Urls.URL_DO_TRANSFERIN : Urls.URL_DO_TRANSFEROUT;
            IParams params = GParamsBuilder.post().url(transferUrl)
                    .addParam("exchange", "SJS")
                    .addParam("token", UserAccountData.mToken)
                    .addParam("fundsPwd", fundsPwd)
                    .addParam("bankPwd", bankPasswd)
                    .addParam("money", amount)
                    .build();
            HttpUtils.getInstance().request(params, TransResultResponse.class, new EasyResponseListener<TransResultResponse>() {
                @Override
                public void onSuccess2(@NonNull TransResultResponse Response) {
                    super.onSuccess2(Response);
                    Intent intent = new Intent(mContext, DoTransferResultActivity.class);
                    //1. 划转成功
                    if (transferType == ConfigConstant.TRANSFER_TYPE_IN) {
                        intent.putExtra("transfer_hint", mContext.getResources()
                                .getString(R.string.string_transfer_in_success));
                    } else {
                        intent.putExtra("transfer_hint", mContext.getResources()
                                .getString(R.string.string_transfer_out_success));
                    }
                    intent.putExtra("transfer_money", transferMoney);
                    // The submit and arrival times come from the server response and are passed
                    // through unchanged as extras for the result screen.
                    String stTime = Response.getStTime();
                    String otTime = Response.getOtTime();
                    intent.putExtra("transfer_submit_time", stTime);
                    intent.putExtra("transfer_arrive_time", otTime);
                    mContext.startActivity(intent);
                }

                @Override
                public void onFailed(@Nullable TransResultResponse  response) {
                    super.onFailed(response);
                    tipsTransferPwdError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish is where the loading dialog shown in the seven-argument
                    // transferComfirm is hidden.
                    DialogUtils.hide_loading_dialog();
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    MiscUtil.showDIYToastLong(mContext, mContext.getResources().getString(R.string.server_error));
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Posts the token, funds password, amount and the fixed os value "android" to create a
     * transfer order. The reply's data object must carry both a non-empty order number and a
     * non-empty merchant id before the payment plugin is started; otherwise a transfer-failed
     * toast is shown.
     */
    private void getZXYDPayPrams(String fpwd, String money) {
        IParams params = GParamsBuilder.post().url(Urls.URL_DOCREATE_TRANSFER)
                .addParam("token", UserAccountData.mToken)
                .addParam("fundsPwd", fpwd)
                .addParam("money", money)
                .addParam("os", "android")
                .build();
        HttpUtils.getInstance().request(params, PayParamsOfZXYDResponse.class, new EasyResponseListener<PayParamsOfZXYDResponse>() {
            @Override
            public void onSuccess2(@NonNull PayParamsOfZXYDResponse Response) {
                super.onSuccess2(Response);
                PayParamsOfZXYD params = Response.getData();
                if (params != null) {
                    if (!TextUtils.isEmpty(params.getOrderno()) && !TextUtils.isEmpty(params.getMerid())) {
                        // With order number "A1" and merchant id "M2", the string built here is
                        // "{ORDERNO:A1,MERID:M2}".
                        String info = "{ORDERNO:" + params.getOrderno() + ",MERID:" + params.getMerid() + "}";
                        payMethodPlugin(info);
                    } else {
                        MiscUtil.showDIYToast(mContext, mContext.getString(R.string.string_transfer) + mContext.getString(R.string.string_transfer_failed));
                    }
                } else {
                    MiscUtil.showDIYToast(mContext, mContext.getString(R.string.string_transfer) + mContext.getString(R.string.string_transfer_failed));
                }
            }

            @Override
            public void onFailed(@Nullable PayParamsOfZXYDResponse response) {
                super.onFailed(response);
                tipsTransferPwdError(response);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtils.hide_loading_dialog();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                MiscUtil.showDIYToastLong(mContext, mContext.getResources().getString(R.string.server_error));
            }
        });

    }

    // 控件库支付接口,成功返回交易状态,交易状态：01 交易成功,02 交易失败,03 交易取消或异常结束
    public void payMethodPlugin(String info) {
        // Built on the application context and stored in the field that mCallback later
        // unregisters from; the callback is registered before pay() so the plugin's result code
        // reaches it.
        mCyberPay = new CyberPay(mContext.getApplication());
        mCyberPay.registerCallback(mCallback);
        mCyberPay.pay(mContext, info);
    }


    /**
     * Unlike the seven-argument overload, this one stores only the transfer type and shows no
     * dialog itself; each request shows its loading dialog in onBefore and dismisses it in
     * onFinish.
     */
    public void transferComfirm(String money, String bankPasswd, boolean isNJS, int transferType, boolean isYLBD, String pwd) {
        mTransferType = transferType;
        if (isNJS && !isYLBD && transferType == ConfigConstant.TRANSFER_TYPE_IN) {
            toZXYDPay(pwd, money);
        } else {
            toTransferPay(money, bankPasswd, isNJS, pwd, transferType);
        }
    }

    /**
     * Sends the same parameters as toTransfer, but takes the exchange from DealUtils.getExchange()
     * and encrypts both passwords inline while building the request.
     */
    private void toTransferPay(String money, String bankPasswd, boolean isNJS, String pwd, final int transferType) {
        try {
            transferMoney = money;
            String transferUrl = transferType == ConfigConstant.TRANSFER_TYPE_IN ? Urls.URL_DO_TRANSFERIN : Urls.URL_DO_TRANSFEROUT;
            IParams params = GParamsBuilder.post().url(transferUrl)
                    .addParam("exchange", DealUtils.getExchange())
                    .addParam("token", UserAccountData.mToken)
                    .addParam("fundsPwd", RSAUtils.encryptByPublicKey(pwd))
                    .addParam("bankPwd", RSAUtils.encryptByPublicKey(bankPasswd))
                    .addParam("money", money)
                    .build();

            HttpUtils.getInstance().request(params, TransResultResponse.class, new SimpleResponseListener<TransResultResponse>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    String loadingString = mContext.getResources().getString(R.string.string_loading_hint_text);
                    DialogUtils.show_submit_loading(mContext, null, loadingString, false);
                }

                @Override
                public void onSuccess(TransResultResponse response) {
                    super.onSuccess(response);
                    // Success is decided here from response.isSuccess(); a null or unsuccessful
                    // response goes to tipsTransferPwdError, which does nothing when the response
                    // is null.
                    if (response != null && response.isSuccess()) {
                        EventBus.getDefault().post(new TransferSuccessEvent());
                        //转入成功
                        if (transferType == ConfigConstant.TRANSFER_TYPE_IN && ExchangeData.Account.getUserStatus() == 6) {
                            // The same status move from 6 to 7 that the payment listener makes
                            // after a successful plugin transfer in.
                            ExchangeData.Account.setUserStatus(7);
                        }
                        Intent intent = new Intent(mContext, TradeTransferResultActivity.class);
                        // The hint is chosen from the field mTransferType, while the URL was
                        // chosen from the transferType argument; transferComfirm sets both from
                        // the same value.
                        String transferHint = mTransferType == 0 ? mContext.getResources()
                                .getString(R.string.string_transfer_in_success) : mContext.getResources()
                                .getString(R.string.string_transfer_out_success);
                        intent.putExtra("transfer_hint", transferHint);
                        intent.putExtra("transfer_money", transferMoney);
                        intent.putExtra("transfer_submit_time", response.getStTime());
                        intent.putExtra("transfer_arrive_time", response.getOtTime());
                        mContext.startActivity(intent);
                    } else {
                        tipsTransferPwdError(response);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    DialogUtils.dismiss_dialog();
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Sends the same order request as getZXYDPayPrams, but reads the reply as PayParamsOfZXYD
     * itself, so the order number and merchant id come from the top level of the response rather
     * than from a data object.
     */
    public void toZXYDPay(String fundpwd, final String money) {
        IParams params = GParamsBuilder.post().url(Urls.URL_DOCREATE_TRANSFER)
                .addParam("token", UserAccountData.mToken)
                .addParam("fundsPwd", fundpwd)
                .addParam("money", money)
                .addParam("os", "android")
                .build();
        HttpUtils.getInstance().request(params, PayParamsOfZXYD.class, new SimpleResponseListener<PayParamsOfZXYD>() {
            @Override
            public void onBefore() {
                super.onBefore();
                String loadingString = mContext.getResources().getString(R.string.string_loading_hint_text);
                DialogUtils.show_submit_loading(mContext, null, loadingString, false);
            }

            @Override
            public void onSuccess(PayParamsOfZXYD response) {
                super.onSuccess(response);
                if (response != null && response.isSuccess()) {
                    PayParamsOfZXYD params = response;
                    if (params != null) {
                        if (!TextUtils.isEmpty(params.getOrderno()) && !TextUtils.isEmpty(params.getMerid())) {
                            String info = "{ORDERNO:" + params.getOrderno() + ",MERID:" + params.getMerid() + "}";
                            payMethodPlugin(info);
                        } else {
                            MiscUtil.showDIYToast(mContext, mContext.getString(R.string.string_transfer) + mContext.getString(R.string.string_transfer_failed));
                        }
                    } else {
                        MiscUtil.showDIYToast(mContext, mContext.getString(R.string.string_transfer) + mContext.getString(R.string.string_transfer_failed));
                    }
                } else {
                    // A null response or one with isSuccess() false is reported through the shared
                    // failure handler.
                    tipsTransferPwdError(response);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtils.dismiss_dialog();
            }
        });

    }

    /**
     * 密码错误反馈
     */
    private void tipsTransferPwdError(BaseResponse response) {
        // Returns without any message when the response is null.
        if (response == null) {
            return;
        }
        // Error code 300030 opens a two-button dialog showing the server message. The second
        // button leads to the funds-password reset screen, and the first button's handler adds no
        // action.
        if (response.getCode().equals(ERROR_CODE.ERROR_CODE_300030.getCode())) {
            DialogUtils.show_twoButton_dialog(mContext, "", response.getMsg(),
                    Gravity.CENTER,
                    mContext.getString(R.string.string_btn_retry),
                    mContext.getString(R.string.string_btn_forget_passwd),
                    mContext.getResources().getColor(R.color.color_black),
                    mContext.getResources().getColor(R.color.color_568eff),
                    mContext.getResources().getColor(R.color.color_568eff),
                    new DialogUtils.BtnClick_callback() {

                        @Override
                        public void onBtn2Click() {
                            Intent passwordIntent = new Intent(mContext, TradePasswordUpdateActivity.class);
                            // The reset screen is told which exchange type applies: N when the
                            // last seven-argument call had isNJS true, otherwise S.
                            if (mIsNJS) {
                                passwordIntent.putExtra(ConfigConstant.FIELD_EXCHANGE_TYPE, ConfigConstant.FIELD_EXCHANGE_TYPE_N);
                            } else {
                                passwordIntent.putExtra(ConfigConstant.FIELD_EXCHANGE_TYPE, ConfigConstant.FIELD_EXCHANGE_TYPE_S);
                            }
                            passwordIntent.putExtra(ConfigConstant.FIELD_PWD_TYPE, ConfigConstant.FIELD_PWD_TYPE_FUND);//资金密码
                            mContext.startActivity(passwordIntent);
                        }

                        @Override
                        public void onBtn1Click(String string) {

                        }
                    });
        } else if (response.getCode().equals(ERROR_CODE.NO_LOGIN.getCode())
                || response.getCode().equals(ERROR_CODE.ERROR_CODE_100002.getCode())) {
            // Both login-related codes show the server message and then send the user to the login
            // screen; any other code only shows the message.
            MiscUtil.showDIYToast(mContext, response.getMsg());
            CommonFunc.jumpLogin(mContext);
        } else {
            MiscUtil.showDIYToast(mContext, response.getMsg());
        }
    }


    /**
     * 资金划转处理回调接口
     */
    public interface TransferCallback {
        /**
         * Receives the result message and the submit and arrival times of a completed transfer;
         * the failure method below takes the same three values.
         */
        void transferSuccess(String message, String submitTime, String arriveTime);

        /**
         * 转账失败
         */
        void transferFailed(String message, String submitTime, String arriveTime);
    }


}
