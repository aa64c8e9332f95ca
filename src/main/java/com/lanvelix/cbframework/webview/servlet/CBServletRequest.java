/*
 * Wraps a page request object. Construction checks that it names a non-empty url and parses that
 * url once for scheme and path lookups; the data object is read on demand.
 */
package com.lanvelix.cbframework.webview.servlet;

import android.net.Uri;

import com.lanvelix.cbframework.common.exception.CBParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面发来的请求：url（client://路径 为本地 servlet，http/https 为服务器地址）与 data。
 */
public class CBServletRequest {
    private final JSONObject request;
    private final Uri uri;

    public CBServletRequest(JSONObject request) throws CBParseException {
        this.request = request;
        String url = request.optString("url", null);
        if (url == null || url.length() == 0) {
            // A missing or empty url fails here, so every instance has a parsed uri.
            throw new CBParseException("MPSR001");
        }
        uri = Uri.parse(url);
    }

    public String getScheme() {
        return uri.getScheme();
    }

    /** client://pay/query.do 的路径为 pay/query.do。 */
    public String getPath() {
        String path = uri.getPath();
        return uri.getHost() + (path == null ? "" : path);
    }

    public String getUrl() {
        return uri.toString();
    }

    public JSONObject getData() throws JSONException {
        // Throws JSONException when data is absent or is not an object.
        return request.getJSONObject("data");
    }
}
