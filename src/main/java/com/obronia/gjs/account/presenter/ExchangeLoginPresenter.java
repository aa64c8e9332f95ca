/*
 * Drives the exchange trading-account sign-in screen. It checks the entered number and password,
 * RSA-encrypts the password, and posts either a first-time bind or a repeat login request,
 * choosing by whether ExchangeData.Account already holds a trader id. Fragment arguments read in
 * onUIReady set the turn and gesture modes. Those modes, the response and the shared static state
 * in ExchangeData and AppData decide which screen opens next. Success, failure codes from the
 * server and transport errors each end in a different screen, dialog or toast.
 */
package com.obronia.gjs.account.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.SecuritySetActivity;
import com.obronia.gjs.account.SecuritySetFragment;
import com.obronia.gjs.account.TradePasswordUpdateActivity;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.bean.TradeLoginResponse;
import com.obronia.gjs.account.ui.ExchangeInfoActivity;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.encrypt.RSAUtils;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.response.entity.enums.ERROR_CODE;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MD5Utils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.utils.TradeUtils;

import java.util.Collections;

import org.json.JSONObject;

/**
 * The type parameter ties the presenter to the ExchangeLoginUI callbacks declared below, which are
 * reached through getUI().
 */
public class ExchangeLoginPresenter extends BaseFragmentPresenter<ExchangeLoginPresenter.ExchangeLoginUI> {
    /**
     * Read from the "gesture_mode" argument. After a turn-mode login, "clear_gesture" and
     * "modify_gesture" pick their own branches, and any other value, null included, takes the
     * default branch.
     */
    private String mGestureMode;
    /**
     * Read from "turn_mode". A non-empty value shows the return control, and after login it makes
     * the flow finish this activity instead of opening the main screen.
     */
    private String mTurnMode;
    /**
     * Read from "exchange_turn_back". It is only consulted when turn mode is set, and then it
     * takes priority over the gesture mode.
     */
    private boolean mTurnBack;

    /**
     * Set to true when a first-time bind is sent and never reset in this class. A later repeat
     * login from the same presenter therefore still counts as a bind, both for the tips dialog and
     * for the "field_show_sjstips" extra.
     */
    private boolean needShowDialog = false;

    @Override
    public void onUIReady(BaseCoreActivity activity, ExchangeLoginUI ui) {
        super.onUIReady(activity, ui);
        // Without arguments the three fields keep their defaults (null, null, false), so every
        // successful login takes the non-turn-mode paths.
        if (getFragment().getArguments() != null) {
            mGestureMode = getFragment().getArguments().getString("gesture_mode");
            mTurnMode = getFragment().getArguments().getString("turn_mode");
            mTurnBack = getFragment().getArguments().getBoolean("exchange_turn_back");
            if (!TextUtils.isEmpty(mTurnMode)) {
                getUI().showReturn();
            }
        }
    }

    public void toCustomerService() {
        CommonFunc.callService(getActivity());
    }

    public void toResetTradePwd() {
        Intent intent = new Intent(getActivity(), TradePasswordUpdateActivity.class);
        intent.putExtra(ConfigConstant.FIELD_PWD_TYPE, ConfigConstant.FIELD_PWD_TYPE_TRADE);
        getActivity().startActivity(intent);
    }

    /**
     * The checks run in order, so an empty number is reported before an empty password and only
     * one toast appears.
     */
    public void toLoginExchange(String exchangeNo, String exchangePwd) {
        if (TextUtils.isEmpty(exchangeNo)) {
            MiscUtil.showDIYToast(this.getActivity(), getString(R.string.string_input_tradeno));
        } else if (TextUtils.isEmpty(exchangePwd)) {
            MiscUtil.showDIYToast(this.getActivity(), getString(R.string.string_input_tradepwd));
        } else {
            // An exception while encrypting or building the request ends the call here, with no
            // request sent and nothing shown.
            try {
                loginExchange(exchangeNo, exchangePwd);
            } catch (Exception e) {

            }
        }
    }

    private void loginExchange(final String exchangeNo, final String exchangePwd) throws Exception {
        // Only this RSA result goes into either request; the plain password stays in memory for
        // the gesture setup after success.
        String rsaPasswordStr = RSAUtils.encryptByPublicKey(exchangePwd);
        IParams params;
        // The bind URL is chosen when no account is loaded or it has no trader id. Only the bind
        // path sends the typed number, as traderId; the login path sends the exchange from
        // DealUtils instead.
        if (ExchangeData.Account == null || TextUtils.isEmpty(ExchangeData.Account.getTraderId())) {
            needShowDialog = true;
            //第一次绑定用户；
            params = GParamsBuilder.post()
                    .url(Urls.URL_EXCHANGE_BIND)
                    .addParam("token", UserAccountData.mToken)
                    .addParam("channel", CommonFunc.getChannel(getActivity()))
                    .addParam("traderId", exchangeNo)
                    .addParam("tradePwd", rsaPasswordStr)
                    .build();
        } else {
            //再次绑定用户；
            params = GParamsBuilder.post()
                    .url(Urls.URL_EXCHANGE_LOGIN)
                    .addParam("token", UserAccountData.mToken)
                    .addParam("isSign", String.valueOf(ExchangeData.Account.getIsSignAgreement() == 1 ? 0 : 1))
                    .addParam("exchange", DealUtils.getExchange())
                    .addParam("tradePwd", rsaPasswordStr)
                    .build();
        }
        // On the login path isSign is the inverse of the stored flag: getIsSignAgreement() == 1
        // sends "0", and any other value sends "1". The listener is passed through
        // UISafeKeeper.guard with the current UI before HttpUtils receives it.
        HttpUtils.getInstance().request(params, TradeLoginResponse.class,
                UISafeKeeper.guard(getUI(), new SimpleResponseListener<TradeLoginResponse>() {

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        // The loading dialog opens before the request; it is hidden in onSuccess
                        // and again in onFinish.
                        DialogUtils.show_loading(ExchangeLoginPresenter.this.getActivity(), null, 0, true, true);
                    }

                    @Override
                    public void onSuccess(TradeLoginResponse response) {
                        super.onSuccess(response);
                        DialogUtils.hide_loading_dialog();

                        // Any activity held in AppData.tempActivity is closed on every answer,
                        // successful or not, before the result is examined.
                        if (AppData.tempActivity != null) {
                            AppData.tempActivity.finish();
                        }

                        if (response.isSuccess()) {
                            ExchangeData.AccountLogin = true;
                            // an account with no bank card bound yet is told so in the answer's data
                            if (response.getData() != null) {
                                // This runs before the account checks below, so whatever
                                // TradeUtils does with the wrapped data happens ahead of any
                                // navigation.
                                TradeUtils.exchangeLoginInterupt(new JSONObject(Collections.singletonMap("data", response.getData())));
                            }

                            if (ExchangeData.Account != null) {
                                // With an empty salt key no gesture data is stored and the trade
                                // screen is shown. With a key, the exchange name, plain password
                                // and key are saved in AppData.gestureSetData before navigation.
                                if (TextUtils.isEmpty(ExchangeData.Account.getSaltKey())) {
                                    CommonFunc.showTrade(getActivity());
                                } else {
                                    AppData.gestureSetData.setExchangeName("SJS");
                                    AppData.gestureSetData.setLoginpwd(exchangePwd);
                                    AppData.gestureSetData.setKey(ExchangeData.Account.getSaltKey());
                                    if (!TextUtils.isEmpty(mTurnMode)) {
                                        // Turn-back returns right after finishing, so clearInput
                                        // and the tips dialog further down are skipped on this
                                        // path.
                                        if (mTurnBack) {
                                            MD5Utils.clearGesture(getActivity(), DealUtils.getExchange());
                                            Intent nExIntent = new Intent(ExchangeLoginPresenter.this.getActivity(), SecuritySetActivity.class);
                                            nExIntent.putExtra("echange_name", DealUtils.getExchange());
                                            nExIntent.putExtra("loginPwd", exchangePwd);
                                            nExIntent.putExtra("key", ExchangeData.Account.getSaltKey());
                                            nExIntent.putExtra("turn_mode", mTurnMode);
                                            nExIntent.putExtra("exchange_turn_back", true);
                                            getActivity().startActivity(nExIntent);
                                            getActivity().finish();
                                            return;
                                        }
                                        // "clear_gesture" only clears the stored gesture for "NJS"
                                        // and then finishes. "modify_gesture" clears it and also
                                        // opens the gesture setup screen.
                                        if ("clear_gesture".equals(mGestureMode)) {
                                            MD5Utils.clearGesture(getActivity(), "NJS");
                                        } else if ("modify_gesture".equals(mGestureMode)) {//修改手势密码；
                                            MD5Utils.clearGesture(getActivity(), "NJS");
                                            Intent nExIntent = new Intent(ExchangeLoginPresenter.this.getActivity(), SecuritySetActivity.class);
                                            nExIntent.putExtra("echange_name", DealUtils.getExchange());
                                            nExIntent.putExtra("loginPwd", exchangePwd);
                                            nExIntent.putExtra("key", ExchangeData.Account.getSaltKey());
                                            getActivity().startActivity(nExIntent);
                                        } else {
                                            // In the default turn-mode branch, the old gesture for
                                            // the current exchange is cleared first. Then the info
                                            // screen opens when the salt key is empty, or the
                                            // gesture setup opens with turn_mode passed on when a
                                            // key exists.
                                            ExchangeData.AccountLogin = true;
                                            MD5Utils.clearGesture(getActivity(), DealUtils.getExchange());//绑定成功后清除原来的手势密码；
                                            if (ExchangeData.Account != null) {
                                                if (TextUtils.isEmpty(ExchangeData.Account.getSaltKey())) {
                                                    Intent nExIntent = new Intent(ExchangeLoginPresenter.this.getActivity(), ExchangeInfoActivity.class);
                                                    nExIntent.putExtra("echange_name", getString(R.string.string_stock_exchange_n));
                                                    nExIntent.putExtra(ConfigConstant.FIELD_EXCHANGE_TYPE, ConfigConstant.FIELD_EXCHANGE_TYPE_N);
                                                    nExIntent.putExtra("field_show_sjstips", needShowDialog);
                                                    getActivity().startActivity(nExIntent);
                                                } else {
                                                    //有saltKey，跳转到手势密码设置页面；
                                                    Intent nExIntent = new Intent(ExchangeLoginPresenter.this.getActivity(), SecuritySetActivity.class);
                                                    nExIntent.putExtra("echange_name", DealUtils.getExchange());
                                                    nExIntent.putExtra("loginPwd", exchangePwd);
                                                    nExIntent.putExtra("turn_mode", mTurnMode);
                                                    nExIntent.putExtra("key", ExchangeData.Account.getSaltKey());
                                                    getActivity().startActivity(nExIntent);
                                                }
                                            } else {
                                                Intent nExIntent = new Intent(ExchangeLoginPresenter.this.getActivity(), ExchangeInfoActivity.class);
                                                nExIntent.putExtra("echange_name", getString(R.string.string_stock_exchange_n));
                                                nExIntent.putExtra(ConfigConstant.FIELD_EXCHANGE_TYPE, ConfigConstant.FIELD_EXCHANGE_TYPE_N);
                                                nExIntent.putExtra("field_show_sjstips", needShowDialog);
                                                getActivity().startActivity(nExIntent);
                                            }
                                        }
                                        // Every turn-mode branch except turn-back ends here by
                                        // finishing and returning, so clearInput and the tips
                                        // dialog are skipped.
                                        getActivity().finish();
                                        return;
                                    }

                                    // Without turn mode this activity stays open, and the main
                                    // screen is asked to show SecuritySetFragment through the
                                    // "params_main_trade_FRAGMENT" extra.
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("params_main_trade_FRAGMENT", SecuritySetFragment.class.getName());
                                    getActivity().startActivity(intent);
                                }
                            } else {
                                //Account为空：还没有绑定沪A；
                                if (TextUtils.isEmpty(mTurnMode)) {
                                    CommonFunc.showTrade(getActivity());
                                } else {
                                    // With turn mode and no account, the info screen opens and
                                    // this activity finishes. There is no return, so clearInput
                                    // still runs after finish.
                                    Intent nExIntent = new Intent(ExchangeLoginPresenter.this.getActivity(), ExchangeInfoActivity.class);
                                    nExIntent.putExtra("echange_name", getString(R.string.string_stock_exchange_n));
                                    nExIntent.putExtra(ConfigConstant.FIELD_EXCHANGE_TYPE, ConfigConstant.FIELD_EXCHANGE_TYPE_N);
                                    nExIntent.putExtra("field_show_sjstips", needShowDialog);
                                    getActivity().startActivity(nExIntent);
                                    getActivity().finish();
                                }
                            }

                            // Reached on the non-turn-mode paths and on the no-account turn-mode
                            // path.
                            getUI().clearInput();

                            // Only a bind made without turn mode gets here. getAccountStatus is
                            // reset every time this holds, while the dialog itself depends on the
                            // stored preference.
                            if (needShowDialog && TextUtils.isEmpty(mTurnMode)) {
                                //判断下需要显示提示窗口；
                                ExchangeData.getAccountStatus = false;

                                // The preference starts at 0 and is set to 1 right after the
                                // dialog shows. For example, a second bind later reads 1 and skips
                                // the dialog.
                                int show = SPEx.get("config_sjs_showtips",0);
                                if(show == 0) {
                                    DialogUtils.show_oneButton_dialog(ExchangeLoginPresenter.this.getActivity(), "", getString(R.string.sjs_open_tips), getResources().getString(R.string.string_sure), getResources().getColor(R.color.color_blue_light), null);
                                    SPEx.set("config_sjs_showtips", 1 );
                                }
                            }

                        } else {
                            String code = response.getCode();
                            // Codes are compared as strings with the ERROR_CODE enum values. A
                            // null or empty code, or any code other than 300023 and 300024, shows
                            // the server message as a toast.
                            if (!TextUtils.isEmpty(code) && code.equals(ERROR_CODE.ERROR_CODE_300023.getCode())) {
                                CommonFunc.showIDUploadDialog(getActivity());
                            }else if(!TextUtils.isEmpty(code) && code.equals(ERROR_CODE.ERROR_CODE_300024.getCode())){
                                 CommonFunc.showIDCheckDialog(getActivity());
                            }
                            else {
                                MiscUtil.showDIYToast(getActivity(), response.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // Transport errors show a generic long toast rather than any server
                        // message.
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
     * clearInput is called after success on the paths that do not return early. showReturn is
     * called only from onUIReady, when turn mode is set.
     */
    public interface ExchangeLoginUI extends GJSUI {

        void clearInput();

        void showReturn();
    }
}
