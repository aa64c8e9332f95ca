/*
 * Runs the launch hand-off: every onResume posts a message that calls startApp half a second
 * later. startApp chooses MainActivity for a logged-in user, after loading user info and
 * initialising HQSocketController, or GuidePagerActivity otherwise. It then dismisses any
 * test-address popup, asks ActivityCache to finish its activity and starts the chosen screen. The
 * three-second timer and the popup's confirm button also end in startApp. The popup offers each
 * entry of Urls.testUrls as a radio button and, on confirm, sets the API base address to the
 * chosen one.
 */
package com.obronia.gjs.activity.presenter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.ui.GuidePagerActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.utils.ActivityCache;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.socket.hq.HQSocketController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class StartFlashPresenter extends BasePresenter<StartFlashPresenter.StartFlashUI> {

	public interface StartFlashUI extends GJSUI {

	}

	public PopupWindow testUrlPop = null;

	/**
	 * Ignores the message content: any message delivered here starts the app.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			startApp();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// 500 ms delay; since this runs on every resume, coming back to the screen schedules
		// another startApp.
		mHandler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * Index into Urls.testUrls used on confirm; set to the checked radio button's id minus one.
	 */
	private int testChoose = 0;

	private void checkTestUrl() {
		if (UserAccountData.isLogin()) {
			TradeUtils.updateExchangeInfo(null);
		}
		timer.start();
	}


	private void showTestChooseDialog(BaseCoreActivity activity) {
		// Avoids showing the popup a second time while it is already visible.
		if (testUrlPop != null && testUrlPop.isShowing()) {
			return;
		}
		if (testUrlPop == null) {
			View contentView = LayoutInflater.from(activity).inflate(R.layout.test_choose_layout, null);
			RadioGroup radio = (RadioGroup) contentView.findViewById(R.id.test_choose_group);
			final CheckBox box = (CheckBox) contentView.findViewById(R.id.test_choose_default);
			Button sure = (Button) contentView.findViewById(R.id.test_choose_sure);
			for (String url : Urls.testUrls) {
				RadioButton rb = new RadioButton(activity);
				rb.setText(url);
				radio.addView(rb);
			}
			radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
					testChoose = id - 1;
				}
			});
			radio.check(0);
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					// Only a checked box saves the flag and index to preferences; the address
					// switch applies either way.
					if (box.isChecked()) {
						SPEx.set("use_default_test", true);
						SPEx.set("use_test", testChoose);
					}
					Urls.URL_API_BASIC = Urls.testUrls[testChoose];
					Urls.setTest();
					if (UserAccountData.isLogin()) {
						TradeUtils.updateExchangeInfo(null);
					}
					startApp();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			testUrlPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		}
		testUrlPop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	public void dismissPop() {
		// Checks isAlive first so the popup is only dismissed while the UI is still alive.
		if (getUI().isAlive() && testUrlPop != null && testUrlPop.isShowing()) {
			testUrlPop.dismiss();
		}
	}

	public void exit() {
		dismissPop();
		ActivityCache.getInstance().finishActivity();
		// Ends the process after finishing cached activities, so nothing else runs after this
		// call.
		System.exit(0);
	}

	private void startApp() {
		Intent intent;
		if (UserAccountData.isLogin()) {
			//trading_login_success只要登录过就会走这里
			UserAccountData.getUserInfo(getActivity());
			intent = new Intent(getActivity(), MainActivity.class);
			HQSocketController.getInstance().init(GjsApplication.getInstance());
		} else {
			intent = new Intent(getActivity(), GuidePagerActivity.class);
		}
		dismissPop();
		ActivityCache.getInstance().finishActivity();
		getActivity().startActivity(intent);
	}

	/**
	 * Runs 3000 ms with empty 1000 ms ticks; only onFinish acts, calling startApp.
	 */
	private CountDownTimer timer = new CountDownTimer(3000, 1000) {
		@Override
		public void onTick(long leftTime) {
		}

		@Override
		public void onFinish() {
			startApp();
		}
	};


}
