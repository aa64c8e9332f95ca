/*
 * Static checks of the active network through ConnectivityManager, plus a receiver base that asks
 * isConnected after every broadcast and passes the answer to its subclass. Registering the
 * receiver is left to the caller; unregisterReceiver only undoes that registration.
 */
package com.obronia.gjs.mymarket.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network: whether it is connected, and whether over Wi-Fi.
 */
public class NetworkStatus {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so both checks
        // answer false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Mobile data or any other network type answers false, even while connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void unregisterReceiver(Context context, ConnectivityChangeReceiver receiver) {
        // Android throws IllegalArgumentException if this receiver was never registered on this
        // context.
        context.unregisterReceiver(receiver);
    }

    /**
     * Registered for ConnectivityManager.CONNECTIVITY_ACTION, it tells whether the device is
     * connected after each change.
     */
    public static abstract class ConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's extras are not read; the state is queried afresh each time.
            onConnectivityChanged(isConnected(context));
        }

        protected abstract void onConnectivityChanged(boolean connected);
    }
}
