/*
 * Small helpers for the payment widget: text checks, JSON field reads, card tags, and ending a
 * payment by reporting the stored result to every listener before closing all pay screens.
 */
package com.lanvelix.cyberpay.assist.common.util;

import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.lanvelix.cyberpay.assist.ui.CyberPayBaseActivity;

import org.json.JSONObject;

/**
 * 支付控件的公共方法。
 */
public class Util {

    public static boolean isEmpty(String text) {
        // Null counts as empty, and so does whitespace-only text.
        return text == null || text.trim().length() == 0;
    }

    /** 应答里一个字段的文本，没有时为空串。 */
    public static String getjsonObj(JSONObject json, String key) {
        // A null object or a missing key gives "" rather than null.
        return json == null ? "" : json.optString(key, "");
    }

    /** 银行类型 0 为本行卡，其它为他行卡。 */
    public static boolean isLanveLixTypeCard(String bankType) {
        // Only exactly "0" matches; null, "00" and " 0" do not.
        return "0".equals(bankType);
    }

    /** 带掩码的卡号（上次用过的卡）以去掉空格的掩码卡号为标记，由服务器对应到真实卡号。 */
    public static String getCardNoTag(String accountNo) {
        // Only spaces are removed, so "6222 **** 1111" gives "6222****1111"; a null number throws.
        return accountNo.replaceAll(" ", "");
    }

    /** 把支付结果交给所有登记的回调。 */
    public static void payResultCallback(String resultCode) {
        // With no listeners the result goes nowhere. The copy-on-write list lets a listener remove
        // itself in onPayEnd without breaking the loop.
        for (CyberPayListener listener : Parameters.payListeners) {
            listener.onPayEnd(resultCode);
        }
    }

    /** 结束本次支付：交出结果并关闭所有支付界面。 */
    public static void finishCurrentPay() {
        // Listeners hear the result before the screens close.
        payResultCallback(Parameters.payResponse);
        CyberPayBaseActivity.finishAllPayActivityFromManagerList();
    }
}
