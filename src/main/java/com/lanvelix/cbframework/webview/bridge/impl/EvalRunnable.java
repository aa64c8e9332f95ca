/*
 * Runs one script in the bridge's WebView.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

/**
 * 在页面里执行一段脚本（主线程上）。
 */
class EvalRunnable implements Runnable {
    final CBJSBridgeBaseImp bridge;
    private final String javascript;

    EvalRunnable(CBJSBridgeBaseImp bridge, String javascript) {
        this.bridge = bridge;
        this.javascript = javascript;
    }

    @Override
    public void run() {
        // evaluateJavascript must be called on the WebView's UI thread; the null callback discards
        // the script's return value.
        bridge.webView.evaluateJavascript(javascript, null);
    }
}
