/*
 * Drives a withdrawal form. When the UI is ready it requests the bound bank card and the asset
 * account independently, and keeps the asset response so the withdraw-all action can fill in the
 * cash amount. It sends an SMS code on request and posts the withdrawal application. An accepted
 * application replaces this screen with WithDrawResultActivity, carrying the amount and the card
 * text. Every request posts to a Urls endpoint through HttpUtils with a plain
 * SimpleResponseListener.
 */
package com.obronia.gjs.account.presenter;

import android.content.Intent;
import android.widget.EditText;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.bean.AssetAccountResponse;
import com.obronia.gjs.account.bean.BindCardInfoResponse;
import com.obronia.gjs.account.bean.WithDrawMessageResponse;
import com.obronia.gjs.account.bean.WithDrawResponse;
import com.obronia.gjs.account.ui.ObroniaChangeBindCardActivity;
import com.obronia.gjs.account.ui.WithDrawResultActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.utils.MiscUtil;

public class WithDrawPresenter extends BasePresenter<WithDrawPresenter.WithDrawUI> {

    /**
     * Stays null until requestAssetAccount succeeds, and is replaced by each later response.
     */
    private AssetAccountResponse assetAccount;


    public void setWithDrawAllAmount(EditText withDrawAmontEdit) {
        if (assetAccount != null) {
            // Before the asset response arrives, withdraw-all leaves the field untouched.
            // Concatenating with an empty string turns whatever getCashAmount returns into its
            // string form.
            withDrawAmontEdit.setText("" + assetAccount.getData().getCashAmount());
        }
    }

    public void goChangeBindCard() {
        getActivity().startActivity(new Intent(getActivity(), ObroniaChangeBindCardActivity.class));
    }


    @Override
    public void onUIReady(BaseCoreActivity activity, WithDrawUI ui) {
        super.onUIReady(activity, ui);

        // The two requests do not wait on each other, and the responses may arrive in either
        // order. Each one updates only its own part of the UI.
        requestBindCardInfo();
        requestAssetAccount();
    }

    private void requestBindCardInfo() {
        final PostParams.Builder params = GParamsBuilder.post()
                .url(Urls.GET_OBRONIA_BIND_CARDINDO)
                .addParam("token", UserAccountData.mToken);

        SimpleResponseListener<BindCardInfoResponse> bindCardInfoResponseListener = new SimpleResponseListener<BindCardInfoResponse>() {
            @Override
            public void onSuccess(BindCardInfoResponse bindCardInfoResponse) {
                super.onSuccess(bindCardInfoResponse);
                getUI().showBindBankInfo(bindCardInfoResponse);
            }
        };
        HttpUtils.getInstance().request(params.build(), BindCardInfoResponse.class, bindCardInfoResponseListener);
    }

    private void requestAssetAccount() {
        final PostParams.Builder params = GParamsBuilder.post()
                .url(Urls.GET_ASSETACCOUNT)
                .addParam("token", UserAccountData.mToken);

        SimpleResponseListener<AssetAccountResponse> assetsResponseListener = new SimpleResponseListener<AssetAccountResponse>() {
            @Override
            public void onSuccess(AssetAccountResponse assetAccountResponse) {
                super.onSuccess(assetAccountResponse);
                // The response is cached before the UI update so setWithDrawAllAmount can read it.
                assetAccount = assetAccountResponse;
                getUI().showAssetsAccount(assetAccountResponse);
            }
        };
        HttpUtils.getInstance().request(params.build(), AssetAccountResponse.class, assetsResponseListener);
    }

    /**
     * Both fields are trimmed and must be non-empty, with the amount checked first. There is no
     * numeric check here, so any non-empty text goes to the server. The phone comes from
     * UserAccountData.mPhone as set at login.
     */
    public void withDrawals(EditText editText, EditText checkNumEdit, final String cardInfo) {
        final String amount = editText.getText().toString().trim();
        final String code = checkNumEdit.getText().toString().trim();

        if (amount.equals("")) {
            MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.string_withdraw_amount_input_tips));
            return;
        }
        if (code.equals("")) {
            MiscUtil.showDIYToast(getActivity(), getResources().getString(R.string.string_messsage_code));
            return;
        }

        final PostParams.Builder params = GParamsBuilder.post()
                .url(Urls.APPLY_WITHDRAW)
                .addParam("amount", amount)
                .addParam("veriCode", code)
                .addParam("mobile", UserAccountData.mPhone);

        SimpleResponseListener<WithDrawResponse> withDrawListener = new SimpleResponseListener<WithDrawResponse>() {
            @Override
            public void onSuccess(WithDrawResponse withDrawResponse) {
                super.onSuccess(withDrawResponse);
                // The data flag decides the outcome. True opens the result screen with the trimmed
                // amount text and the caller's cardInfo, and false shows the server message.
                if (withDrawResponse.isData()) {
                    goWithDrawResultActivity(amount, cardInfo);
                } else {
                    MiscUtil.showDIYToast(getActivity(), withDrawResponse.getMsg());
                }
            }
        };
        HttpUtils.getInstance().request(params.build(), WithDrawResponse.class, withDrawListener);
    }

    /**
     * Starts the result screen and then finishes this one, so going back does not return to the
     * filled-in form.
     */
    private void goWithDrawResultActivity(final String amount, final String cardInfo) {
        Intent intent = new Intent(getActivity(), WithDrawResultActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("cardInfo", cardInfo);
        getActivity().startActivity(intent);
        getActivity().finish();

    }

    /**
     * Posts the stored token and phone. The UI updates the send button only when the response
     * reports both success and true data, and otherwise nothing is shown.
     */
    public void sendMessage() {
        final PostParams.Builder params = GParamsBuilder.post()
                .url(Urls.APPLY_WITHDRAW_MESSAGE)
                .addParam("token", UserAccountData.mToken)
                .addParam("mobile", UserAccountData.mPhone);

        SimpleResponseListener<WithDrawMessageResponse> withDrawMessageResponseSimpleResponseListener = new SimpleResponseListener<WithDrawMessageResponse>() {
            @Override
            public void onSuccess(WithDrawMessageResponse withDrawMessageResponse) {
                super.onSuccess(withDrawMessageResponse);
                // There are no braces, so the inner if is the whole body of the outer one and both
                // conditions must hold.
                if (withDrawMessageResponse.isSuccess())
                if (withDrawMessageResponse.isData()) {
                    getUI().updateSendBtn(withDrawMessageResponse);
                }
            }
        };
        HttpUtils.getInstance().request(params.build(), WithDrawMessageResponse.class, withDrawMessageResponseSimpleResponseListener);
    }

    /**
     * The view's side of the contract. The two startup requests fill it, and updateSendBtn
     * receives the SMS-code response.
     */
    public interface WithDrawUI extends GJSUI {

        public void showAssetsAccount(AssetAccountResponse assetsResponseListener);

        public void showBindBankInfo(BindCardInfoResponse bindBankInfo);

        public void updateSendBtn(WithDrawMessageResponse withDrawMessageResponse);
    }


}
