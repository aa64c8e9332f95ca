/*
 * Handles transfer-in input: it validates the amount and passwords, then hands a valid request to
 * TransferController. checkBankPwd looks the account's bank up in a bundled JSON list to decide
 * whether a card password is required. That flag gates the bank-password check in transferConfirm.
 * The presenter registers on EventBus in onUIReady and clears the inputs when a
 * TransferSuccessEvent arrives. Resume and pause are reported to BdStatistics.
 */
package com.obronia.gjs.trade.presenter;

import android.text.TextUtils;
import android.view.View;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.controller.TransferController;
import com.obronia.gjs.entity.GJSAccountEntity;
import com.obronia.gjs.entity.GjsBankListEntity;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.statistics.BdStatistics;
import com.obronia.gjs.trade.bean.TransferSuccessEvent;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.TradeDialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class TradeTransferInPresenter extends BaseFragmentPresenter<TradeTransferInPresenter.TradeTransferInUI> {
    /**
     * Only checkBankPwd sets this to true; until then transferConfirm accepts an empty bank
     * password.
     */
    private boolean isNeedBankPwd = false;

    public void goTransferHelp(){
        WebViewActivity.showLoadLocalHtml(getActivity(), ConfigConstant.TRANSFER_IN_HELP, null);
    }

    /**
     * Checks run in order and the first failure shows its message and stops: a missing or
     * unparsable amount, then the bank password when required, then the funds password, then an
     * amount over 50000. Example: "60000" parses but opens the limit dialog, while "50000" goes on
     * to the controller.
     */
    public void transferConfirm(String amount, String bankPasswd, String fundsPwd, View view){
        CommonFunc.closeKeyBoard(getActivity(), view);
        if(TextUtils.isEmpty(amount) || !isValidAmount(amount)){
            MiscUtil.showDIYToast(getActivity(),
                    getResources().getString(R.string.string_transfer_input_amount));
        }else if(isNeedBankPwd && TextUtils.isEmpty(bankPasswd)){
            MiscUtil.showDIYToast(getActivity(),
                    getResources().getString(R.string.string_transfer_input_bankpwd));
        }else if(TextUtils.isEmpty(fundsPwd)){
            MiscUtil.showDIYToast(getActivity(),
                    getResources().getString(R.string.string_transfer_input_fundpwd));
        }else if(Float.valueOf(amount) > 50000){
            TradeDialogUtils.showTransferMaxDialog(getActivity());
        } else{
            // Passes the amount, both passwords, whether the app is GJS, a fixed 0 and the isYLBD
            // result.
            TransferController transferController = new TransferController(getActivity());
            transferController.transferComfirm(amount, bankPasswd,
                    CommonFunc.isAppGJS(), 0,
                    isYLBD() , fundsPwd);
        }
    }

    /**
     * Only tests whether Float.valueOf can parse the text; the parsed value is discarded.
     */
    private boolean isValidAmount(String amount) {
        try {
            Float.valueOf(amount);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Shows the bank-card password row and sets isNeedBankPwd when the account's bank appears in
     * the bundled bank list with needCardPwd == 1; it is never set back to false here.
     */
    public void checkBankPwd() {
        GJSAccountEntity account = ExchangeData.Account;
        if (account != null) {
            String bankName = account.getBankName();
            Type listtype = new TypeToken<List<GjsBankListEntity>>(){}.getType();
            // The bank list JSON from ConfigConstant.ylbd is parsed again on every call.
            List<GjsBankListEntity>  bankList =  new Gson().fromJson(ConfigConstant.ylbd, listtype);
            for ( int i = 0 ; i<bankList.size(); i++){
                GjsBankListEntity gjsBankListEntity = bankList.get(i);
                if (bankName != null && !bankName.equals("") && bankName.equals(gjsBankListEntity.getBankName())) {
                    int needCardPwd = gjsBankListEntity.getNeedCardPwd();

                    if (needCardPwd == 1 ){
                        getUI().showBankPwd();
                        isNeedBankPwd = true;
                    }
                }
            }
        }
    }

    /**
     * True only when logged in with an account whose bank id is not 212. A bank id that is not an
     * integer string makes Integer.valueOf throw NumberFormatException.
     */
    public boolean isYLBD() {
        boolean isYLBD = false;

        if (UserAccountData.isLogin() && ExchangeData.Account != null){
            if (212 != Integer.valueOf(ExchangeData.Account.getBankId())){
                isYLBD = true;
            }
        }

        return isYLBD;
    }

    //埋点
    @Override
    public void onResume() {
        super.onResume();
        BdStatistics.bdTjFragment(getFragment(), BdStatistics.TYPE_ONRESUME);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        BdStatistics.bdTjFragment(getFragment(), BdStatistics.TYPE_ONPAUSE);
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if(visible){
            if(ExchangeData.Account != null){ //刷新时 要判断一下是否为null;
                // The tip is shown for every user status except 6.
                getUI().showTransferInTip(6 != ExchangeData.Account.getUserStatus());
            }
        }
    }

    //===========================EventBus , 清除输入框===========================
    public interface TradeTransferInUI extends GJSUI{
        void showBankPwd();
        void showTransferInTip(boolean isShow);
        void clearInput();
    }

    @Override
    public void onUIReady(BaseCoreActivity activity, TradeTransferInUI ui) {
        super.onUIReady(activity,ui);
        // Paired with the unregister in onDestroy; clearInput is the subscriber this enables.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void clearInput(TransferSuccessEvent event){
        // Skips clearing when no UI is attached at the time the event arrives.
        if(getUI() != null){
            getUI().clearInput();
        }
    }

}
