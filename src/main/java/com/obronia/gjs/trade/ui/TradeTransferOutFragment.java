/*
 * Screen for moving money out to the account's bank card. It inflates the transfer-out layout and,
 * based on CommonFunc.isAppGJS(), sets up the help entry, the tips icon and the funds password
 * keyboard. It fills the bank name and card tail from the static ExchangeData.Account. Taps go to
 * TradeTransferOutPresenter, which updates the screen through showBankPwd, setAmountHint,
 * setBalanceMoney and clearInput. Every later method uses the views cached by initViews.
 */
package com.obronia.gjs.trade.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.trade.presenter.TradeTransferOutPresenter;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 转账转出
 */
@NBSInstrumented
public class TradeTransferOutFragment extends BaseFragment<TradeTransferOutPresenter, TradeTransferOutPresenter.TradeTransferOutUI> implements TradeTransferOutPresenter.TradeTransferOutUI, View.OnClickListener {
	private EditText transferAmount;
	private EditText transferBankcardPwd;
	private EditText transferFundsPwd;
	private ImageView transferMoneyTips;//转账提示图标
	/**
	 * Row for the bank card password. Only showBankPwd sets its visibility; when isAppGJS or
	 * isYLBD is false it keeps its layout value.
	 */
	private View transferBankcardPwdLin;

	@Override
	protected TradeTransferOutPresenter.TradeTransferOutUI getUI() {
		return this;
	}

	@Override
	protected TradeTransferOutPresenter createPresenter() {
		return new TradeTransferOutPresenter();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_transfer_out, container, false);
	}

	@Override
	protected void initViews() {
		super.initViews();
		transferAmount = (EditText) viewFinder.find(R.id.transfer_amount);
		transferBankcardPwdLin = viewFinder.find(R.id.transfer_bankcard_passwd_lin);
		transferBankcardPwd = (EditText) viewFinder.find(R.id.transfer_bankpwd);
		transferFundsPwd = (EditText) viewFinder.find(R.id.transfer_funds_pwd);
		transferMoneyTips = (ImageView) viewFinder.find(R.id.transfer_money_tips);

		// This is the same default hint that showBankPwd puts back when it hides the password row.
		viewFinder.textView(R.id.transfer_time_hint).setText(getResources().getString(R.string.string_transfer_out_specified_time));
	}

	@Override
	protected void executeOnceAfterCreateView() {
		super.executeOnceAfterCreateView();

		// The two branches mirror each other. The help entry and the tips icon swap visibility,
		// and the funds password switches between a numeric and a text password keyboard.
		if(CommonFunc.isAppGJS()) {
			viewFinder.find(R.id.transfer_out_help).setVisibility(View.VISIBLE);
			transferMoneyTips.setVisibility(View.GONE);//隐藏提示图标
			transferFundsPwd.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);//资金密码设为数字输入

			if(getPresenter().isYLBD()) {//银联绑定情况下需要显示银行卡密码
				// The presenter decides whether the password row is visible and reports it through
				// showBankPwd.
				getPresenter().checkBank();
			}
		} else {
			viewFinder.find(R.id.transfer_out_help).setVisibility(View.GONE);
			transferMoneyTips.setVisibility(View.VISIBLE);//显示提示图标
			transferFundsPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);//采用常规输入方式
		}

		// When Account is null, the bank name and number views keep their layout text. A card
		// number is shown only when non-empty, after the tail-number label: for "1234" the text is
		// the label followed by 1234.
		if (ExchangeData.Account != null) {
			viewFinder.textView(R.id.transfer_bankname).setText(ExchangeData.Account.getBankName());
			if (!TextUtils.isEmpty(ExchangeData.Account.getBankCard())) {
				viewFinder.textView(R.id.transfer_bankno).setText(getResources().getString(R.string.string_transfer_bankcard_tail_number) + ExchangeData.Account.getBankCard());
			}
		}
	}

	@Override
	protected void addEvent() {
		super.addEvent();
		viewFinder.find(R.id.transfer_comfirm_btn).setOnClickListener(this);
		viewFinder.find(R.id.transfer_out_help).setOnClickListener(this);
		viewFinder.find(R.id.transfer_all_money).setOnClickListener(this);
		viewFinder.find(R.id.transfer_money_tips).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.transfer_comfirm_btn:
				// The presenter receives the trimmed amount, bank card password and funds
				// password, plus the amount field itself.
				getPresenter().transferConfirm(transferAmount.getText().toString().trim(),
														transferBankcardPwd.getText().toString().trim(), transferFundsPwd.getText().toString().trim(),transferAmount);
				break;
			case R.id.transfer_all_money:
				// Asks the presenter for the available balance, which can come back through
				// setBalanceMoney to fill the amount field.
				getPresenter().checkMoney();
				break;
			case R.id.transfer_money_tips:
				getPresenter().showTransferOutTips();
				break;
			case R.id.transfer_out_help:
				getPresenter().showTransferOutHelp();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void showBankPwd(int visible,String balanceMoney) {
		// visible goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE or
		// View.GONE. Only GONE resets the hint text.
		transferBankcardPwdLin.setVisibility(visible);
		if(visible == View.GONE) {//没有银行密码情况下提示
			viewFinder.textView(R.id.transfer_time_hint).setText(getResources().getString(R.string.string_transfer_out_specified_time));
		}
	}

	@Override
	public void setAmountHint(String balanceMoney) {
		// The hint is the max-amount label followed by MiscUtil.roundFormat applied to the
		// balance, with precision argument 2.
		transferAmount.setHint(getResources().getString(R.string.string_transfer_max_out_amount) + MiscUtil.roundFormat(balanceMoney,2));
	}

	@Override
	public void setBalanceMoney(String balanceMoney) {
		transferAmount.setText(balanceMoney);
		// Moving the cursor to the end of the filled-in amount lets the user edit from its last
		// digit.
		transferAmount.setSelection(balanceMoney.length());
	}

	@Override
	public void clearInput() {
		// Empties the amount and both password fields so no credentials remain on screen.
		transferAmount.setText("");
		transferBankcardPwd.setText("");
		transferFundsPwd.setText("");
	}
}
