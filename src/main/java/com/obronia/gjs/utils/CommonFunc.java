package com.obronia.gjs.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.constanst.ConfigConstant;

/**
 * The app's shared actions: which app flavour runs, the keyboard, the phone and the browser.
 */
public class CommonFunc {

    /**
     * The HJ app is built from the same code under its own package; any other package is GJS.
     */
    public static boolean isAppHJ() {
        return ConfigConstant.HJ_PACKAGE_NAME.equals(GjsApplication.getInstance().getPackageName());
    }

    public static boolean isAppGJS() {
        return !isAppHJ();
    }

    public static void closeKeyBoard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the dialer on the service line.
     */
    public static void callPhone(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.service_phone)));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static String getChannel(Context context) {
        return ConfigConstant.APP_CHANNEL_NAME;
    }

    public static String getDeviceId(Context context) {
        return UserAccountData.getDeviceId(context);
    }
}
