/*
 * Holds update settings. The Wi-Fi-only and force flags live in static memory and reset when the
 * process restarts, while the ignored version's MD5 is persisted through SP.
 */
package com.obronia.baselib.update;

import android.content.Context;

import com.obronia.baselib.utils.SP;

public class UpdateConfig {

    private static boolean updateOnlyOnWifi = false;
    /**
     * Written by UpdateAgent on every check and read later by UpdateResponseWrapper, so it always
     * reflects the most recent check.
     */
    private static boolean updateForce = false;


    public static boolean isUpdateOnlyOnWifi() {
        return updateOnlyOnWifi;
    }

    public static void setUpdateOnlyOnWifi(boolean updateOnlyOnWifi) {
        UpdateConfig.updateOnlyOnWifi = updateOnlyOnWifi;
    }


    private static String KEY_IGNORED_UPDATE = "ignored_update";

    public static boolean isUpdateForce() {
        return updateForce;
    }

    public static void setUpdateForce(boolean updateForce) {
        UpdateConfig.updateForce = updateForce;
    }

    public static void saveIgnoredMd5(Context context, String md5) {
        SP.set(KEY_IGNORED_UPDATE, md5);
    }


    public static String getIgnoredMd5(Context context) {
        return SP.get(KEY_IGNORED_UPDATE, "");
    }

}
