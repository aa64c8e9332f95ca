/*
 * Runs the exchange-account login screen as a fragment. It fills the account-number field from the
 * static ExchangeData state and passes the trimmed inputs and button clicks to an
 * ExchangeLoginPresenter. The fragment returns itself from getUI as the ExchangeLoginUI. addEvent
 * dereferences mTopBar, so it relies on initViews having run first.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.ExchangeLoginPresenter;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExchangeLoginFragment extends BaseFragment<ExchangeLoginPresenter, ExchangeLoginPresenter.ExchangeLoginUI> implements ExchangeLoginPresenter.ExchangeLoginUI, View.OnClickListener {

	private TopBar mTopBar;
	private EditText mExchangeNO;
	private EditText mExchangePwd;

	@Override
	protected ExchangeLoginPresenter.ExchangeLoginUI getUI() {
		return this;
	}

	@Override
	protected ExchangeLoginPresenter createPresenter() {
		return new ExchangeLoginPresenter();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_exchange_login, container, false);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mTopBar = (TopBar) viewFinder.find(R.id.topbar);
		mExchangeNO = (EditText) viewFinder.find(R.id.et_input_exchangeno);
		mExchangePwd = (EditText) viewFinder.find(R.id.et_input_password);
		mTopBar.setRightImg(R.drawable.btn_service);
		// When ExchangeData.Account already has a non-empty trader id, the number is shown and
		// locked. Otherwise the field stays editable, prefilled from webSJSaccount if that is
		// non-empty (else blank), and the password is cleared.
		if (ExchangeData.Account != null && !TextUtils.isEmpty(ExchangeData.Account.getTraderId())) {
			mExchangeNO.setText(ExchangeData.Account.getTraderId());
			mExchangeNO.setEnabled(false);
		} else {
			if (!TextUtils.isEmpty(ExchangeData.webSJSaccount)) {
				mExchangeNO.setText(ExchangeData.webSJSaccount);
			} else {
				mExchangeNO.setText("");
			}
			mExchangePwd.setText("");
			mExchangeNO.setHint(R.string.string_input_traderid);
            mExchangeNO.setEnabled(true);
		}
		// Set outside the branch so both cases get the same password hint.
		mExchangePwd.setHint(R.string.string_hint_exchangelogin);
	}

	@Override
	protected void addEvent() {
		super.addEvent();
		mTopBar.setRightOnClickListener(this);
		viewFinder.find(R.id.btn_forget_password).setOnClickListener(this);
		viewFinder.find(R.id.btn_login_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch(v.getId()) {
			case R.id.btn_login_confirm:
				CommonFunc.closeKeyBoard(getActivity(), mExchangePwd);
				// Both values are trimmed, so " 123 " is sent as "123". No emptiness check happens
				// here, so blank fields still reach toLoginExchange.
				getPresenter().toLoginExchange(mExchangeNO.getText().toString().trim(), mExchangePwd.getText().toString().trim());
				break;
			case R.id.btn_forget_password:
				getPresenter().toResetTradePwd();
				break;
			case R.id.title_bar_right_layout:
				getPresenter().toCustomerService();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void clearInput() {
		// Only the password is wiped. The account number, which may be locked, is kept.
		mExchangePwd.setText("");
	}

	@Override
	public void showReturn() {
		// Shows the top bar's left control and retitles the bar.
		mTopBar.setLeftVisiblity(View.VISIBLE);
		mTopBar.setTitle(getString(R.string.current_exchange));
	}
}
