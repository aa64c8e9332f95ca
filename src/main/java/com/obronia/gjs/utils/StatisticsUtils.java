/*
 * Reports a named user action to the statistics endpoint as a fire-and-forget request. The
 * response goes to a SimpleResponseListener and is not otherwise used.
 */
package com.obronia.gjs.utils;

import android.content.Context;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;

public class StatisticsUtils {
    public static void statisticAction(Context context, String actionName) {
        // The user id and phone are read from UserAccountData at call time, so they reflect
        // whoever is logged in at that moment.
        IParams params = GParamsBuilder.get()
                .url(Urls.URL_ACTION_STATISTICS)
                .addParam("userId", UserAccountData.mUid)
                .addParam("mobile", UserAccountData.mPhone).addParam("actionName", actionName)
                .build();

        HttpUtils.getInstance().request(params, BaseResponse.class, new SimpleResponseListener<BaseResponse>());
    }

    /**
     * Sends the same request, but takes the user id and mobile from the arguments instead of
     * UserAccountData.
     */
    public static void statisticAction(Context context, String userid, String mobile, String actionName) {
        IParams params = GParamsBuilder.get()
                .url(Urls.URL_ACTION_STATISTICS)
                .addParam("userId", userid)
                .addParam("mobile", mobile).addParam("actionName", actionName)
                .build();

        HttpUtils.getInstance().request(params, BaseResponse.class, new SimpleResponseListener<BaseResponse>());
    }
}
