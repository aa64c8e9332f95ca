/*
 * Turns the outcome of a page request into a reply tagged with the request's id and sends it
 * through the bridge. Every outcome sends exactly one reply: the result object itself on success,
 * {"error": message} on error, and {"timeout": true} on timeout.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.taskexecutor.CBTaskListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把页面请求的处理结果作为应答（responseId 为请求号）发回页面。
 */
class ResponseListener2 implements CBTaskListener<JSONObject> {
    final CBJSBridgeBaseImp bridge;
    /**
     * The page's request id, echoed back as responseId so the page can match the reply to its
     * request.
     */
    private final String originId;

    ResponseListener2(CBJSBridgeBaseImp bridge, String originId) {
        this.bridge = bridge;
        this.originId = originId;
    }

    private void respond(JSONObject response) {
        try {
            // Example: originId "7" after a timeout gives {"timeout":true,"responseId":"7"}. On
            // success, responseId is written into the caller's result object, not into a copy.
            response.put("responseId", originId);
            bridge.dispatchMessage(response);
        } catch (JSONException e) {
            // If tagging fails, the error is logged and no reply is sent.
            CBLogger.t(e);
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A null result still sends a reply: an empty object carrying only responseId.
        respond(result == null ? new JSONObject() : result);
    }

    @Override
    public void onError(Exception e) {
        JSONObject response = new JSONObject();
        try {
            // A null exception or a null message becomes an empty string, as when
            // ServletRequestTask ends with error(null).
            response.put("error", e == null || e.getMessage() == null ? "" : e.getMessage());
        } catch (JSONException ignored) {
            // a string put into a fresh object does not fail
        }
        respond(response);
    }

    @Override
    public void onTimeout() {
        JSONObject response = new JSONObject();
        try {
            response.put("timeout", true);
        } catch (JSONException ignored) {
            // a boolean put into a fresh object does not fail
        }
        respond(response);
    }
}
