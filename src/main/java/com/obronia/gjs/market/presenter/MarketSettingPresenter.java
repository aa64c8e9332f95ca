/*
 * Backs the chart settings screen. It shows the stored day-mode switch and refreshes the six
 * indicator summaries on every resume, so edits made in MarketTargetActivity appear on return. It
 * also saves the day-mode flag, resets all indicators, and opens the editor for one indicator.
 */
package com.obronia.gjs.market.presenter;

import android.content.Intent;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.market.model.MarketParamUtils;
import com.obronia.gjs.market.ui.MarketTargetActivity;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;

public class MarketSettingPresenter extends
		BasePresenter<MarketSettingPresenter.MarketSettingUI> {

	@Override
	public void onUIReady(BaseCoreActivity activity, MarketSettingUI ui) {
		super.onUIReady(activity, ui);
		getUI().setDayMode(SPEx.get("kline_daymode", false));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, the first time and after returning from MarketTargetActivity.
		updateTargetValue();
	}

	/**
	 * 更新标的显示
	 */
	private void updateTargetValue() {
		// Reads the same keys with the same defaults as MarketParamUtils.initAll. MACD is shown
		// long first, so the defaults read (26,12,9).
		getUI().updateTarget(
				"(" + SPEx.get("ma_n1", 5) + "," + SPEx.get("ma_n2", 10) + ","
						+ SPEx.get("ma_n3", 30) + ")",
				"(" + SPEx.get("boll_duration", 26) + ","
						+ SPEx.get("boll_offset", 2) + ")",
				"(" + SPEx.get("macd_long", 26) + ","
						+ SPEx.get("macd_short", 12) + ","
						+ SPEx.get("macd_duration", 9) + ")",
				"(" + SPEx.get("kdj_k", 9) + "," + SPEx.get("kdj_d", 3) + ","
						+ SPEx.get("kdj_j", 3) + ")",
				"(" + SPEx.get("rsi_duration1", 6) + ","
						+ SPEx.get("rsi_duration2", 12) + ","
						+ SPEx.get("rsi_duration3", 24) + ")", "("
						+ SPEx.get("wr1", 10) + "," + SPEx.get("wr2", 6) + ")");
	}

	/**
	 * 改变颜色
	 */
	public void changeKlineColor(boolean isChecked) {
		// Only stores the flag; the line color in Utils changes the next time
		// MarketParamUtils.initAll runs.
		SPEx.set("kline_daymode", isChecked);
	}

	/**
	 * 清除所有参数
	 * 
	 */
	public void clearAllParams() {
		MarketParamUtils.resetAll();
		// Runs after the reset, so the summaries show the defaults at once.
		updateTargetValue();
		MiscUtil.showDIYToast(getActivity(), R.string.target_has_reset_all);
	}

	/**
	 * 标的设置
	 * 
	 */
	public void toTargetSet(String targetName) {
		Intent intent = new Intent(getActivity(), MarketTargetActivity.class);
		intent.putExtra("k_target", targetName);
		getActivity().startActivity(intent);
	}

	public interface MarketSettingUI extends GJSUI {
		void setDayMode(boolean dayMode);

		void updateTarget(String ma, String boll, String macd, String kdj,
				String rsi, String wr);
	}
}
