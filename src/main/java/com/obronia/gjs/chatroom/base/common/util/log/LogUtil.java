/*
 * Writes chat room UI messages to the Android log at info level under one fixed tag.
 */
package com.obronia.gjs.chatroom.base.common.util.log;

import android.util.Log;

/**
 * Log of the chat room screens.
 */
public class LogUtil {
    private static final String TAG_UI = "chatroom.ui";

    public static void ui(String msg) {
        Log.i(TAG_UI, msg);
    }
}
