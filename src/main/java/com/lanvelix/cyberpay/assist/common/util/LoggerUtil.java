/*
 * Sends payment widget messages to the Android log under one tag.
 */
package com.lanvelix.cyberpay.assist.common.util;

import android.util.Log;

/**
 * 支付控件的日志。
 */
public class LoggerUtil {
    private static final String TAG = "CyberPay";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void warn(String title, String message) {
        // Title and message are joined by one space, and null parts appear as "null".
        Log.w(TAG, title + " " + message);
    }

    public static void exception(Exception e) {
        Log.w(TAG, e);
    }
}
