/*
 * Lets a servlet be told which page's WebView sent the request.
 */
package com.lanvelix.cbframework.webview.servlet;

import com.lanvelix.cbframework.webview.CBJSWebView;

/**
 * 需要知道请求来自哪个页面的 servlet。
 */
public interface CBJSWebviewAware {

    void bindJSWebview(CBJSWebView webView);
}
