/*
 * Looks up an app resource id by name and type through the Application's Resources.
 */
package com.lanvelix.cbframework.common.util;

import com.lanvelix.cbframework.CBFramework;

/**
 * 按名字查应用资源。
 */
public class CBResourceUtil {

    /** 资源名可带扩展名（如 abc.png），按去掉扩展名的名字查；没有时为 0。 */
    public static int getResourceIdByName(String name, String type) {
        int dot = name.lastIndexOf('.');
        if (dot != -1) {
            // Only the last extension is cut, so a.b.png is looked up as a.b.
            name = name.substring(0, dot);
        }
        return CBFramework.getApplication().getResources()
                .getIdentifier(name, type, CBFramework.getApplication().getPackageName());
    }
}
