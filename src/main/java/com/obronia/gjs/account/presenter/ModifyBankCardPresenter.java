/*
 * Drives the screen that changes the exchange account's bank card. selectBank fetches the
 * exchange's bank list and shows it in a popup; a tap on an entry stores it in selectedBank and
 * puts its name on the screen. modify must follow a pick: it checks the bank and the card number
 * locally, posts the change with the session token, and on success refreshes the exchange account
 * through TradeUtils before closing. Every answer reaches this code through EasyResponseListener
 * callbacks wrapped by UISafeKeeper.guard with the screen's UI.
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
import com.obronia.gjs.account.bean.NjsBankListResponse;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.customview.BankListPopwindow;
import com.obronia.gjs.entity.GjsBankListEntity;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.TradeUtils;

/**
 * Changes the bank card of the exchange account: a bank from the exchange's list and the new card
 * number; the account is read again once the server took the change.
 */
public class ModifyBankCardPresenter extends BasePresenter<ModifyBankCardPresenter.ModifyBankCardUI> {

    /**
     * Built on the first non-empty list and reused after that, so later calls only swap its
     * contents.
     */
    private BankListPopwindow bankListPopwindow;
    /**
     * Null until the user taps a bank; modify stops with a toast while it is null. A reload of the
     * list keeps the earlier pick.
     */
    private GjsBankListEntity selectedBank;

    public interface ModifyBankCardUI extends GJSUI {
        void setSelectBankName(String bankName);
    }

    /**
     * Asks for the bank list of the current exchange with an empty bankType and, when the answer
     * is non-empty, shows it in the popup.
     */
    public void selectBank() {
        IParams params = GParamsBuilder.get().url(Urls.URL_QUERY_EXCHANGE_BANK_LIST)
                .addParam("exchange", DealUtils.getExchange())
                .addParam("bankType", "")
                .build();
        HttpUtils.getInstance().request(params, NjsBankListResponse.class, UISafeKeeper.guard(getUI(),
                new EasyResponseListener<NjsBankListResponse>() {
                    @Override
                    public void onSuccess2(@NonNull NjsBankListResponse response) {
                        super.onSuccess2(response);
                        // A null or empty list ends here silently, with no popup and no toast.
                        if (response.getResult() == null || response.getResult().isEmpty()) {
                            return;
                        }
                        if (bankListPopwindow == null) {
                            // The click callback is fixed when the popup is created; every later
                            // list shown in this popup still writes to selectedBank and the UI.
                            bankListPopwindow = new BankListPopwindow(getActivity(), new BankListPopwindow.BankListOnItemClick() {
                                @Override
                                public void onItemClick(GjsBankListEntity bank) {
                                    selectedBank = bank;
                                    getUI().setSelectBankName(bank.getBankName());
                                }
                            });
                        }
                        bankListPopwindow.setAdapter(response.getResult());
                        bankListPopwindow.showBankList(getActivity().getWindow().getDecorView());
                    }

                    @Override
                    public void onFailed(@Nullable NjsBankListResponse response) {
                        super.onFailed(response);
                        // Shows the server's message when there is an answer, else the generic
                        // failure text.
                        MiscUtil.showDIYToast(getActivity(), response == null
                                ? getString(R.string.request_message_fail) : response.getMsg());
                    }
                }));
    }

    /**
     * Sends nothing unless a bank was picked and cardNo is a plain run of digits; cardNo must not
     * be null, since matches is called on it.
     */
    public void modify(String cardNo) {
        if (selectedBank == null) {
            MiscUtil.showDIYToast(getActivity(), R.string.string_choose_open_bank);
            return;
        }
        // The whole string must be 16 to 19 digits: "1234567890123456" (16 digits) passes, the
        // same number with spaces fails, and 20 digits fail.
        if (!cardNo.matches("\\d{16,19}")) {
            MiscUtil.showDIYToast(getActivity(), R.string.string_openaccount_bankno_reg_hint);
            return;
        }
        // The bank is sent by its openBankCode, not by its name.
        IParams params = GParamsBuilder.post().url(Urls.URL_MODITY_BANKCARD_NJS)
                .addParam("token", UserAccountData.mToken)
                .addParam("exchange", DealUtils.getExchange())
                .addParam("openBankCode", selectedBank.getOpenBankCode())
                .addParam("bankCard", cardNo)
                .build();
        HttpUtils.getInstance().request(params, BaseResponse.class, UISafeKeeper.guard(getUI(),
                new EasyResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess2(@NonNull BaseResponse response) {
                        super.onSuccess2(response);
                        MiscUtil.showDIYToast(getActivity(), R.string.string_modify_bankcard_success);
                        // closes once the account is read again, so the screen below shows the new card
                        TradeUtils.updateExchangeInfo(new TradeUtils.UpdateCallBack() {
                            @Override
                            public void updateFailed() {
                                // A failed refresh still closes the screen, since the card change
                                // itself was already accepted.
                                getActivity().finish();
                            }

                            @Override
                            public void updateSuccess() {
                                getActivity().finish();
                            }
                        });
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
                        // Shows the fixed server error text as a long toast, longer than
                        // onFailed's.
                        MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                    }
                }));
    }
}
