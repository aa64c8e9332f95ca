/*
 * Helpers built around the single exchange account held in ExchangeData's static fields. Some
 * methods change the lock and login flags and the stored passwords, some return fixed exchange
 * constants, and others read the current account or open the transfer, bank card and
 * account-opening screens. The exchange string from getExchange is part of the storage keys that
 * MD5Utils builds.
 */
package com.obronia.gjs.utils;

import android.content.Context;
import android.content.Intent;

import com.obronia.gjs.R;
import com.obronia.gjs.activity.BankCardApplyUnbindActivity;
import com.obronia.gjs.activity.OpenAccountOne;
import com.obronia.gjs.entity.GJSAccountEntity;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.response.entity.enums.STATISTICS_EVENT;
import com.obronia.gjs.statistics.BdStatistics;
import com.obronia.gjs.trade.ui.TradeTransferActivity;

public class DealUtils {

	/**
	 * Locks and logs out the account, then blanks the gesture and trade password stored for
	 * UserAccountData.mPhone under "SJS". After this, MD5Utils.hasGesture is false, so
	 * verify2Login takes its no-gesture path.
	 */
	public static void dealPwdUpdate(Context context) {
		ExchangeData.AccountLock = true;
		ExchangeData.AccountLogin = false;
		MD5Utils.clearGesture(context, getExchange());
		MD5Utils.clearTradePwd(context, getExchange());
	}

	public static void dealSecuritySetBD(Context context) {
		BdStatistics.bdTjEvent(context, STATISTICS_EVENT.EVENT_TRADE_LOGIN_SJS_CLICK.getEventId(), STATISTICS_EVENT.EVENT_TRADE_LOGIN_SJS_CLICK.getName(), 0);

	}

	/**
	 * Unlocks the account and stores code as the trade password under the given account and
	 * exchange. The context is used only when turn is true.
	 */
	public static void dealSecuritySet(Context menu, String strEmailOrPhoneNum, String strExchange, String code, boolean turn) {
		ExchangeData.AccountLock = false;
		MD5Utils.saveTradePwd(strEmailOrPhoneNum, strExchange, code);
		if (turn) {
			CommonFunc.showTrade(menu);
		}

	}

	public static int getExchangeType() {
		return 1;
	}

	/**
	 * MD5Utils.hasGesture hard-codes this same "_SJS" segment in its key, so the two must change
	 * together.
	 */
	public static String getExchange() {
		return "SJS";
	}

	public static String getExchangeParam() {
		return "2";
	}

	public static String getExchangeName(Context context) {
		return context.getString(R.string.current_exchange);
	}

	public static boolean getExchangeBool() {
		return false;
	}

	/**
	 * Returns an empty string while no account is loaded, instead of reading from a null account.
	 */
	public static String getExchangeKey() {
		String key = "";
		if (ExchangeData.Account != null) {
			key = ExchangeData.Account.getSaltKey();
		}
		return key;
	}

	public static String getExchangeNO() {
		String no = "";
		if (ExchangeData.Account != null) {
			no = ExchangeData.Account.getTraderId();
		}
		return no;
	}

	public static GJSAccountEntity getExchangeAccount() {
		return ExchangeData.Account;
	}

	/**
	 * Does nothing when no account is loaded. If no bank card is bound, it opens the card binding
	 * screen instead of the transfer screen.
	 */
	public static void dealTurnTransfer(Context context) {
		if (ExchangeData.Account != null) {
			if (ExchangeData.NoBindBankCard) {
				IntentUtil.goBankCardBind(context);
			} else {
				Intent intent = new Intent(context, TradeTransferActivity.class);
				intent.putExtra("exchange", false);
				context.startActivity(intent);
			}
		}
	}

	public static String[] getSelfTitles(Context context) {
		String[] tiles = { context.getResources().getString(R.string.string_stock_exchange_s), context.getResources().getString(R.string.string_expande_goods) };
		return tiles;
	}

	public static void dealBankBind(Context context) {
		Intent bankCardIntent = new Intent(context, BankCardApplyUnbindActivity.class);
		context.startActivity(bankCardIntent);

	}

	/**
	 * Always returns null.
	 */
	public static Class getBindFragment() {
		return null;
	}

	public static Class getOpenAccountAct() {
		return OpenAccountOne.class;
	}
}
