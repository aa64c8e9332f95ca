/*
 * Listens for the system's close-dialogs broadcast and, when its reason is the home key, stamps
 * the current time into the shared ExchangeCodeData.HOME_TIME for later screens to compare
 * against.
 */
package com.obronia.gjs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obronia.gjs.mymarket.ExchangeCodeData;

/**
 * Notes when the user leaves the app with the home key, so that a screen coming back after long
 * enough can lock the exchange account.
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
    /**
     * The extra key and value the system puts on ACTION_CLOSE_SYSTEM_DIALOGS; any other reason
     * leaves HOME_TIME unchanged.
     */
    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && SYSTEM_HOME_KEY.equals(intent.getStringExtra(SYSTEM_REASON))) {
            // Overwritten on each home press, so it holds the latest leave time in milliseconds.
            ExchangeCodeData.HOME_TIME = System.currentTimeMillis();
        }
    }
}
