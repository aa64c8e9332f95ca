/*
 * Sets up the process at start: it points the network base addresses at the server named in a raw
 * properties resource, when that resource names one, and upgrades the stored preferences. It then
 * copies the saved account fields into the static fields of UserAccountData and adds the two
 * response interceptors to the shared HttpUtils. The server step comes first in onCreate, so the
 * addresses are already switched when the preference upgrade and the account load run.
 */
package com.obronia.gjs.app;

import android.text.TextUtils;

import com.lanvelix.cbframework.CBConstant;
import com.obronia.baselib.core.CApplication;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.constanst.SPKey;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.interceptor.CodeCheckInterceptor;
import com.obronia.gjs.network.interceptor.JsonLevelChangeInterceptor;
import com.obronia.gjs.utils.ReadProperties;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.utils.SPUpgradeUtils;

public class GjsApplication extends CApplication {
    /**
     * Static, so it outlives this application object. It is set only after both interceptors have
     * been added.
     */
    private static boolean interceptorsAdded;

    @Override
    public void onCreate() {
        super.onCreate();
        applyServerSetting();
        // Runs before the five reads below, so those reads see whatever the upgrade has stored.
        SPUpgradeUtils.upgrade();
        // Each key that was never saved reads as an empty string rather than null, so every
        // account field holds a string from here on.
        UserAccountData.mToken = SPEx.get(SPKey.USER_TOKEN, "");
        UserAccountData.mPhone = SPEx.get(SPKey.USER_PHONE, "");
        UserAccountData.mUid = SPEx.get(SPKey.USER_UID, "");
        UserAccountData.mNickName = SPEx.get(SPKey.USER_NICK_NAME, "");
        UserAccountData.mAvatar = SPEx.get(SPKey.USER_AVATARPIC, "");
        // HttpUtils lives as long as the process: its interceptors are added once.
        if (!interceptorsAdded) {
            HttpUtils.getInstance().addInterceptor(new CodeCheckInterceptor());
            HttpUtils.getInstance().addInterceptor(new JsonLevelChangeInterceptor());
            interceptorsAdded = true;
        }
    }

    /**
     * Points the base addresses at the server named in res/raw/server.properties, when it names
     * one, and rebuilds the addresses made from them.
     */
    private void applyServerSetting() {
        String api = ReadProperties.getPropertiesString(this, "server", "raw", "api");
        // An empty or absent api value leaves every address as compiled in. Only a non-empty one
        // switches the base addresses and everything derived from them.
        if (TextUtils.isEmpty(api)) return;
        Urls.URL_API_BASIC = api;
        Urls.URL_HQAPI = ReadProperties.getPropertiesString(this, "server", "raw", "hqapi");
        Urls.URL_SOCKET_HQAPI = ReadProperties.getPropertiesString(this, "server", "raw", "socket");
        Urls.URL_API_RED_PACKETS = ReadProperties.getPropertiesString(this, "server", "raw", "redpackets");
        Urls.setTest();
        // The market addresses are rebuilt from the new URL_HQAPI. Assigning URL_HQAPI alone does
        // not change strings that were already composed from its old value. For a hqapi value H,
        // for example, the kline address becomes H + "/kline".
        Urls.URL_GETTIMETREND = Urls.URL_HQAPI + "/getTimeTrend";
        Urls.URL_GETKLINE = Urls.URL_HQAPI + "/kline";
        Urls.URL_TICKER = Urls.URL_HQAPI + "/ticker";
        Urls.URL_TICKERS = Urls.URL_HQAPI + "/tickers";
        Urls.URL_DEPTH = Urls.URL_HQAPI + "/depth";
        Urls.URL_ALL_TICKER = Urls.URL_HQAPI + "/allTicker";
        ConfigConstant.OPEN_ACCOUNT_SJS_URL = ReadProperties.getPropertiesString(this, "server", "raw", "opensjs");
        // The card payment server is given its address and its key together, and both come from
        // the same properties file.
        CBConstant.setServer(ReadProperties.getPropertiesString(this, "server", "raw", "cardpay"),
                ReadProperties.getPropertiesString(this, "server", "raw", "cardpaykey"));
    }

    /**
     * Casts the singleton held by the base class. The cast only succeeds when the process's
     * application object is of this class.
     */
    public static GjsApplication getInstance() {
        return (GjsApplication) CApplication.getInstance();
    }
}
