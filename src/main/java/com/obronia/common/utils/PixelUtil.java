/*
 * Converts dp and sp to whole pixels with the context's display metrics.
 */
package com.obronia.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes in pixels for the charts, from dp and sp on the context's display.
 */
public class PixelUtil {

    /**
     * Rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, which rounds to 5 px.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * sp also scales with the user's font-size setting.
     */
    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
