/*
 * Migrates three legacy SharedPreferences files into the SP store once. Each entry is copied with
 * its own type, then the legacy file is cleared. The "sp_upgrade" flag marks the migration as
 * done.
 */
package com.obronia.gjs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.obronia.baselib.core.CApplication;
import com.obronia.baselib.utils.DebugLog;

import java.util.Iterator;
import java.util.Map;

public class SPUpgradeUtils {

    public static void upgrade() {
        // The flag is set only after all three files are copied, so an interrupted run repeats on
        // the next call.
        if (!SPEx.get("sp_upgrade", false)) {
            upgradeFile("user_config", Context.MODE_MULTI_PROCESS);
            upgradeFile("gson_data", Context.MODE_MULTI_PROCESS);
            upgradeFile("landTime", Context.MODE_PRIVATE);
            SPEx.set("sp_upgrade", true);
        }
    }

    private static void handleSpecial() {
        // Copies the boolean stored under "hotgoods" to "hotgoods_flag". It runs before each
        // file's entries are copied.
        SPEx.set("hotgoods_flag", SPEx.get("hotgoods", false));
    }

    private static void upgradeFile(String name, int mode) {
        SharedPreferences sp = CApplication.getInstance()
                .getSharedPreferences(name, mode);

        if (sp != null) {
            handleSpecial();
            Map<String, ?> map = sp.getAll();
            Iterator<String> keyIter = map.keySet().iterator();

            while (keyIter.hasNext()) {
                String key = keyIter.next();
                if (sp.contains(key)) {
                    DebugLog.e("升级SP过程中，key冲突。 SP File:" + name + " key:" + key);
                }

                Object value = map.get(key);
                // The value's type is tested so that the matching SPEx.set overload stores it.
                // Strings and any other values are stored as text after Uri.decode
                // percent-decoding.
                if (value instanceof Integer) {
                    SPEx.set(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    SPEx.set(key, ((Long) value).longValue());
                } else if (value instanceof Float) {
                    SPEx.set(key, ((Float) value).floatValue());
                } else if (value instanceof Boolean) {
                    SPEx.set(key, ((Boolean) value).booleanValue());
                } else {
                    SPEx.set(key, Uri.decode(value.toString()));
                }
            }
            // commit writes synchronously, so the legacy file is already empty before the next
            // file is processed.
            sp.edit().clear().commit();
        }
    }

}
