/*
 * Drives gesture-pattern verification in a fragment. It sets up a NinePointLineView with prompt
 * text and passes the drawn pattern to SecurityVerificationPresenter. A too-short pattern and the
 * forgot-gesture link also go to the presenter. The SecurityVerificationUI methods let the
 * presenter's side change the prompt, error state and top bar. None of them are called from inside
 * this class.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.SecurityVerificationPresenter;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.utils.ICompleteListener;
import com.obronia.gjs.view.NinePointLineView;
import com.obronia.gjs.view.TopBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SecurityVerificationFragment extends BaseFragment<SecurityVerificationPresenter,
		SecurityVerificationPresenter.SecurityVerificationUI>
		implements SecurityVerificationPresenter.SecurityVerificationUI, ICompleteListener, View.OnClickListener{

	private TopBar mTopBar;
	private NinePointLineView mNinePointView;

	@Override
	protected SecurityVerificationPresenter.SecurityVerificationUI getUI() {
		return this;
	}

	@Override
	protected SecurityVerificationPresenter createPresenter() {
		return new SecurityVerificationPresenter();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is passed, so the inflated root is returned unattached. Layout attributes on
		// its root element get no parent to apply to.
		return inflater.inflate(R.layout.fragment_security_ver, null);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mTopBar = (TopBar) viewFinder.find(R.id.topbar);
		mNinePointView = (NinePointLineView) viewFinder.find(R.id.ninepoint_verview);
		// Passes this fragment, which implements ICompleteListener and so provides drawComplete
		// and drawLittle.
		mNinePointView.init(this);
		mNinePointView.setDrawSmart(false);
		mNinePointView.setPassinfo(getString(R.string.input_gesture), false);
		mNinePointView.setExinfo(getString(R.string.string_ser_login));
	}

	@Override
	protected void addEvent() {
		super.addEvent();
		viewFinder.find(R.id.tv_forget_password).setOnClickListener(this);
	}

	@Override
	public void drawComplete(String passString) {
		// The drawn pattern string goes unchanged to the presenter's judge.
		getPresenter().judge(passString);
	}

	@Override
	public void drawLittle() {
		// drawLittle does no checking here. It only asks the presenter to show the error prompt.
		getPresenter().showErrorPass();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.tv_forget_password://忘记手势密码
				getPresenter().forgetPass();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void setClear() {
		// Shows the cleared-gesture message as an error, and puts the view into its error state.
		mNinePointView.setPassinfo(getResources().getString(R.string.draw_gesture_error_clear_login), true);
		mNinePointView.setError(true);
	}

	@Override
	public void setPassinfo(String passInfo, boolean isError) {
		// The same flag drives both the message styling and the view's error state.
		mNinePointView.setPassinfo(passInfo, isError);
		mNinePointView.setError(isError);
	}

	@Override
	public void finish() {
		// Despite the name, this only ends drawing on the pattern view. Nothing is closed here.
		mNinePointView.finishDraw();
	}

	@Override
	public void showReturn() {
		mTopBar.setLeftText(getString(R.string.string_return));
		mTopBar.setTitle(getString(R.string.current_exchange));
		mTopBar.setLeftVisiblity(View.VISIBLE);
	}

	@Override
	public void showModify() {
		// Swaps the prompt to the last-gesture text and blanks the extra info line.
		mNinePointView.setPassinfo(getString(R.string.input_last_gesture), false);
		mNinePointView.setExinfo("");
	}
}
