/*
 * Static wrapper over the application's default SharedPreferences that stores and reads int,
 * String, boolean, float and long values by key. Every method first calls init, which lazily
 * fetches the preferences from CApplication's instance and caches them with one editor, so callers
 * need no setup call.
 */
package com.obronia.baselib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obronia.baselib.core.CApplication;

public class SP {
    private static SharedPreferences.Editor editor;
    private static SharedPreferences sp;
    private static final String assertHint = "SP使用前必须初始化，请先调用init函数";

    /**
     * Runs on each access but fetches only once, keyed on the editor being null.
     */
    private static void init() {
        if (null == editor) {
            sp = PreferenceManager.getDefaultSharedPreferences(CApplication.getInstance());
            editor = sp.edit();
        }
    }

    public static void set(String key, int value) {
        init();
        // apply writes asynchronously and returns nothing; the int setter and remove reuse the
        // cached editor, while the other setters open a new one on each call.
        editor.putInt(key, value).apply();
    }

    public static void set(String key, String value) {
        init();
        sp.edit().putString(key, value).apply();;
    }

 
    public static void set(String key, boolean value) {
        init();
        sp.edit().putBoolean(key, value).apply();;
    }

    public static void set(String key, float value) {
        init();
        sp.edit().putFloat(key, value).apply();;
    }

    public static void set(String key, long value) {
        init();
        sp.edit().putLong(key, value).apply();
    }

    /**
     * Overloads resolve by the static type of defValue and must match the stored type: a value
     * saved with set(k, 1) and read with get(k, 1L) throws ClassCastException. An absent key
     * returns defValue.
     */
    public static int get(String key, int defValue) {
        init();
        return sp.getInt(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        init();
        return sp.getBoolean(key, defValue);
    }

    public static String get(String key, String defValue) {
        init();
        return sp.getString(key, defValue);
    }

    public static float get(String key, float defValue) {
        init();
        return sp.getFloat(key, defValue);
    }

    public static long get(String key, long defValue) {
        init();
        return sp.getLong(key, defValue);
    }
    public static boolean remove(String key) {
        init();
        // commit writes synchronously and reports whether the write succeeded.
        return editor.remove(key).commit();
    }

}
