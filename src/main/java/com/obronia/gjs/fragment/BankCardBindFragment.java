/*
 * Runs a form that binds a bank card to the user's trading account. The user picks an issuing bank
 * from a popup list fetched from the server, enters a card number and a phone number, asks for an
 * SMS code and then submits. As they change, the card, the phone, and the chosen bank's name and
 * code are copied into static fields of UserAccountData, and both requests read the name, ID
 * number and bank code back from there. The code request and the submit check the same things in
 * the same order: a bank chosen, a card of at least 16 characters, a phone of exactly 11. A
 * successful submit clears the shared unbound flags and opens the trade screen.
 */
package com.obronia.gjs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.bean.NjsBankListResponse;
import com.obronia.gjs.customview.BankListPopwindow;
import com.obronia.gjs.entity.GjsBankListEntity;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 需要绑定银行卡fragment
 */
@NBSInstrumented
public class BankCardBindFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; every findViewById in initView searches it, so initView
     * must not run before inflation.
     */
    private View contentView;
    /**
     * Set to the hosting activity in onActivityCreated; timer ticks, toasts and the keyboard
     * service all use it, so they depend on that step having run.
     */
    private Context context;

    private TopBar topbar;
    private Button mRightBtn;
    private ImageView rightImg;
    private TextView accountTv;
    private EditText bankCardEdt;
    private EditText phoneNuberEdt;
    private EditText authCodeEdt;
    private Button nextBtn;
    private TextView authTv;
    private TextView selectBank;
    private ImageView phoneClear;
    private ImageView cardClear;
    /**
     * Tick length in milliseconds for the timer, and also the divisor that turns the remaining
     * milliseconds into the seconds shown.
     */
    private long timeDuration = 1000;

    /**
     * Taken from the "isNeedBack" argument; when true, initView only swaps the left title button's
     * background for a back image.
     */
    private boolean isNeedBack = false;

    /**
     * Compared with the entered code in click(); when it is non-empty and equal, the submit is
     * refused and the code field is cleared.
     */
    private String lastCode;

    /**
     * Last bank picked in the popup; its open-bank code is what ends up in
     * UserAccountData.mOpenBankCode for both requests.
     */
    private GjsBankListEntity currentSelectedBank;
    /**
     * Created on the first list display and reused after that, so the item-click callback is
     * registered once and later loads only replace the adapter data.
     */
    BankListPopwindow bankListPopwindow;

    /**
     * The timer runs 30 seconds in 1000 ms ticks; it is started by the auth-code request and
     * cancelled on that request's failure or error, so the resend button stays disabled only while
     * a send is pending or counting down. It is also cancelled when the fragment is destroyed.
     */
    private CountDownTimer timer = new CountDownTimer(30 * 1000, timeDuration) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 29 400 ms left / 1000 gives 29, so the label
            // reads "29" followed by the suffix string.
            authTv.setText(millisUntilFinished / timeDuration + context.getResources().getString(R.string.after_second));
        }

        @Override
        public void onFinish() {
            // Undoes what the code request's onBefore set: enables the control again and restores
            // its label and blue color once the 30 s run out.
            authTv.setEnabled(true);
            authTv.setText(getResources().getString(R.string.string_get_auth_code));
            authTv.setTextColor(getResources().getColor(R.color.color_009cee));

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        contentView = inflater.inflate(R.layout.fragment_bankcard_gobind, container, false);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so no later tick writes to authTv or reads context after the
        // fragment is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before initView, because the listeners wired there use context.
        this.context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments, or no such key, the flag keeps its false default.
            isNeedBack = args.getBoolean("isNeedBack", false);
        }
        initView();

    }

    private void initView() {
        topbar = (TopBar) contentView.findViewById(R.id.main_head);
        topbar.setLeftVisiblity(View.GONE);
        topbar.setRightImg(R.drawable.btn_service); // 设置右侧按钮的图片
        topbar.setRightOnClickListener(this);
        topbar.setTitle(getString(R.string.string_trade_txt));
        if (isNeedBack) {
            Button leftBtn = ((Button) contentView.findViewById(R.id.title_bar_left_btn));
            leftBtn.setBackgroundResource(R.drawable.btn_back_title);
        }

        accountTv = (TextView) contentView.findViewById(R.id.account_name);
        bankCardEdt = (EditText) contentView.findViewById(R.id.id_txt_card_no);
        phoneNuberEdt = (EditText) contentView.findViewById(R.id.phone_number_text);
        authCodeEdt = (EditText) contentView.findViewById(R.id.input_auth_code_text);
        bankCardEdt.addTextChangedListener(new CardTextChangeListener(R.id.id_txt_card_no));
        phoneNuberEdt.addTextChangedListener(new CardTextChangeListener(R.id.phone_number_text));
        authCodeEdt.addTextChangedListener(new CardTextChangeListener(R.id.input_auth_code_text));
        nextBtn = (Button) contentView.findViewById(R.id.next_step);
        nextBtn.setOnClickListener(this);
        authTv = (TextView) contentView.findViewById(R.id.auth_code_tv);

        authTv.setOnClickListener(new AuthCodeListener());
        selectBank = (TextView) contentView.findViewById(R.id.mb_select_bank);
        selectBank.setOnClickListener(new ShowBankListener());
        rightImg = (ImageView) contentView.findViewById(R.id.rightImage);
        rightImg.setOnClickListener(new ShowBankListener());
        cardClear = (ImageView) contentView.findViewById(R.id.image_card_clear);
        phoneClear = (ImageView) contentView.findViewById(R.id.image_phone_clear);

        cardClear.setOnClickListener(new ClearClickListener());
        phoneClear.setOnClickListener(new ClearClickListener());
        // The account label gets the real name only when the exchange account is open and the name
        // is non-null; otherwise it keeps its layout text.
        if (TradeUtils.isOpenExchange()) {
                /*开通过交易所，就显示真实姓名*/
            String realName = ExchangeData.Account.getRealName();
            if (realName != null) {
                accountTv.setText(realName);
            }
        }

    }

    @NBSInstrumented
    private class ShowBankListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Loading dialog shown before the bank-list request and hidden in that request's
            // onFinish callback; this listener serves both the bank label and the right image.
            DialogUtils.show_submit_loading(context, getActivity().getWindow().getDecorView(), getResources().getString(R.string
                    .wait), false);
            showBankList();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private class ClearClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // setText("") also fires afterTextChanged, which hides the same icon and writes the
            // empty value into UserAccountData.
            switch (v.getId()) {
                case R.id.image_card_clear:
                    bankCardEdt.setText("");
                    cardClear.setVisibility(View.GONE);
                    break;
                case R.id.image_phone_clear:
                    phoneNuberEdt.setText("");
                    phoneClear.setVisibility(View.GONE);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private class AuthCodeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // If either the phone or the card field is empty, the click does nothing and shows no
            // message.
            if ((!TextUtils.isEmpty(phoneNuberEdt.getText().toString())) && (!TextUtils.isEmpty(bankCardEdt.getText().toString()))) {
                // A bank counts as chosen only once the label differs from the prompt string; it
                // holds the prompt until a popup pick replaces it.
                if (selectBank.getText().toString().equals(getResources().getString(R.string.please_choose_open_bank))) {
                    Toast.makeText(context, getResources().getString(R.string.string_choose_open_bank), Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // For example, a 15-character card number is refused and 16 or more passes; the
                // phone check below rejects both 10 and 12 characters.
                if (bankCardEdt.getText().toString().length() < 16) {
                    Toast.makeText(context, getResources().getString(R.string.string_openaccount_bankno_reg_hint), Toast.LENGTH_SHORT).show();
                    // Each early return calls onClickEventExit itself, because the call at the end
                    // of the method would be skipped.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (phoneNuberEdt.getText().toString().length() != 11) {
                    Toast.makeText(context, getResources().getString(R.string.string_card_number_wrong), Toast.LENGTH_SHORT).show();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                final String bankCard = bankCardEdt.getText().toString();
                final String bankMobile = phoneNuberEdt.getText().toString();
                String smsCode = authCodeEdt.getText().toString();

                // 发送验证码时以占位验证码提交绑定请求
                IParams params = GParamsBuilder.post()
                        .url(Urls.URL_BIND_BANK_SJS)
                        .addParam("token", UserAccountData.mToken)
                        .addParam("exchange", "SJS")
                        .addParam("realName", UserAccountData.mOpenName)
                        .addParam("idCard", UserAccountData.mOpenCid)
                        .addParam("openBankCode", UserAccountData.mOpenBankCode)
                        .addParam("bankCard", bankCard)
                        .addParam("bankMobile", bankMobile)
                        .addParam("smsCode", "######")
                        .build();

                HttpUtils.getInstance().request(params, BaseResponse.class, new EasyResponseListener<BaseResponse>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        // Starting the countdown and disabling the control before any response
                        // arrives blocks repeat sends for the 30 s run.
                        timer.start();
                        authTv.setTextColor(getResources().getColor(R.color.color_c4c4c4));
                        authTv.setEnabled(false);
                    }

                    @Override
                    public void onSuccess2(@NonNull BaseResponse Response) {
                        super.onSuccess2(Response);
                        // Success only shows a tip; the control stays disabled until the timer's
                        // onFinish restores it.
                        TradeUtils.showSendSinaMessagegTips(context);
                    }

                    @Override
                    public void onFailed(@Nullable BaseResponse response) {
                        super.onFailed(response);
                        timer.cancel();
                        // A null response falls back to the generic server-error text.
                        MiscUtil.showDIYToast(context, response != null ? response.getMsg() : context.getString(R.string.server_error));
                        authTv.setEnabled(true);
                        authTv.setTextColor(getResources().getColor(R.color.color_009cee));
                        authTv.setText(getResources().getString(R.string.string_get_auth_code));
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        timer.cancel();
                        authTv.setEnabled(true);
                        authTv.setTextColor(getResources().getColor(R.color.color_009cee));
                        authTv.setText(getResources().getString(R.string.string_get_auth_code));
                        // The error path also re-enables the next button, alongside resetting the
                        // code control.
                        nextBtn.setEnabled(true);
                        MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                    }

                });
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    private void showBankList() {

        // Queries the bank list for the same exchange value that the bind requests send.
        IParams params = GParamsBuilder.get().url(Urls.URL_QUERY_EXCHANGE_BANK_LIST).addParam("exchange", "SJS")
                .addParam("bankType", "").build();

        HttpUtils.getInstance().request(params, NjsBankListResponse.class, new EasyResponseListener<NjsBankListResponse>() {

            @Override
            public void onSuccess2(@NonNull NjsBankListResponse Response) {
                super.onSuccess2(Response);
                // The result list is handed to the overload below, which fills and shows the
                // popup.
                List<GjsBankListEntity> mBankList = Response.getResult();
                showBankList(mBankList);
            }

            @Override
            public void onFailed(@Nullable NjsBankListResponse response) {
                super.onFailed(response);
                MiscUtil.showDIYToast(getActivity(), response != null ? response.getMsg() : getString(R.string.server_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading dialog opened by ShowBankListener.
                DialogUtils.hide_loading_dialog();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
            }
        });

    }


    private void showBankList(final List<GjsBankListEntity> mBankList) {
        //隐藏输入法。
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before the popup is shown over the decor view.
        imm.hideSoftInputFromWindow(bankCardEdt.getWindowToken(), 0);

        if (null == bankListPopwindow) {
            bankListPopwindow = new BankListPopwindow(context, new BankListPopwindow.BankListOnItemClick() {
                @Override
                public void onItemClick(GjsBankListEntity selectBankInfo) {
                    //点击了银行卡选项
                    currentSelectedBank = selectBankInfo;
                    selectBank.setText(selectBankInfo.getBankName());
                    UserAccountData.mOpenBank = selectBankInfo.getBankName();
                    UserAccountData.mOpenBankCode = currentSelectedBank.getOpenBankCode();
                    // Only the three text fields are checked here, because a bank has just been
                    // chosen; the result is the same blue or gray background that afterTextChanged
                    // sets.
                    if ((!TextUtils.isEmpty(phoneNuberEdt.getText().toString())) && (!TextUtils.isEmpty(authCodeEdt.getText().toString())) && (!TextUtils
                            .isEmpty(bankCardEdt.getText().toString()))) {
                        nextBtn.setBackgroundResource(R.drawable.btn_corner_blue);
                    } else {
                        nextBtn.setBackgroundResource(R.drawable.btn_corner_gray);
                    }
                }
            });
        }
        // The adapter is reset on each load so the reused popup shows the latest fetched list.
        bankListPopwindow.setAdapter(mBankList);
        bankListPopwindow.showBankList(getActivity().getWindow().getDecorView());

    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The fragment handles only the top-bar right control and the next button; any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.title_bar_right_layout://联系客服
                CommonFunc.callService(context);
                break;
            case R.id.next_step:
                click();
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void click() {

        // Unlike the code request, the submit also needs a non-empty SMS code; if any of the three
        // fields is empty, the tap is ignored without a message.
        if (!TextUtils.isEmpty(phoneNuberEdt.getText().toString()) && !TextUtils.isEmpty(authCodeEdt.getText().toString()) && !TextUtils
                .isEmpty(bankCardEdt.getText().toString())) {
            if (selectBank.getText().toString().equals(getResources().getString(R.string.please_choose_open_bank))) {
                MiscUtil.showDIYToast(context, getResources().getString(R.string.string_choose_open_bank));
                return;
            }
            if (bankCardEdt.getText().toString().length() < 16) {
                MiscUtil.showDIYToast(context, getResources().getString(R.string.string_openaccount_bankno_reg_hint));
                return;
            }
            if (phoneNuberEdt.getText().toString().length() != 11) {
                MiscUtil.showDIYToast(context, getResources().getString(R.string.string_card_number_wrong));

                return;
            }
            if (!TextUtils.isEmpty(lastCode) && lastCode.equals(authCodeEdt.getText().toString())) {
                MiscUtil.showDIYToast(context, getResources().getString(R.string.string_auth_code_timeout));

                authCodeEdt.setText("");
                return;
            }
            // Disabled to block duplicate submits; failure and error turn it back on, while on
            // success it stays disabled as the trade screen opens.
            nextBtn.setEnabled(false);
            final String bankCard = bankCardEdt.getText().toString();
            final String bankMobile = phoneNuberEdt.getText().toString();
            String smsCode = authCodeEdt.getText().toString();

            IParams params = GParamsBuilder.post()
                    .url(Urls.URL_BIND_BANK_SJS)
                    .addParam("token", UserAccountData.mToken)
                    .addParam("exchange", "SJS")
                    .addParam("realName", UserAccountData.mOpenName)
                    .addParam("idCard", UserAccountData.mOpenCid)
                    .addParam("openBankCode", UserAccountData.mOpenBankCode)
                    .addParam("bankCard", bankCard)
                    .addParam("bankMobile", bankMobile)
                    .addParam("smsCode", smsCode)
                    .build();

            HttpUtils.getInstance().request(params, BaseResponse.class, new EasyResponseListener<BaseResponse>() {

                @Override
                public void onBefore() {
                    super.onBefore();
                    // Loading dialog covers the submit from onBefore until onFinish hides it.
                    DialogUtils.show_submit_loading(context, getActivity().getWindow().getDecorView(), "", true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    DialogUtils.hide_loading_dialog();
                }

                @Override
                public void onSuccess2(@NonNull BaseResponse Response) {
                    super.onSuccess2(Response);
                    // Clears the shared unbound flag before showing the trade screen, so the rest
                    // of the app no longer treats the card as unbound; the trade screen reads the
                    // account, with its new card, again.
                    ExchangeData.NoBindBankCard = false;
                    ExchangeData.getAccountStatus = false;
                    CommonFunc.showTrade(getActivity());
                }

                @Override
                public void onFailed(@Nullable BaseResponse response) {
                    super.onFailed(response);
                    // A rejected bind re-enables the next button so the user can correct the input
                    // and submit again.
                    nextBtn.setEnabled(true);
                    MiscUtil.showDIYToast(getActivity(), response != null ? response.getMsg() : getString(R.string.server_error));
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    // On a network error the countdown is also stopped and the code control is
                    // re-enabled with its default label, so a new code can be requested right
                    // away.
                    timer.cancel();
                    authTv.setEnabled(true);
                    authTv.setText(getResources().getString(R.string.string_get_auth_code));
                    nextBtn.setEnabled(true);
                    MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                }
            });

        }
    }

    /**
     * One watcher per field; the id passed in tells afterTextChanged which field changed.
     */
    private class CardTextChangeListener implements TextWatcher {
        int id;

        public CardTextChangeListener(int id) {
            this.id = id;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int removed, int added) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The next button turns blue only when all three fields are non-empty and a bank is
            // chosen; only its background changes, since click() repeats the checks before
            // sending.
            if ((!TextUtils.isEmpty(phoneNuberEdt.getText().toString())) && (!TextUtils.isEmpty(authCodeEdt.getText().toString())) && (!TextUtils
                    .isEmpty(bankCardEdt.getText().toString())) && !selectBank.getText().toString().equals(getResources().getString(R.string
                    .please_choose_open_bank))) {
                nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_corner_blue));
            } else {
                nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_corner_gray));
            }

            switch (id) {
                case R.id.id_txt_card_no:
                    // Every edit copies the current card text into the shared UserAccountData
                    // field and shows the clear icon only while the field has text.
                    UserAccountData.mOpenBankCard = bankCardEdt.getText().toString();
                    if (TextUtils.isEmpty(bankCardEdt.getText().toString())) {
                        cardClear.setVisibility(View.GONE);
                    } else {
                        cardClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.phone_number_text:
                    // Every edit copies the phone text into UserAccountData and shows its clear
                    // icon only while the field has text.
                    UserAccountData.mOpenPhone = phoneNuberEdt.getText().toString();
                    if (TextUtils.isEmpty(phoneNuberEdt.getText().toString())) {
                        phoneClear.setVisibility(View.GONE);
                    } else {
                        phoneClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.input_auth_code_text:
                    // The code field has no clear icon or shared field; its edits only affect the
                    // button color above.
                    break;
            }
        }
    }

}
