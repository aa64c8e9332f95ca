/*
 * Null or zero-length text counts as empty; spaces do not.
 */
package com.obronia.gjs.utils;

import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
