/*
 * Reports the device type and the framework storage root, a cbframework/ folder in the app's
 * internal files directory; this needs CBFramework initialized.
 */
package com.lanvelix.cbframework.common.util;

import com.lanvelix.cbframework.CBFramework;

/**
 * 设备信息：客户端类型与框架的存储目录。
 */
public class CBDeviceUtil {

    public static String getDeviceType() {
        return "Android";
    }

    public static String getContentStoragePath() {
        return CBFramework.getApplication().getFilesDir().getPath() + "/cbframework/";
    }
}
