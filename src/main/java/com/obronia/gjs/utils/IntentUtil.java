/*
 * Two navigation shortcuts: one opens the bank card binding screen, and the other defers to
 * DealUtils.dealTurnTransfer, which may open that same screen.
 */
package com.obronia.gjs.utils;

import android.content.Context;
import android.content.Intent;

import com.obronia.gjs.activity.BankCardBindActivity;

public class IntentUtil {
	public static void goBankCardBind(Context context) {
		Intent intent = new Intent(context, BankCardBindActivity.class);
		context.startActivity(intent);
	}

	public static void goTransfer(Context context) {
		DealUtils.dealTurnTransfer(context);
	}
}
