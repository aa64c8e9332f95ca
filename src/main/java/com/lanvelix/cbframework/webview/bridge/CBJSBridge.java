/*
 * Contract between a WebView and a bridge implementation. The view forwards prompt commands and
 * page load events to the bridge, and the bridge reports handshake outcomes and page commands
 * through JSBridgeListener.
 */
package com.lanvelix.cbframework.webview.bridge;

import com.lanvelix.cbframework.taskexecutor.CBTask;

import org.json.JSONObject;

/**
 * 页面与客户端之间的消息桥。
 */
public interface CBJSBridge {

    /** 处理页面经 prompt 发来的命令；已处理时为 true。 */
    boolean handleJsCommand(JSONObject cmd, JSONObject additionalData, Object result);

    /** 页面开始加载：注入桥并开始等待页面就绪。 */
    void onPageLoad();

    /** 页面已就绪。 */
    void onPageReady();

    /** 桥的事件。 */
    interface JSBridgeListener {
        /**
         * Per TimeoutRunnable, a page load reports either ready or timeout, never both.
         */
        void onHandshakeReady();

        void onHandshakeTimeout();

        void onSyncJsCommand(JSONObject cmd);

        /**
         * The task carries the command's answer, and its listeners learn how it ended.
         */
        void onAsyncJsCommand(JSONObject cmd, CBTask<JSONObject> task);
    }
}
