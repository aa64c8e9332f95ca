/*
 * Listener for requests the client sends to the page. It only logs how each one ended, naming the
 * task by its toString.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.taskexecutor.CBTaskListener;

import org.json.JSONObject;

/**
 * 记下客户端发给页面的请求是怎样结束的。
 */
class RequestTaskListener implements CBTaskListener<JSONObject> {
    final CBTask<JSONObject> task;

    RequestTaskListener(CBTask<JSONObject> task) {
        this.task = task;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Logging only; the result is not passed anywhere else.
        CBLogger.d("page answered request " + task + ": " + result);
    }

    @Override
    public void onError(Exception e) {
        CBLogger.d("request " + task + " failed");
    }

    @Override
    public void onTimeout() {
        CBLogger.d("request " + task + " timed out");
    }
}
