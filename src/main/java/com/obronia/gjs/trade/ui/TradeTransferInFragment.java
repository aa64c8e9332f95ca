/*
 * Screen for moving money in. It inflates the transfer-in layout and sets up its fields once,
 * based on CommonFunc.isAppGJS() and the presenter's isYLBD(). Button taps go to
 * TradeTransferInPresenter. The base fragment takes the presenter from createPresenter and the
 * callback target from getUI, which is this fragment, so the presenter updates the screen through
 * showBankPwd, showTransferInTip and clearInput. executeOnceAfterCreateView and onClick use the
 * views cached by initViews, so initViews has to have run before them.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.trade.presenter.TradeTransferInPresenter;
import com.obronia.gjs.utils.CommonFunc;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 转账转入
 */
@NBSInstrumented
public class TradeTransferInFragment extends BaseFragment<TradeTransferInPresenter, TradeTransferInPresenter.TradeTransferInUI> implements TradeTransferInPresenter.TradeTransferInUI, View.OnClickListener {

    /**
     * Cached in initViews. The three EditTexts are read and trimmed on confirm, and clearInput
     * empties them.
     */
    private EditText mTransferAmount;
    private EditText mTransferBankcardPwd;
    private EditText mTransferFundsPwd;
    /**
     * Row holding the bank card password field. The direct-sale branch hides it, and only the
     * presenter's call to showBankPwd makes it visible again.
     */
    private View mTransferBankcardPwdLin;

    @Override
    protected TradeTransferInPresenter.TradeTransferInUI getUI() {
        return this;
    }

    @Override
    protected TradeTransferInPresenter createPresenter() {
        return new TradeTransferInPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer_in, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTransferAmount = (EditText) viewFinder.find(R.id.transfer_amount);
        mTransferBankcardPwdLin = viewFinder.find(R.id.transfer_bankcard_passwd_lin);
        mTransferBankcardPwd = (EditText) viewFinder.find(R.id.transfer_bankpwd);
        mTransferFundsPwd = (EditText) viewFinder.find(R.id.transfer_funds_pwd);

        // Default hint. executeOnceAfterCreateView replaces it when isAppGJS is true and isYLBD is
        // false.
        viewFinder.textView(R.id.transfer_time_hint).setText(getResources().getString(R.string.string_transfer_specified_time));
    }

    @Override
    protected void executeOnceAfterCreateView() {
        super.executeOnceAfterCreateView();

        // Outside isAppGJS the help entry is hidden, no presenter check runs, and the bank card
        // password row keeps its layout visibility.
        if(CommonFunc.isAppGJS()) {
            mTransferFundsPwd.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);//资金密码采用数字输入
            viewFinder.find(R.id.transfer_in_help).setVisibility(View.VISIBLE);

             // Here the presenter's checkBankPwd decides whether the bank password row appears,
             // and it may answer through showBankPwd.
             if(getPresenter().isYLBD()) {//银联绑定
                 getPresenter().checkBankPwd();
             } else {//直销
                 viewFinder.textView(R.id.transfer_time_hint).setText(getResources().getString(R.string.string_transfer_zxyd_specified_time));
                 mTransferBankcardPwdLin.setVisibility(View.GONE);
             }
        } else {
            mTransferFundsPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);//使用常规输入方式
            viewFinder.find(R.id.transfer_in_help).setVisibility(View.GONE);
        }
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.transfer_in_help).setOnClickListener(this);
        viewFinder.find(R.id.transfer_comfirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit tracing calls wrap the handler. Every case ends in break, so the exit
        // call is reached unless a presenter call throws.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.transfer_comfirm_btn:
                // Trimming means input made only of spaces reaches the presenter as an empty
                // string. The amount EditText is also passed, so the presenter can act on the
                // field itself.
                getPresenter().transferConfirm(mTransferAmount.getText().toString().trim(),mTransferBankcardPwd.getText().toString().trim(),
                        mTransferFundsPwd.getText().toString().trim(),mTransferAmount);
                break;
            case R.id.transfer_in_help:
                getPresenter().goTransferHelp();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showBankPwd() {
        mTransferBankcardPwdLin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTransferInTip(boolean show) {
        // true hides the tip layout and shows the divider, and false does the reverse, so the two
        // views are never visible together.
        viewFinder.find(R.id.transfer_in_tip_layout).setVisibility(show?View.GONE:View.VISIBLE);
        viewFinder.find(R.id.transfer_in_tip_divider).setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    public void clearInput() {
        // All three fields are emptied, the passwords included, so nothing typed stays on screen.
        mTransferAmount.setText("");
        mTransferBankcardPwd.setText("");
        mTransferFundsPwd.setText("");
    }
}
