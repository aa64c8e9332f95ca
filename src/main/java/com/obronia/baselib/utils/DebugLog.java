/*
 * Thin wrapper over android.util.Log. Only v and w accept a caller's tag; the other levels always
 * log under "DebugLog".
 */
package com.obronia.baselib.utils;

import android.util.Log;

/**
 * Log front end; messages without a tag go under "DebugLog".
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void e(Throwable e) {
        // String.valueOf turns a null exception message into "null"; a null Throwable throws a
        // NullPointerException here.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
