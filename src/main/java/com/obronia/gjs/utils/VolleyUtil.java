/*
 * Sends Volley GET and POST requests that return JSON. Device parameters, userId and appId are
 * added to every request. All calls share one lazily created RequestQueue. Each request is tagged
 * with the Context that made it, so cancelAll(context) drops only that caller's pending requests.
 * When the device is offline, both senders show a toast and return without queueing.
 */
package com.obronia.gjs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.APPConfig;
import com.obronia.gjs.entity.NormalPostRequest;
import com.obronia.gjs.mymarket.utils.NetworkStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class VolleyUtil {
    /**
     * Heap limit in KiB. With a 256 MiB limit this is 262144, and the cache below gets 13107.
     * sizeOf is not overridden here, so LruCache counts each entry as 1, and that figure caps the
     * number of bitmaps.
     */
    static int MaxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    static LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
            MaxMemory / 20);

    public static RequestQueue requestQueue = null;

    /**
     * 初始化VolleyUtil
     */
    public static void initVolley(Context context) {
        // Only the first call builds the queue; later calls keep the existing one whatever context
        // they pass.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    /**
     * @描述：请求的时候添加设备参数
     */
    public static void addDevicesParams(Map<String, String> params) {
        Map<String, String> devices = APPConfig.getInstance().getDeviceParams();
        // With no device parameters, userId is not added either. Otherwise, existing entries in
        // params with the same names are overwritten.
        if (devices.size() > 0) {
            params.put("userId", UserAccountData.mUid);
            Iterator<String> objectIterator = devices.keySet().iterator();
            while (objectIterator.hasNext()) {
                String key = objectIterator.next();
                params.put(key,
                        MiscUtil.replaceSpace(devices.get(key)));
            }
        }
    }

    /**
     * @描述：post请求的时候调用
     */
    public static void postJsonObject(Context context, String uri,
                                      Map<String, String> params, Listener<JSONObject> listener) {
        // Overload whose error listener only logs the VolleyError.
        postJsonObject(context, uri, params, listener, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DebugLog.e(volleyError);
            }
        });
    }

    /**
     * @描述：post请求的时候调用
     */
    public static void postJsonObject(final Context context, String uri,
                                      Map<String, String> params, Listener<JSONObject> listener,
                                      ErrorListener errorLisener) {
        try {
            // When offline, the loading dialog is hidden and the error listener is never called,
            // so callers get no error callback.
            if (!NetworkStatus.isConnected(context)) {
                MiscUtil.showDIYToast(context, R.string.string_network_fail);
                DialogUtils.hide_loading_dialog();
                return;
            }
            if (requestQueue == null) {
                initVolley(context);
            }
            // The caller's map is filled in place, so afterwards it also holds the device, userId
            // and appId entries.
            if (params == null) {
                params = new HashMap<String, String>();
            }
            addDevicesParams(params);
            params.put("appId", "hj");
            NormalPostRequest jsonObjectRequest = new NormalPostRequest(uri,
                    listener, errorLisener, params);
            // 20000 ms timeout with one retry. The backoff multiplier of 1.0 doubles the timeout
            // to 40000 ms for the retry.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
                    1.0f));
            // Tagging with the context is what lets cancelAll(context) find this request.
            jsonObjectRequest.setTag(context);
            requestQueue.add(jsonObjectRequest);

        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    /**
     * @描述：根据context取消请求
     */
    public static void cancelAll(Context context) {
        try {
            // Building the queue here keeps cancelAll from failing when no request has been sent
            // yet.
            if (requestQueue == null) {
                initVolley(context);
            }
            // Cancels only the requests tagged with this context; requests are tagged with the
            // context they were made with.
            requestQueue.cancelAll(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @描述：get获取json对象
     * @参数：@param context
     * @参数：@param uri
     * @参数：@param listener
     * @参数：@param errorListener
     * @返回值：void
     */
    public static void getJsonObject(final Context context, String uri,
                                     Map<String, String> params, final Listener<JSONObject> listener,
                                     final ErrorListener errorListener) {
        try {
            // Unlike postJsonObject, an offline failure here reaches errorListener as a
            // VolleyError, and no loading dialog is hidden.
            if (!NetworkStatus.isConnected(context)) {
                MiscUtil.showDIYToast(context, R.string.string_network_fail);
                VolleyError volleyError = new VolleyError("网络连接错误");
                if (errorListener != null) {
                    errorListener.onErrorResponse(volleyError);
                }
                return;
            }
            if (requestQueue == null) {
                initVolley(context);
            }
            if (params == null) {
                params = new HashMap<String, String>();
            }
            addDevicesParams(params);
            params.put("appId", "hj");
            // Parameters go into the query string; the request body is null.
            uri = handleGetReqUrl(uri, params);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Method.GET, uri, (JSONObject) null, listener, errorListener) {
                // Replaces the default headers with a single accept: application/json header.
                @Override
                public Map<String, String> getHeaders()
                        throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("accept", "application/json");
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
                    1.0f));
            jsonObjectRequest.setTag(context);
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    private static String handleGetReqUrl(String uri,
                                          Map<String, String> params) {
        // Builds "?k1=v1&k2=v2" with URL-encoded values in the map's iteration order, then drops
        // the trailing character. Example: {appId=hj} turns "/a" into "/a?appId=hj". An empty map
        // leaves only "?", which the trim removes, so the uri is unchanged.
        if (params != null) {
            StringBuilder relativeURL = new StringBuilder();
            relativeURL.append("?");
            for (String key : params.keySet()) {
                try {
                    relativeURL
                            .append(key)
                            .append("=")
                            .append(URLEncoder.encode(params.get(key), "UTF-8"))
                            .append("&");
                } catch (UnsupportedEncodingException e) {
                    DebugLog.e(e);
                }
            }
            String builder = relativeURL.substring(0,
                    relativeURL.length() - 1).toString();
            uri = uri + builder;
        }
        return uri;
    }

}
