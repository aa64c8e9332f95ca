/*
 * Shows the trader id, masked card number and bank name of the shared ExchangeData.Account, and
 * lets the user bind that card, change it, or open a help page. initView looks up the views once
 * after the activity is created. setView refills them on every onResume and whenever the fragment
 * is shown again. A click on the bind button posts a bind request through bindVisa when the
 * account's bank id is 0xd4, and opens a help page in WebViewActivity for any other id. setView
 * and the bind click skip their account work while the account is null.
 */
package com.obronia.gjs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ModifyBankCardActivity;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.ExchangeLoginFragment;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Acts as the listener for its own views: onClick handles clicks by view id, and onCheckedChanged
 * switches the selected exchange by radio button id.
 */
@NBSInstrumented
public class BindBankFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView finds every child through it, so onCreateView
     * must run first.
     */
    private View contentView;
    private Context context;

    private LinearLayout mBind;
    private TextView mBindText;
    private TextView mTradeID, mVisaID, bank, bindTips;
    private Button mRightBtn;
    /**
     * Selects which exchange the screen serves. setView sets it from CommonFunc.isAppGJS(),
     * onCheckedChanged sets it from the checked radio, and onClick reads whichever value was
     * written last.
     */
    private boolean isNanJiaoSuo;
    final private int BIND_OK = 1;
    final private int BIND_FAIL = -1;

    private TopBar topbar;

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.activity_tab_bind, container,
                false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        topbar = (TopBar) contentView.findViewById(R.id.main_head_layout);
        topbar.setLeftVisiblity(View.GONE);
        topbar.setRightImg(R.drawable.btn_service);
        topbar.setRightOnClickListener(this);

        mTradeID = (TextView) contentView.findViewById(R.id.tradeid_tv);
        bank = (TextView) contentView.findViewById(R.id.visaid_bank);
        bindTips = (TextView) contentView.findViewById(R.id.bind_tips);
        mVisaID = (TextView) contentView.findViewById(R.id.visaid_bankno);
        mBind = (LinearLayout) (contentView.findViewById(R.id.bind_visa_btn));
        mBindText = (TextView) contentView.findViewById(R.id.bind_visa);
        mBind.setOnClickListener(this);
        contentView.findViewById(R.id.edit_bankno).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setView();
    }

    /**
     * Fills the views from ExchangeData.Account; while it is null they keep their previous text.
     * The label uses string_sure_bind for bank id 0xd4 and string_look_bind_bank for any other id.
     */
    private void setView() {
        isNanJiaoSuo = CommonFunc.isAppGJS();
        // Both branches set the same texts. Only this branch also hides bindTips for 0xd4 and
        // shows it otherwise; outside it, bindTips keeps its layout visibility.
        if (isNanJiaoSuo) {
            if (ExchangeData.Account != null) {
                if (Integer.valueOf(ExchangeData.Account.getBankId()) == 0xd4) {
                    mBindText.setText(getResources().getString(R.string.string_sure_bind));
                    bindTips.setVisibility(View.GONE);
                } else {
                    mBindText.setText(getResources().getString(R.string.string_look_bind_bank));
                    bindTips.setVisibility(View.VISIBLE);
                }
                mTradeID.setText(ExchangeData.Account.getTraderId());
                mVisaID.setText(ExchangeData.Account.getBankCardHide());
                bank.setText(ExchangeData.Account.getBankName());
            }
        } else {
            if (ExchangeData.Account != null) {
                if (Integer.valueOf(ExchangeData.Account.getBankId()) == 0xd4) {
                    mBindText.setText(getResources().getString(R.string.string_sure_bind));
                } else {
                    mBindText.setText(getResources().getString(R.string.string_look_bind_bank));
                }
                mVisaID.setText(ExchangeData.Account.getBankCardHide());
                mTradeID.setText(ExchangeData.Account.getTraderId());
                bank.setText(ExchangeData.Account.getBankName());
            }
        }

    }

    /**
     * Fragments switched with hide/show get no onResume, so the views are refreshed here once the
     * fragment is visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            setView();
        }

    }

    @Override
    public void onClick(View v) {
        // Paired with onClickEventExit at the end; every case ends in break rather than return, so
        // the exit call is reached.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.edit_bankno://修改银行卡
                Intent ModifyBankCardIntent = new Intent(getActivity(), ModifyBankCardActivity.class);
                startActivity(ModifyBankCardIntent);
                break;
            // Nothing happens while no account is loaded. isNanJiaoSuo holds the value from the
            // last refresh.
            case R.id.bind_visa_btn:
                if (ExchangeData.Account == null) {
                    break;
                }
                // Bank id 0xd4 is bound in the app through bindVisa. Any other id opens a help
                // page whose URL ends with the exchange code and bank id; for example, bank id 5
                // here gives BIND_BANK_HELP_URL + "NJS&bank=5".
                if (isNanJiaoSuo) {
                    if (Integer.valueOf(ExchangeData.Account.getBankId()) == 0xd4) {
                        bindVisa();
                    } else {
                        WebViewActivity.showWebView(getActivity(),
                                ConfigConstant.BIND_BANK_HELP_URL + "NJS"
                                        + "&bank=" + ExchangeData.Account.getBankId(),
                                getActivity().getString(R.string.string_bind_bank),
                                getActivity().getString(R.string.string_return), false);
                    }
                } else {
                    if (Integer.valueOf(ExchangeData.Account.getBankId()) == 0xd4) {
                        bindVisa();
                    } else {
                        WebViewActivity.showWebView(getActivity(),
                                ConfigConstant.BIND_BANK_HELP_URL + "SJS"
                                        + "&bank=" + ExchangeData.Account.getBankId(),
                                getActivity().getString(R.string.string_bind_bank),
                                getActivity().getString(R.string.string_return), false);
                    }
                }
                break;
            // Calls CommonFunc.callService with the activity field inherited from BaseFragment.
            case R.id.title_bar_right_layout:
                CommonFunc.callService(activity);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Posts UserAccountData.mToken with exchange SJS to Urls.USER_BIND_CODES, whichever branch
     * called it; the outcome arrives in one of the three callbacks below.
     */
    private void bindVisa() {
        IParams params = GParamsBuilder.post().
                url(Urls.USER_BIND_CODES).
                addParam("token", UserAccountData.mToken).
                addParam("exchange", "SJS").
                build();
        HttpUtils.getInstance().request(params,
                BaseResponse.class,
                new EasyResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess2(@NonNull BaseResponse Response) {
                        super.onSuccess2(Response);
                        // Marks the shared account as signed before opening the trade screen; this
                        // reads ExchangeData.Account with no null check, so the account must still
                        // be set when the reply arrives.
                        ExchangeData.Account.setIsSign(1);
                        CommonFunc.showTrade(getActivity());
                    }

                    @Override
                    public void onFailed(@Nullable BaseResponse response) {
                        super.onFailed(response);
                        // A null response has no message to show, so the generic server-error text
                        // is shown instead.
                        if (response == null) {
                            MiscUtil.showDIYToast(getActivity(), R.string.server_error);
                            return;
                        }
                        MiscUtil.showDIYToast(getActivity(),response.getMsg());

                        // Code 13 opens MainActivity and passes the ExchangeLoginFragment class
                        // name as the params_main_trade_FRAGMENT extra.
                        String code = response.getCode();
                        if (Integer.valueOf(code) == 13) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("params_main_trade_FRAGMENT", ExchangeLoginFragment.class.getName());
                            getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        MiscUtil.showDIYToastLong(getActivity(),R.string.server_error);
                    }
                }
        );

    }

    /**
     * Only a checked radio changes isNanJiaoSuo, so the unchecked half of a switch leaves it
     * alone. The current value is then written to AppData even for other ids. The next setView
     * replaces it with CommonFunc.isAppGJS().
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {

        switch (buttonView.getId()) {
            case R.id.head_left_radio:
                if (isCheck) {
                    isNanJiaoSuo = true;
                }
                break;
            case R.id.head_right_radio:
                if (isCheck) {
                    isNanJiaoSuo = false;
                }
                break;
            default:
                break;

        }
        AppData.setCurrentTrade(getActivity(), isNanJiaoSuo);
        // Only the trader id and card number are refreshed here; the bank name and bind label wait
        // for setView.
        if (ExchangeData.Account != null) {
            mTradeID.setText(ExchangeData.Account.getTraderId());
            mVisaID.setText(ExchangeData.Account.getBankCardHide());
        }

    }
}
