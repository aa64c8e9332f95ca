/*
 * Converts dp to pixels and reports screen size, reading the application's display metrics on each
 * call.
 */
package com.obronia.baselib.utils;

import android.util.DisplayMetrics;

import com.obronia.baselib.core.CApplication;

/**
 * Sizes in pixels of the application's display.
 */
public class PixelUtils {

    private static DisplayMetrics metrics() {
        return CApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5, plus 0.5 is
        // 5.0, cast to 5. A negative result rounds toward zero instead.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
