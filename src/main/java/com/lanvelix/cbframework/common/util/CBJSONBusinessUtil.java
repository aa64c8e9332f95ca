/*
 * Checks and builds the RETCODE and RETMSG fields of business replies.
 */
package com.lanvelix.cbframework.common.util;

import org.json.JSONObject;

/**
 * 业务报文的公共字段：RETCODE 为 AAAAAAA 表示成功。
 */
public class CBJSONBusinessUtil {
    public static final String SUCCESS = "AAAAAAA";

    public static boolean isSuccess(JSONObject business) {
        // A null reply, or a missing RETCODE that optString reads as an empty string, counts as
        // failure.
        return business != null && SUCCESS.equals(business.optString("RETCODE"));
    }

    public static JSONObject getErrorBusiness(String code, String message) {
        JSONObject business = new JSONObject();
        try {
            business.put("RETCODE", code);
            business.put("RETMSG", message);
        } catch (Exception e) {
            // a string put into a fresh object does not fail
        }
        return business;
    }
}
