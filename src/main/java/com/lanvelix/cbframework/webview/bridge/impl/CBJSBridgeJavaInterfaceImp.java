/*
 * Bridge variant that takes page messages through a JavaScript interface object registered as
 * WebViewJavascriptBridge, which CBJSBridgeJavaInterfaceImp$1 handles.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 经 JavaScript 接口（WebViewJavascriptBridge.sendMessage）收页面消息的桥。
 */
public class CBJSBridgeJavaInterfaceImp extends CBJSBridgeBaseImp {

    public CBJSBridgeJavaInterfaceImp(WebView webView, JSBridgeListener listener) {
        super(webView, listener);
        // Registered after super, so the base part is set up before the page can call in.
        webView.addJavascriptInterface(new CBJSBridgeJavaInterfaceImp$1(this), "WebViewJavascriptBridge");
    }

    /** 这个桥不经 prompt 收命令。 */
    @Override
    public boolean handleJsCommand(JSONObject cmd, JSONObject additionalData, Object result) {
        // Always false, so prompt-based commands are left to other handling.
        return false;
    }
}
