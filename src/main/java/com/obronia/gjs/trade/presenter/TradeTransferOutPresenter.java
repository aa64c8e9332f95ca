/*
 * Drives the transfer-out screen: each time the fragment becomes visible, getFunds asks the server
 * for the amount that may be moved out, keeps it in balanceMoney and shows it as the amount hint.
 * checkBank reads a bank list parsed from ConfigConstant.ylbd to decide whether a bank card
 * password field is shown, and sets isNeedBankPwd. transferConfirm reads that flag, so checkBank
 * has to run before it for the bank password check to apply. After local validation,
 * transferConfirm hands the transfer to TransferController. The presenter is registered on
 * EventBus from onUIReady to onDestroy, and a TransferSuccessEvent refreshes the balance and
 * clears the form.
 */
package com.obronia.gjs.trade.presenter;

import android.text.TextUtils;
import android.view.View;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.controller.TransferController;
import com.obronia.gjs.entity.GjsBankListEntity;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.response.entity.content.FQueryFundsRes;
import com.obronia.gjs.statistics.BdStatistics;
import com.obronia.gjs.trade.bean.TransferSuccessEvent;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class TradeTransferOutPresenter extends
		BaseFragmentPresenter<TradeTransferOutPresenter.TradeTransferOutUI> {

    /**
     * Last transferable amount stored by a successful getFunds; it starts at "0", so checkMoney
     * reports no money until a fetch succeeds.
     */
    private String balanceMoney = "0";

    public static interface TradeTransferOutUI extends GJSUI {

        void setBalanceMoney(String balanceMoney);

        void setAmountHint(String amountHint);

        void showBankPwd(int status, String hint);

        void clearInput();
    }

	@Override
	public void onUIReady(BaseCoreActivity activity, TradeTransferOutUI ui) {
		super.onUIReady(activity, ui);
        // Paired with the unregister in onDestroy; without this registration clearInput never
        // receives TransferSuccessEvent.
        EventBus.getDefault().register(this);
	}

	//是否需要支行银行卡密码
    private boolean isNeedBankPwd = false;

    private void getFunds() {
        // The request carries the global session token and the current exchange, so both must be
        // set before the screen becomes visible.
        IParams params = GParamsBuilder.get()
                .url(Urls.URL_TRADE_FUNDS_SIMPLE)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", DealUtils.getExchange()).build();
        HttpUtils.getInstance().request(params, FQueryFundsRes.class,
                UISafeKeeper.guard(getUI(), new SimpleResponseListener<FQueryFundsRes>() {
                            @Override
                            public void onSuccess(FQueryFundsRes response) {
                                super.onSuccess(response);
                                // Only a success response updates the stored balance and hint; a
                                // failed response keeps the previous value.
                                if (response.isSuccess()) {
                                    balanceMoney = response.getEnableOutMoney();
                                    getUI().setAmountHint(response.getEnableOutMoney());
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                // A network error leaves balanceMoney unchanged and only shows the
                                // server error toast.
                                MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                            }
                        }


                ));
    }

    /**
     * Recomputed on every call from global login and ExchangeData state; transferConfirm passes
     * the result to TransferController.
     */
    public boolean isYLBD() {
        boolean isYLBD = false;
        //已登录、已有交易所账户且银行id不是212时返回true
        if (UserAccountData.isLogin() && ExchangeData.Account != null &&
                Integer.valueOf(ExchangeData.Account.getBankId()) != 212) {
            isYLBD = true;
        }
        return isYLBD;

    }

    public void checkBank() {
        if (ExchangeData.Account != null) {
            String bankName = ExchangeData.Account.getBankName();
            Type type = new TypeToken<List<GjsBankListEntity>>() {
            }.getType();
            Gson gson = new Gson();
            // The JSON list is parsed again on each call rather than cached.
            List<GjsBankListEntity> bankList = NBSGsonInstrumentation.fromJson(gson, ConfigConstant.ylbd, type);

            // The loop does not stop at a match, so every entry with the same bank name is
            // checked, and a match whose needCardPwd is not 1 leaves the field as it was.
            for (int i = 0; i < bankList.size(); i++) {
                GjsBankListEntity gjsBankListEntity = bankList.get(i);
                if (!TextUtils.isEmpty(bankName) && bankName.equals(gjsBankListEntity.getBankName())) {
                    int needCardPwd = gjsBankListEntity.getNeedCardPwd();
                    if (needCardPwd == 1) {
                        //需要
                        //显示银行卡密码的输入
                        getUI().showBankPwd(View.VISIBLE, null);
                        isNeedBankPwd = true;
                    }
                }
            }
        } else {
            //当前还没有绑定银行账户
            getUI().showBankPwd(View.GONE, getResources().getString(R.string.string_transfer_njs_zxyd_specified_time));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the fragment's resume to the statistics helper; onPause reports the matching
        // pause event.
        BdStatistics.bdTjFragment(getFragment(), BdStatistics.TYPE_ONRESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        BdStatistics.bdTjFragment(getFragment(), BdStatistics.TYPE_ONPAUSE);
    }

    public void showTransferOutTips() {
        // One-button notice with an empty title and a null listener, so the button only closes it.
        DialogUtils.show_oneButton_dialog(getActivity(), "",
                getActivity().getString(R.string.string_transfer_money_gj_tips),
                getActivity().getString(R.string.string_i_know), getActivity().getResources().getColor(R.color.color_grey),
                null);
    }

    public void showTransferOutHelp() {
        // Opens the bundled transfer-out help page in WebViewActivity.
        WebViewActivity.showLoadLocalHtml(getActivity(), ConfigConstant.TRANSFER_OUT_HELP, null);
    }

    public void transferConfirm(String money, String bankPasswd, String fundPassword, View anchor) {
        // The keyboard is closed before validation, so it is hidden even when a toast rejects the
        // input.
        CommonFunc.closeKeyBoard(getActivity(), anchor);

        // Fields are checked in order (amount, then bank password only when isNeedBankPwd, then
        // fund password); the first empty one shows its toast and stops the transfer.
        if (TextUtils.isEmpty(money)) {
            MiscUtil.showDIYToast(getActivity(), getResources()
                    .getString(R.string.string_transfer_input_amount));
            return;
        } else if (isNeedBankPwd && TextUtils.isEmpty(bankPasswd)) {
            //是需要银行卡密码的，但是没有填写
            MiscUtil.showDIYToast(getActivity(), getResources()
                    .getString(R.string.string_transfer_input_bankpwd));
            return;
        } else if (TextUtils.isEmpty(fundPassword)) {
            //必须输入的资金密码
            MiscUtil.showDIYToast(getActivity(), getResources()
                    .getString(R.string.string_transfer_input_fundpwd));
            return;
        }
        // A new controller is built on every confirm, and validation of the amount's value is left
        // to it.
        TransferController transferCtrl = new TransferController(getActivity());
        transferCtrl.transferComfirm(money, bankPasswd, CommonFunc.isAppGJS(), 1, isYLBD(), fundPassword);
    }

    public void checkMoney() {
        // "0" and "0.00" both parse to 0f and show the no-money toast; a value such as "1250.50"
        // is written into the amount field.
        if (TextUtils.isEmpty(balanceMoney) || Float.valueOf(balanceMoney) == 0f) {
            MiscUtil.showDIYToast(getActivity(), getString(R.string.string_transfer_nomoey));
        } else {
            getUI().setBalanceMoney(balanceMoney);
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Only becoming visible triggers a refetch; becoming hidden does nothing here.
        if (isVisible) {
            getFunds();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * TradeTransferResultPresenter posts this event when its screen is destroyed; the balance is
     * fetched again and the form is emptied, with a null check in case the UI is already gone.
     */
    @Subscribe
    public void clearInput(TransferSuccessEvent event) {
        getFunds();
        if (getUI() != null) {
            getUI().clearInput();
        }
    }
}
