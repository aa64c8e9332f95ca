/*
 * Shows SuperToast messages; the short form uses the application context, so it needs no caller
 * context.
 */
package com.obronia.baselib.utils;

import android.content.Context;

import com.obronia.baselib.core.CApplication;

/**
 * Shows a SuperToast for the short or long duration.
 */
public class ToastUtils {

    public static void showShort(String text) {
        SuperToast.makeText(CApplication.getInstance(), text, SuperToast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String text) {
        SuperToast.makeText(context, text, SuperToast.LENGTH_LONG).show();
    }
}
