/*
 * Opens bundled HTML pages in WebViewActivity. The pages are either a caller-chosen asset path
 * with an empty title, or one of three fixed risk and agreement pages titled from string
 * resources.
 */
package com.obronia.gjs.utils;

import android.content.Context;

import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;

public class WebviewUtils {

    /**
     * @param context
     * @param path    assets path
     */
    public static void showLocalHtml(Context context, String path) {
        // The empty string is passed as the page title.
        WebViewActivity.showLoadLocalHtml(context, path, "");
    }

    /**
     * 风险测评
     */
    public static void showRiskCheck(Context context) {
        // The path is relative to the assets directory, the same as in showLocalHtml.
        WebViewActivity.showLoadLocalHtml(context, "html/risk_html/check.html",
                context.getResources().getString(R.string.string_risk_check));
    }

    /**
     * 风险告知书
     */
    public static void showRiskBook(Context context) {
        WebViewActivity.showLoadLocalHtml(context, "html/risk_html/risk_book.html",
                context.getResources().getString(R.string.string_risk_book));
    }

    /**
     * 相关协议
     */
    public static void showRelevantAgreement(Context context) {
        WebViewActivity.showLoadLocalHtml(context, "html/sjs_agreement.html",
                context.getResources().getString(R.string.string_agreement));
    }

}
