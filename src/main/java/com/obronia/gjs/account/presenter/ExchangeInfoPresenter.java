/*
 * Drives the exchange account info screen: it starts the login, verification, password, bank card,
 * transfer and trade screens, and it logs out of the exchange. onUIReady reads the launch flag
 * `show` from the intent. Each onResume refreshes the gesture switch and posts `r` to run 500 ms
 * later; when `show` is set, `r` shows a tip dialog once. handleOpen skips one launch after
 * setNoJump(true). handleResult maps request code 2 (from toModifyTradePwd) and request code 0 to
 * finishing this screen and opening the next one.
 */
package com.obronia.gjs.account.presenter;

import android.content.Intent;
import android.os.Handler;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.gjs.R;
import com.obronia.gjs.account.TradePasswordModifyActivity;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.SecurityAccountVerificationActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.trade.ui.ExchangeAccountLoginActivity;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DealUtils;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MD5Utils;
import com.obronia.gjs.utils.SPEx;

public class ExchangeInfoPresenter extends BasePresenter<ExchangeInfoPresenter.ExchangeInfoUI> {

	/**
	 * One-shot guard: while true, the next handleOpen call resets it to false and returns without
	 * starting any activity.
	 */
	private boolean noJump = false;
	private Handler handler = new Handler();
	/**
	 * Launch flag read once in onUIReady and used by both checkGestureStatus and `r`.
	 */
	private boolean show;

	public interface ExchangeInfoUI extends GJSUI {
		void setGesture(boolean has);
	}

	@Override
	public void onUIReady(BaseCoreActivity activity, ExchangeInfoUI ui) {
		super.onUIReady(activity, ui);

		// The flag is false when the intent has no "field_show_sjstips" extra.
		show = getActivity().getIntent().getBooleanExtra("field_show_sjstips", false);

	}

	@Override
	public void onResume() {
		super.onResume();
		checkGestureStatus();
		// Each resume posts another run of `r`; the stored "config_sjs_showtips" value keeps the
		// dialog from showing a second time.
		handler.postDelayed(r, 500);
	}

	/**
	 * A true gestureOn opens the exchange login screen; a false one opens verification in
	 * "clear_gesture" mode. Both intents carry "turn_mode" and "exchange_turn_back".
	 */
	public void handleOpen(boolean gestureOn) {
		if (noJump) {
			noJump = false;
			return;
		}
		Intent it = new Intent();
		if (gestureOn) {
			it.setClass(getActivity(), ExchangeAccountLoginActivity.class);
		} else {
			it.setClass(getActivity(), SecurityAccountVerificationActivity.class);
			it.putExtra("gesture_mode", "clear_gesture");
		}
		it.putExtra("turn_mode", "turn_exchange");
		it.putExtra("exchange_turn_back", true);
		getActivity().startActivity(it);
	}

	private void checkGestureStatus() {
		if (show) {
			// With the launch flag set, this resets the shared status to false on every resume,
			// not only on the first one.
			ExchangeData.getAccountStatus = false;
		}
		getUI().setGesture(MD5Utils.hasGesture());
	}

	public void setNoJump(boolean noJump) {
		this.noJump = noJump;
	}

	public void toTransfer() {
		// Unsigned accounts with bank id "424" go to the trade screen instead of the transfer flow
		if (ExchangeData.Account != null && ExchangeData.Account.getIsSign() != 1 && ExchangeData.Account.getBankId() != null && ExchangeData.Account.getBankId().equals("424")) {
			getActivity().finish();
			CommonFunc.showTrade(getActivity());
		} else {
			// Every other case goes to the transfer flow, including a null Account, a signed
			// account, or a null or different bank id.
			DealUtils.dealTurnTransfer(getActivity());
		}
	}

	public void toModifyTradePwd() {
		Intent it = new Intent(getActivity(), TradePasswordModifyActivity.class);
		it.putExtra(ConfigConstant.FIELD_PWD_TYPE, ConfigConstant.FIELD_PWD_TYPE_TRADE);
		// Request code 2 is the one handleResult checks for the password result.
		getActivity().startActivityForResult(it, 2);
	}

	public void toModifyFundPwd() {
		Intent it = new Intent(getActivity(), TradePasswordModifyActivity.class);
		it.putExtra(ConfigConstant.FIELD_PWD_TYPE, ConfigConstant.FIELD_PWD_TYPE_FUND);
		getActivity().startActivity(it);

	}

	public void toOpenAccount() {
		CommonFunc.showTrade(getActivity());

	}

	public void toEditBankCard() {
		DealUtils.dealBankBind(getActivity());
	}

	public void logoutExchange() {
		// Local trade login state is cleared and the screen closes before the logout request is
		// sent. The response goes to a SimpleResponseListener with no overrides, so nothing here
		// waits on it.
		ExchangeData.clearTradeLogin();
		getActivity().finish();

		IParams iparams = GParamsBuilder.post().url(Urls.URL_EXCHANGE_LOGOUT).addParam("token", UserAccountData.mToken).build();
		HttpUtils.getInstance().request(iparams, BaseResponse.class, new SimpleResponseListener<BaseResponse>());
	}

	public void toModifyGesture() {
		Intent it = new Intent(getActivity(), SecurityAccountVerificationActivity.class);
		it.putExtra("gesture_mode", "modify_gesture");
		it.putExtra("turn_mode", "turn_exchange");
		getActivity().startActivity(it);
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 for request 0 closes this screen and opens trade. For request 2, a null
		// intent or a missing or false "isModifySuccess" leaves the screen open.
		if (requestCode == 0 && resultCode == 1) {
			getActivity().finish();
			CommonFunc.showTrade(getActivity());
		} else if (requestCode == 2 && data != null) {
			boolean isModifySuccess = data.getBooleanExtra("isModifySuccess", false);
			if (isModifySuccess) {
				getActivity().finish();
				// The second argument is simply the value of CommonFunc.isAppGJS().
				CommonFunc.jumpExchangeLogin(getActivity(), CommonFunc.isAppGJS() ? true : false, true);
			}
		}
	}

	Runnable r = new Runnable() {
		@Override
		public void run() {
			if (show) {
				int showtime = SPEx.get("config_sjs_showtips", 0);
				// The stored value defaults to 0, so only the first run on this device shows the
				// dialog. It is set to 1 right after, and both button callbacks do nothing.
				if (showtime == 0) {
					DialogUtils.show_oneButton_dialog(getActivity(), "", getString(R.string.sjs_open_tips), getResources().getString(R.string.string_sure), getResources().getColor(R.color.color_black), new DialogUtils.BtnClick_callback() {

						@Override
						public void onBtn2Click() {
						}

						@Override
						public void onBtn1Click(String result) {
						}
					});
					SPEx.set("config_sjs_showtips", 1);
				}
			}
		}
	};
}
