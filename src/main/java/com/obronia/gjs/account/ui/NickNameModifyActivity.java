/*
 * Lets the user edit their nickname. The field's hint shows the current nickname, or a value
 * derived from the phone number when there is none. A text watcher enables or disables the save
 * button, and a click on save passes the trimmed text to NickNameModifyPresenter. Lifecycle
 * overrides report to the NBS trace tools before calling super.
 */
package com.obronia.gjs.account.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.presenter.NickNameModifyPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NickNameModifyActivity extends BaseActivity<NickNameModifyPresenter, NickNameModifyPresenter.NickNameModifyUI> implements NickNameModifyPresenter.NickNameModifyUI, View.OnClickListener, TraceFieldInterface {

	private Button mSave;

	@Override
	protected int getContentView() {
		return R.layout.activity_nickname_modify;
	}

	@Override
	protected NickNameModifyPresenter createPresenter() {
		return new NickNameModifyPresenter();
	}

	@Override
	protected NickNameModifyPresenter.NickNameModifyUI getUI() {
		return this;
	}

	@Override
	protected void initView() {
		super.initView();
		// TextUtils.isEmpty treats both null and "" as no nickname, so either case falls back to
		// MiscUtil.getInvisiPhone of mPhone.
		viewFinder.editText(R.id.nick_name_et).setHint(TextUtils.isEmpty(UserAccountData.mNickName) ? MiscUtil.getInvisiPhone(UserAccountData.mPhone) : UserAccountData.mNickName);
		mSave = (Button) viewFinder.find(R.id.nickname_save);
	}

	@Override
	protected void addEvent() {
		super.addEvent();
		mSave.setOnClickListener(this);
		viewFinder.editText(R.id.nick_name_et).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty. For example, "  " trims to "", which
				// disables save and greys it out. Until the first edit, the button keeps whatever
				// state the layout gives it.
				if (TextUtils.isEmpty(s.toString().trim())) {
					mSave.setEnabled(false);
					mSave.setTextColor(getResources().getColor(R.color.color_white));
					mSave.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
				} else {
					mSave.setEnabled(true);
					mSave.setTextColor(getResources().getColor(R.color.color_009cee));
					mSave.setBackgroundColor(getResources().getColor(R.color.color_white));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == R.id.nickname_save) {
			// Guards on the enabled flag that the watcher maintains, so only text that was
			// non-blank after trimming is saved.
			if (mSave.isEnabled()) {
				// Trimmed the same way as in the watcher, so " Bob " is saved as "Bob".
				getPresenter().saveNickName(viewFinder.editText(R.id.nick_name_et).getText().toString().trim());
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public View getNickEt() {
		// Returned as a plain View, not an EditText.
		return viewFinder.find(R.id.nick_name_et);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
