/*
 * Delivers the page-ready outcome to the bridge listener at most once, whichever of its posts runs
 * first.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

/**
 * 页面就绪计时的结果：只生效一次。timeoutMillis 为 0 表示页面已就绪，大于 0 表示等到了超时，-1 表示取消。
 */
class TimeoutRunnable implements Runnable {
    final CBJSBridgeBaseImp bridge;
    private final CBJSBridgeBaseImp.PageTimer timer;

    TimeoutRunnable(CBJSBridgeBaseImp bridge, CBJSBridgeBaseImp.PageTimer timer) {
        this.bridge = bridge;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The flag is set before any callback, so a second run of this runnable does nothing.
        if (timer.cancelled) {
            return;
        }
        timer.cancelled = true;
        // Drops any pending post of this runnable, so a delayed timeout cannot fire after
        // readiness was reported.
        bridge.handler.removeCallbacks(this);
        // With no listener, the timer is still marked done.
        if (bridge.listener == null) {
            return;
        }
        // The value at run time picks the branch: 0 reports ready, 5000 reports a timeout, and -1
        // reports nothing.
        if (timer.timeoutMillis == 0) {
            bridge.listener.onHandshakeReady();
        } else if (timer.timeoutMillis > 0) {
            bridge.listener.onHandshakeTimeout();
        }
    }
}
