/*
 * Static actions shared by the screens: each jump builds an Intent for a screen and starts it from
 * the given context. Methods that take a plain Context add FLAG_ACTIVITY_NEW_TASK, which Android
 * needs when the context is not an Activity, while jumpExchangeLogin starts from its Activity
 * without the flag. The flavour checks compare the running package name with the HJ package. The
 * exchange login paths clear the stored trade session through ExchangeData before the login opens.
 */
package com.obronia.gjs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.activity.OpenAccountReone;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.constanst.Fields;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.main.bean.TradeJumpInfo;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.response.entity.enums.ERROR_CODE;
import com.obronia.gjs.trade.ui.ExchangeAccountLoginActivity;

import cn.udesk.UdeskSDKManager;

/**
 * The app's shared actions: which app flavour runs, the jumps to the main, trade and login
 * screens, the keyboard, the phone, the browser and customer service.
 */
public class CommonFunc {

    /**
     * The HJ app is built from the same code under its own package; any other package is GJS.
     */
    public static boolean isAppHJ() {
        // Reads the package name from the application object on every call, so GjsApplication must
        // already exist.
        return ConfigConstant.HJ_PACKAGE_NAME.equals(GjsApplication.getInstance().getPackageName());
    }

    public static boolean isAppGJS() {
        // Any package other than the HJ one counts as GJS, so the two checks are never both true.
        return !isAppHJ();
    }

    public static void closeKeyBoard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the input service is unavailable or no view is given; the view's
        // window token picks the window whose keyboard is hidden.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openBrowser(Context context, String url) {
        // A url that no installed app can open makes startActivity throw
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the dialer on the service line.
     */
    public static void callPhone(Context context) {
        // ACTION_DIAL only fills in the dialer, so the user still presses call and no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.service_phone)));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the main screen on its trade tab.
     */
    public static void showTrade(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(Fields.PARAMS_MAIN_TAB_INDEX, 2);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the main screen's trade tab on the product and side the jump names.
     */
    public static void showTradeWithParams(Context context, TradeJumpInfo info) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(Fields.PARAMS_MAIN_TRADE_INFO, info);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the login screen, for a user whose login is missing or over.
     */
    public static void jumpLogin(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("mode", "login");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the exchange account login, for a trade session that is missing or over.
     */
    public static void jumpTradeLogin(Context context) {
        // Because the session is dropped first, backing out of the login still leaves the user
        // logged out of trading.
        ExchangeData.clearTradeLogin();
        Intent intent = new Intent(context, ExchangeAccountLoginActivity.class);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the exchange account login after the trade session was ended.
     *
     * @param isNJS       the exchange whose account logs in again
     * @param clearLogin whether the old trade session is dropped first
     */
    public static void jumpExchangeLogin(Activity activity, boolean isNJS, boolean clearLogin) {
        // When clearLogin is false, the current trade session stays stored while the login screen
        // opens.
        if (clearLogin) {
            ExchangeData.clearTradeLogin();
        }
        Intent intent = new Intent(activity, ExchangeAccountLoginActivity.class);
        intent.putExtra("exchange_bool", isNJS);
        // An Activity is given, so no NEW_TASK flag is added: the login opens in the caller's
        // task, and back returns to the caller.
        activity.startActivity(intent);
    }

    /**
     * Opens a page the server configured (a banner or an ad) in the app's web screen.
     */
    public static void openConfigPage(Context context, String url, String title) {
        WebViewActivity.showWebView(context, url, title, context.getString(R.string.string_return), false);
    }

    /**
     * Opens the online customer service.
     */
    public static void callService(Context context) {
        // Hands over to the customer-service SDK, which chooses between its robot and a live
        // conversation.
        UdeskSDKManager.getInstance().showRobotOrConversation(context);
    }

    /**
     * Asks the user to upload the ID card again, which the exchange requires.
     */
    public static void showIDUploadDialog(final Context context) {
        // The title is empty; the first button cancels with no action, and the second opens the
        // account-opening screen OpenAccountReone.
        DialogUtils.show_twoButton_dialog(context, "", ERROR_CODE.ERROR_CODE_300023.getName(),
                context.getString(R.string.string_cancel), context.getString(R.string.string_upload_idcard),
                new DialogUtils.BtnClick_callback() {
                    @Override
                    public void onBtn1Click(String text) {
                    }

                    @Override
                    public void onBtn2Click() {
                        // This start adds no NEW_TASK flag, so the context given should be an
                        // Activity.
                        context.startActivity(new Intent(context, OpenAccountReone.class));
                    }
                });
    }

    /**
     * Tells the user the exchange is still checking the ID card.
     */
    public static void showIDCheckDialog(Context context) {
        // There is one button only, and both callbacks are empty, so pressing it does nothing
        // beyond what DialogUtils does itself.
        DialogUtils.show_oneButton_dialog(context, "", ERROR_CODE.ERROR_CODE_300024.getName(), 0,
                context.getString(R.string.string_sure), new DialogUtils.BtnClick_callback() {
                    @Override
                    public void onBtn1Click(String text) {
                    }

                    @Override
                    public void onBtn2Click() {
                    }
                });
    }

    /**
     * Opens the other app of the family (GJS or HJ) when it is installed.
     */
    public static void laucheApp(Activity activity) {
        // From GJS the HJ package is opened, and from HJ the GJS one.
        String other = isAppGJS() ? ConfigConstant.HJ_PACKAGE_NAME : "com.obronia.gjs";
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(other);
        // A null intent means that package is not installed or has no launcher screen, and then
        // nothing happens.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the beginners' school pages.
     */
    public static void goBeginners(Activity activity) {
        WebViewActivity.showWebView(activity, ConfigConstant.NEW_SCHOOL_URL,
                activity.getString(R.string.string_newschool), activity.getString(R.string.string_return), false);
    }

    public static String getChannel(Context context) {
        // The channel is a constant of the build, and the context does not change it.
        return ConfigConstant.APP_CHANNEL_NAME;
    }

    public static String getDeviceId(Context context) {
        return UserAccountData.getDeviceId(context);
    }
}
