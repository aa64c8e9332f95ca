/*
 * One instance, made when the class loads, hands out the main-thread handler and a database opened
 * on first use and shared by all callers. It also builds a fresh map of device fields, taken from
 * GjsApplication, on each call.
 */
package com.obronia.gjs.app;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.mymarket.DatabaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide settings: the device fields sent with every request and the main-thread handler.
 */
public class APPConfig {
    /**
     * Made when the class loads, so getInstance never returns null.
     */
    private static final APPConfig INSTANCE = new APPConfig();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private DatabaseAdapter database;

    public static APPConfig getInstance() {
        return INSTANCE;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    /**
     * The app's local database (K-lines and market items), opened on first use.
     */
    public synchronized DatabaseAdapter getDatabase() {
        // The method is synchronized, so two threads cannot both see null and open two adapters.
        if (database == null) {
            database = new DatabaseAdapter(GjsApplication.getInstance()).open();
        }
        return database;
    }

    /**
     * The device id, model, system version and app version, read anew on each call.
     */
    public Map<String, String> getDeviceParams() {
        GjsApplication app = GjsApplication.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", UserAccountData.getDeviceId(app));
        // String.valueOf turns a null field into the text "null" instead of a null value.
        params.put("deviceModel", String.valueOf(Build.MODEL));
        params.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        // getPackageInfo can throw; on any failure appVersion is sent empty instead of being left
        // out.
        try {
            params.put("appVersion", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (Exception e) {
            params.put("appVersion", "");
        }
        params.put("platform", "android");
        return params;
    }
}
