/*
 * The activity shows the name and ID number from its intent and builds the agreement line with two
 * clickable spans. The submit click checks the agree box and hands both values to the nested
 * presenter, which posts the application. Success stores the values in UserAccountData, opens
 * AccountPicActivity and returns RESULT_OK. A refusal opens OpenAccountStatusActivity and also
 * returns RESULT_OK. Both outcomes end this screen, and the RESULT_OK closes OpenAccountOne as
 * well; a network error only shows a toast.
 */
package com.obronia.gjs.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.AccountPicActivity;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;

/**
 * Last step of opening the exchange account: the agreements (their links open the agreement and
 * the risk notice) are accepted and the account applied for with the name and ID number of the
 * first step. An account applied for goes on to the ID card upload; a refusal shows on the status
 * screen with its reason.
 */
public class OpenAccountThird extends BaseActivity<OpenAccountThird.OpenAccountThirdPresenter, GJSUI>
        implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_openaccount_third;
    }

    @Override
    protected OpenAccountThirdPresenter createPresenter() {
        return new OpenAccountThirdPresenter();
    }

    @Override
    protected GJSUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // These extras come from OpenAccountOne, where they were already checked.
        viewFinder.textView(R.id.open_third_name).setText(getIntent().getStringExtra("name"));
        viewFinder.textView(R.id.open_third_idcard).setText(getIntent().getStringExtra("idcard"));
        String agreement = getString(R.string.string_openaccount_agreement);
        String riskBook = getString(R.string.string_openaccount_risk_book);
        // The line is the prefix, agreement and risk notice joined together, so each link's range
        // is found by searching for its own text.
        String text = getString(R.string.string_openaccount_agree_prefix) + agreement + riskBook;
        SpannableString spannable = new SpannableString(text);
        // indexOf finds the first occurrence, so each link covers its own words only as long as
        // the text before them does not already contain them.
        int start = text.indexOf(agreement);
        spannable.setSpan(new AgreementClickableSpan(this), start, start + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = text.indexOf(riskBook);
        spannable.setSpan(new RiskBookClickableSpan(this), start, start + riskBook.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView agree = viewFinder.textView(R.id.open_third_agreement);
        agree.setText(spannable);
        // Without LinkMovementMethod the spans would still draw but would ignore taps.
        agree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.btn_open_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Submission needs the agree box ticked; otherwise a hint shows and nothing is sent.
        if (!((CheckBox) viewFinder.find(R.id.open_third_agree_cb)).isChecked()) {
            MiscUtil.showDIYToast(this, R.string.string_agree_protocal);
            return;
        }
        // The values are read from the intent again, the same ones shown on screen.
        getPresenter().openAccount(getIntent().getStringExtra("name"), getIntent().getStringExtra("idcard"));
    }

    public static class OpenAccountThirdPresenter extends BasePresenter<GJSUI> {

        void openAccount(final String name, final String idCard) {
            // POSTs the user token, the current exchange, the app channel and the two identity
            // values.
            IParams params = GParamsBuilder.post().url(Urls.URL_OPENACCOUNT_SJS)
                    .addParam("token", UserAccountData.mToken)
                    .addParam("exchange", DealUtils.getExchange())
                    .addParam("channel", CommonFunc.getChannel(getActivity()))
                    .addParam("realName", name)
                    .addParam("idCard", idCard)
                    .build();
            HttpUtils.getInstance().request(params, BaseResponse.class, UISafeKeeper.guard(getUI(),
                    new EasyResponseListener<BaseResponse>() {
                        @Override
                        public void onBefore() {
                            super.onBefore();
                            // The loading dialog opens before the request and closes in onFinish,
                            // whatever the outcome.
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
                            // Kept so that later screens, such as the re-upload one, can fill in
                            // the name and ID number.
                            UserAccountData.mOpenName = name;
                            UserAccountData.mOpenCid = idCard;
                            // The account is read again the next time it is needed.
                            ExchangeData.getAccountStatus = false;
                            // The ID card upload gets the exchange, name and ID number as extras.
                            getActivity().startActivity(new Intent(getActivity(), AccountPicActivity.class)
                                    .putExtra("exchange", DealUtils.getExchange())
                                    .putExtra("name", name)
                                    .putExtra("idcard", idCard));
                            // RESULT_OK makes OpenAccountOne close, so back from the upload screen
                            // does not return into the forms.
                            getActivity().setResult(RESULT_OK);
                            getActivity().finish();
                        }

                        @Override
                        public void onFailed(@Nullable BaseResponse response) {
                            super.onFailed(response);
                            // A refusal is shown on the status screen with the server's message,
                            // or with a generic one when there is no response.
                            getActivity().startActivity(new Intent(getActivity(), OpenAccountStatusActivity.class)
                                    .putExtra("fromopenaccountpage", true)
                                    .putExtra("openaccount_result", false)
                                    .putExtra("openaccount_result_reason", response == null
                                            ? getString(R.string.request_message_fail) : response.getMsg()));
                            // Set here too, so the first step also closes after a refusal.
                            getActivity().setResult(RESULT_OK);
                            getActivity().finish();
                        }

                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            // On a network error the screen stays open with its inputs, so the
                            // user can submit again.
                            MiscUtil.showDIYToastLong(getActivity(), R.string.server_error);
                        }
                    }));
        }
    }
}
