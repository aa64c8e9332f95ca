/*
 * Wraps SP's typed getters. If SP.get throws ClassCastException because the value was stored with
 * a different type, the value is read again as a String and parsed. Any other error is logged, and
 * the default is returned.
 */
package com.obronia.gjs.utils;

import android.text.TextUtils;

import com.obronia.baselib.utils.DebugLog;
import com.obronia.baselib.utils.SP;

public class SPEx extends SP {

    /**
     * Example: "5" stored as a String makes SP.get(key, 0) throw ClassCastException. The String
     * read then returns "5", and 5 is returned. An empty string falls through to defValue.
     */
    public static int get(String key, int defValue) {
        try {
            return SP.get(key, defValue);
        } catch (ClassCastException cce) {
            String result = SP.get(key, "" + defValue);
            if (!TextUtils.isEmpty(result)) {
                return Integer.parseInt(result);
            }
        } catch (Exception e) {
            DebugLog.e(e);
        }

        return defValue;
    }

    public static boolean get(String key, boolean defValue) {
        try {
            return SP.get(key, defValue);
        } catch (ClassCastException cce) {
            String result = SP.get(key, "" + defValue);
            if (!TextUtils.isEmpty(result)) {
                return Boolean.parseBoolean(result);
            }
        } catch (Exception e) {
            DebugLog.e(e);
        }
        return defValue;
    }

    /**
     * There is no ClassCastException branch here, because a String read has no other type to fall
     * back to. Any failure is logged, and defValue is returned.
     */
    public static String get(String key, String defValue) {
        try {
            return SP.get(key, defValue);
        } catch (Exception e) {
            DebugLog.e(e);
        }
        return defValue;
    }

    public static float get(String key, float defValue) {
        try {
            return SP.get(key, defValue);
        } catch (ClassCastException cce) {
            // For a float default, "" + defValue gives text such as "1.5", which Float.parseFloat
            // reads back unchanged.
            String result = SP.get(key, "" + defValue);
            if (!TextUtils.isEmpty(result)) {
                return Float.parseFloat(result);
            }
        } catch (Exception e) {
            DebugLog.e(e);
        }
        return defValue;
    }

    public static long get(String key, long defValue) {
        try {
            return SP.get(key, defValue);
        } catch (ClassCastException cce) {
            String result = SP.get(key, "" + defValue);
            if (!TextUtils.isEmpty(result)) {
                return Long.parseLong(result);
            }
        } catch (Exception e) {
            DebugLog.e(e);
        }

        return defValue;
    }
}
