/*
 * Implements the native side of a JSON message bridge with the page. Outgoing commands become
 * RequestTasks, stored in pendingTasks under a random requestId and sent by evaluating
 * CBUI.Bridge.sendMessage. Incoming messages are rewritten into _type_ and _id_: responses
 * complete the matching pending task, and async requests go to a servlet run on the "default"
 * executor. onPageLoad must come before onPageReady, and sendCommand only sends after onPageReady.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.lanvelix.cbframework.common.exception.CBParseException;
import com.lanvelix.cbframework.common.util.CBInvokeLater;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.taskexecutor.CBTaskExecuteService;
import com.lanvelix.cbframework.taskexecutor.CBTaskListener;
import com.lanvelix.cbframework.webview.CBJSWebView;
import com.lanvelix.cbframework.webview.bridge.CBJSBridge;
import com.lanvelix.cbframework.webview.servlet.CBJSWebviewAware;
import com.lanvelix.cbframework.webview.servlet.CBServlet;
import com.lanvelix.cbframework.webview.servlet.CBServletManager;
import com.lanvelix.cbframework.webview.servlet.CBServletRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CBJSBridgeBaseImp implements CBJSBridge {
    private boolean pageReady;
    private PageTimer pageTimer;
    /**
     * Maps each outgoing requestId to its task, so a response carrying that id can complete it.
     * The synchronized wrapper makes each single put and get atomic.
     */
    Map<String, CBTask<JSONObject>> pendingTasks = Collections.synchronizedMap(new HashMap<String, CBTask<JSONObject>>());
    /**
     * Bound to the main looper, so the delayed runnable that PageTimer posts runs on the main
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    JSBridgeListener listener;
    WebView webView;

    /**
     * One runnable serves all three calls. schedule posts it after a 5000 ms delay, while runNow
     * and cancel run it at once on the calling thread after setting timeoutMillis to 0 or -1.
     */
    class PageTimer {
        long timeoutMillis = 0;
        boolean cancelled = false;
        private Runnable timeoutRunnable = new TimeoutRunnable(CBJSBridgeBaseImp.this, this);

        public void schedule() {
            timeoutMillis = 5000;
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }

        public void runNow() {
            timeoutMillis = 0;
            timeoutRunnable.run();
        }

        public void cancel() {
            timeoutMillis = -1;
            timeoutRunnable.run();
        }
    }

    public CBJSBridgeBaseImp(WebView webView, JSBridgeListener bridgeListener) {
        // JavaScript must be on for both doJs evaluation and the page's bridge script.
        webView.getSettings().setJavaScriptEnabled(true);
        this.webView = webView;
        listener = bridgeListener;
    }

    final void dispatchMessage(JSONObject cmd) {
        // escape for embedding in a single-quoted JavaScript string literal
        String json = cmd.toString().replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of
        // each quote is not doubled again. For example {"a":"it's"} is evaluated as
        // CBUI.Bridge.sendMessage('{"a":"it\'s"}').
        doJs(String.format("%s('%s')", "CBUI.Bridge.sendMessage", json));
    }

    /**
     * Every path returns null, and the work is done through side effects on pending and servlet
     * tasks. A null listener or request skips everything, and a JSONException is swallowed.
     */
    protected JSONObject handleMessage(JSONObject request) {
        if (!(listener == null || request == null)) {
            try {
                final String originId;
                // responseId takes precedence over requestId, and whichever key is used is
                // removed. For example {"responseId":"r1","x":1} becomes
                // {"x":1,"_type_":"response","_id_":"r1"}.
                String id = (String) request.remove("responseId");
                if (id != null) {
                    request.put("_type_", "response");
                    request.put("_id_", id);
                } else {
                    id = (String) request.remove("requestId");
                    request.put("_type_", "request");
                    request.put("_id_", id);
                }
                final String type = request.optString("_type_", null);
                id = request.optString("_id_", null);
                // Messages without an id are ignored, and so are responses whose id has no pending
                // task.
                if (id == null || !"request".equals(type)) {
                    if (id != null && "response".equals(type)) {
                        CBTask task = (CBTask) pendingTasks.get(id);
                        if (task != null) {
                            // The whole rewritten message, with its _type_ and _id_ fields,
                            // becomes the task's result.
                            task.success(request);
                        }
                    } else if (!(id == null || !"cancel".equals(type))) {
                        // cancel messages are not handled
                    } else {
                        if (!(id == null || !"timeout".equals(type))) {
                            // timeout messages are not handled
                        }
                    }
                } else if (!request.optBoolean("sync", false)) {
                    originId = id;
                    CBTaskListener<JSONObject> taskListener = new ResponseListener2(this, originId);
                    try {
                        CBServletRequest servletRequest = new CBServletRequest(request);
                        String scheme = servletRequest.getScheme();
                        String path = null;
                        // A client scheme routes by the request's own path, and http or https
                        // always go to the servlet registered as server.do. Any other scheme calls
                        // onError(null) and stops.
                        if ("client".equals(scheme)) {
                            path = servletRequest.getPath();
                        } else if ("https".equals(scheme) || "http".equals(scheme)) {
                            path = "server.do";
                        } else {
                            taskListener.onError(null);
                            return null;
                        }
                        CBServlet servlet = CBServletManager.getServlet(path);
                        // A missing servlet, or one without an instance, is reported through
                        // onError(null).
                        if (servlet == null || servlet.getInstance() == null) {
                            taskListener.onError(null);
                            return null;
                        }
                        CBServlet instance = servlet.getInstance();
                        // The awareness check is made on the registered servlet, not on its
                        // instance. The cast requires this bridge's WebView to be a CBJSWebView
                        // whenever such a servlet is used.
                        if (servlet instanceof CBJSWebviewAware) {
                            ((CBJSWebviewAware) servlet).bindJSWebview((CBJSWebView) this.webView);
                        }
                        ServletRequestTask servletRequestTask = new ServletRequestTask(this, taskListener, instance, servletRequest);
                        // The task is queued before the listener is told, and the listener
                        // receives the task itself so it can tie a wait dialog to it.
                        CBTaskExecuteService.excute("default", servletRequestTask);
                        listener.onAsyncJsCommand(request, servletRequestTask);
                    } catch (CBParseException e) {
                        taskListener.onError(e);
                    }
                }
            } catch (JSONException e2) {
            }
        }
        return null;
    }

    public void doJs(String javascript) {
        // Evaluation is posted through CBInvokeLater, so doJs returns before the script runs.
        CBInvokeLater.post(new EvalRunnable(this, javascript));
    }

    /**
     * Each load cancels any earlier timer and starts a fresh 5000 ms one. pageReady stays false
     * until onPageReady.
     */
    public void onPageLoad() {
        pageReady = false;
        if (pageTimer != null) {
            pageTimer.cancel();
        }
        pageTimer = new PageTimer();
        pageTimer.schedule();
    }

    public void onPageReady() {
        // Requires an earlier onPageLoad; without one pageTimer is null and this throws a
        // NullPointerException.
        pageTimer.runNow();
        pageReady = true;
    }

    public JSONObject sendCommand(JSONObject cmd) {
        throw new UnsupportedOperationException();
    }

    /**
     * Before the page is ready, the listener gets onTimeout at once and nothing is sent. After
     * that, the RequestTask constructor registers and starts the task itself, so the new object
     * need not be kept.
     */
    public void sendCommand(JSONObject cmd, CBTaskListener<JSONObject> responseListener) {
        if (pageReady) {
            new RequestTask(responseListener, cmd);
        } else {
            responseListener.onTimeout();
        }
    }

    private class RequestTask extends CBTask<JSONObject> {
        String requestId;
        private JSONObject request;

        public RequestTask(CBTaskListener<JSONObject> responseListener, JSONObject request) {
            this.request = request;
            requestId = UUID.randomUUID().toString();
            // The task is registered before it executes, so even a very fast response can find it.
            pendingTasks.put(requestId, this);
            super.addTaskListener(new RequestTaskListener(this));
            // The timeout comes from the command's timeout field and defaults to 200. For example
            // {"timeout":1000} passes 1000.
            super.executeWithTimeout(responseListener, request.optInt("timeout", 200), "default");
        }

        public JSONObject sendRequest() {
            try {
                // This changes the caller's JSONObject. The page must send the same id back as
                // responseId for handleMessage to complete this task.
                request.put("requestId", requestId);
                dispatchMessage(request);
            } catch (JSONException e) {
                CBLogger.t(e);
            }
            // The result arrives later, when handleMessage calls success with the matching
            // response.
            return null;
        }

        @Override
        public JSONObject doTask() {
            return sendRequest();
        }
    }
}
