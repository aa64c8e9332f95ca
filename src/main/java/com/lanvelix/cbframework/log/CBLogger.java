/*
 * Sends framework debug text and exceptions to the Android log under one fixed tag.
 */
package com.lanvelix.cbframework.log;

import android.util.Log;

/**
 * 框架日志：调试信息与异常写入 Android 日志。
 */
public class CBLogger {
    private static final String TAG = "CBFramework";

    public static void d(String message) {
        // String.valueOf turns a null message into the text "null", so Log.d never receives null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void t(Throwable e) {
        Log.w(TAG, e);
    }
}
