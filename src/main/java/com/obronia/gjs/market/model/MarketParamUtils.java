/*
 * Keeps the chart indicator settings (MA, BOLL, MACD, KDJ, RSI, WR) in two places: the live values
 * in Utils and stored values under SPEx keys. Each set method hands the raw values to Utils but
 * stores them clamped to a per-field range. Each reset method resets Utils and removes the stored
 * keys, so later reads fall back to defaults. initAll loads every stored value, or its default,
 * into Utils and picks the line color from the day-mode flag.
 */
package com.obronia.gjs.market.model;

import com.obronia.common.utils.Utils;
import com.obronia.gjs.R;
import com.obronia.gjs.utils.SPEx;

public class MarketParamUtils {

	public static void resetMA() {
		Utils.resetMA();
		SPEx.remove("ma_n1");
		SPEx.remove("ma_n2");
		SPEx.remove("ma_n3");
	}

	public static void resetBoll() {
		Utils.resetBOLL();
		SPEx.remove("boll_duration");
		SPEx.remove("boll_offset");
	}

	public static void resetMACD() {
		Utils.resetMACD();
		SPEx.remove("macd_short");
		SPEx.remove("macd_long");
		SPEx.remove("macd_duration");
	}

	public static void resetRSI() {
		Utils.resetRSI();
		SPEx.remove("rsi_duration1");
		SPEx.remove("rsi_duration2");
		SPEx.remove("rsi_duration3");
	}

	public static void resetKDJ() {
		Utils.resetKDJ();
		SPEx.remove("kdj_k");
		SPEx.remove("kdj_d");
		SPEx.remove("kdj_j");
	}

	public static void resetWR() {
		Utils.resetWR();
		SPEx.remove("wr1");
		SPEx.remove("wr2");
	}

	/**
	 * After this, every key is absent, so initAll and the settings screen show their built-in
	 * defaults.
	 */
	public static void resetAll() {
		resetMA();
		resetBoll();
		resetMACD();
		resetKDJ();
		resetRSI();
		resetWR();
	}

	/**
	 * Utils gets the values as given, while storage keeps them clamped to 2..100. For example,
	 * setMA(1, 10, 150) stores 2, 10 and 100, so Utils holds the clamped values after the next
	 * initAll.
	 */
	public static void setMA(int n1, int n2, int n3) {
		Utils.setMAParams(n1, n2, n3);
		SPEx.set("ma_n1", dealOverData(n1, 2, 100));
		SPEx.set("ma_n2", dealOverData(n2, 2, 100));
		SPEx.set("ma_n3", dealOverData(n3, 2, 100));
	}

	/**
	 * The duration is clamped to 2..100 and the offset to 1..10, so an offset of 0 is stored as 1.
	 */
	public static void setBOLL(int duration, int offset) {
		Utils.setBollParams(duration, offset);
		SPEx.set("boll_duration", dealOverData(duration, 2, 100));
		SPEx.set("boll_offset", dealOverData(offset, 1, 10));
	}

	/**
	 * The stored ranges differ per field: short 5..60, long 10..100, duration 2..60. Short and
	 * long are clamped independently of each other.
	 */
	public static void setMACD(int n1, int n2, int n3) {
		Utils.setMACDParams(n1, n2, n3);
		SPEx.set("macd_short", dealOverData(n1, 5, 60));
		SPEx.set("macd_long", dealOverData(n2, 10, 100));
		SPEx.set("macd_duration", dealOverData(n3, 2, 60));
	}

	/**
	 * The first value is clamped to 2..100, the other two to 2..40, so kdj_d of 50 is stored as
	 * 40.
	 */
	public static void setKDJ(int n1, int n2, int n3) {
		Utils.setKDJParams(n1, n2, n3);
		SPEx.set("kdj_k", dealOverData(n1, 2, 100));
		SPEx.set("kdj_d", dealOverData(n2, 2, 40));
		SPEx.set("kdj_j", dealOverData(n3, 2, 40));
	}

	/**
	 * All three durations are clamped to 2..100 before storing.
	 */
	public static void setRSI(int n1, int n2, int n3) {
		Utils.setRSIParams(n1, n2, n3);
		SPEx.set("rsi_duration1", dealOverData(n1, 2, 100));
		SPEx.set("rsi_duration2", dealOverData(n2, 2, 100));
		SPEx.set("rsi_duration3", dealOverData(n3, 2, 100));
	}

	/**
	 * Both periods are clamped to 2..100 before storing.
	 */
	public static void setWR(int n1, int n2) {
		Utils.setWRParams(n1, n2);
		SPEx.set("wr1", dealOverData(n1, 2, 100));
		SPEx.set("wr2", dealOverData(n2, 2, 100));
	}

	/**
	 * 超过上下限即取上下限
	 */
	private static int dealOverData(int value, int min, int max) {
		// The lower bound is tested first. Values inside the range, bounds included, pass through:
		// dealOverData(0, 2, 100) gives 2, 150 gives 100, and 50 stays 50.
		int data = value;
		if (value < min) {
			data = min;
		} else if (value > max) {
			data = max;
		}
		return data;
	}

	/**
	 * These fallbacks are the same ones MarketSettingPresenter.updateTargetValue shows for the
	 * same keys; keep the two in step.
	 */
	public static void initAll() {
		int ma_1 = SPEx.get("ma_n1", 5);
		int ma_2 = SPEx.get("ma_n2", 10);
		int ma_3 = SPEx.get("ma_n3", 30);
		Utils.setMAParams(ma_1, ma_2, ma_3);
		int boll_duration = SPEx.get("boll_duration", 26);
		int boll_offset = SPEx.get("boll_offset", 2);
		Utils.setBollParams(boll_duration, boll_offset);
		int macd_short = SPEx.get("macd_short", 12);
		int macd_long = SPEx.get("macd_long", 26);
		int macd_duration = SPEx.get("macd_duration", 9);
		Utils.setMACDParams(macd_short, macd_long, macd_duration);
		int kdj_k = SPEx.get("kdj_k", 9);
		int kdj_d = SPEx.get("kdj_d", 3);
		int kdj_j = SPEx.get("kdj_j", 3);
		Utils.setKDJParams(kdj_k, kdj_d, kdj_j);
		int rsi_duration1 = SPEx.get("rsi_duration1", 6);
		int rsi_duration2 = SPEx.get("rsi_duration2", 12);
		int rsi_duration3 = SPEx.get("rsi_duration3", 24);
		Utils.setRSIParams(rsi_duration1, rsi_duration2, rsi_duration3);
		int wr1 = SPEx.get("wr1", 10);
		int wr2 = SPEx.get("wr2", 6);
		Utils.setWRParams(wr1, wr2);
		// The stored day-mode flag, default false, chooses between two color resources. Within
		// this class it is read only here, so a change applies on the next initAll.
		if (SPEx.get("kline_daymode", false)) {
			Utils.setLineColor(R.color.color_e7e7e7);
		} else {
			Utils.setLineColor(R.color.color_2c2c34);
		}
	}
}
