/*
 * Reads the host app's version name and code from its PackageInfo, falling back to "" and 0 when
 * the lookup fails.
 */
package com.lanvelix.cbframework.common.util;

import android.content.pm.PackageInfo;

import com.lanvelix.cbframework.CBFramework;

/**
 * 宿主应用的版本信息。
 */
public class CBAppUtil {

    private static PackageInfo packageInfo() {
        try {
            return CBFramework.getApplication().getPackageManager()
                    .getPackageInfo(CBFramework.getApplication().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }
}
