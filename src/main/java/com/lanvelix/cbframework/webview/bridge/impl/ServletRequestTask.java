/*
 * Task that passes one page request to a servlet. doTask always returns null, so CBTask.run never
 * reports success by itself; the servlet must call success on this task, or else the task ends by
 * error or timeout. The listener is attached in the constructor, before any execution.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.taskexecutor.CBTaskListener;
import com.lanvelix.cbframework.webview.servlet.CBServlet;
import com.lanvelix.cbframework.webview.servlet.CBServletRequest;

import org.json.JSONObject;

/**
 * 页面请求交给 servlet 处理的任务；servlet 没有处理时按出错结束。
 */
class ServletRequestTask extends CBTask<JSONObject> {
    final CBJSBridgeBaseImp bridge;
    private final CBServlet servlet;
    private final CBServletRequest request;

    ServletRequestTask(CBJSBridgeBaseImp bridge, CBTaskListener<JSONObject> listener, CBServlet servlet,
                       CBServletRequest request) {
        this.bridge = bridge;
        this.servlet = servlet;
        this.request = request;
        addTaskListener(listener);
    }

    @Override
    public JSONObject doTask() throws Exception {
        // The task is passed as the callback, so the servlet answers by calling success on it.
        if (!servlet.handleRequest(request, this)) {
            // A servlet that declines the request ends the task with a null exception. An
            // exception thrown by handleRequest is caught in CBTask.run and reported through error
            // instead.
            error(null);
        }
        // If handleRequest returned true but never called success, only a timeout ends the task.
        return null;
    }
}
