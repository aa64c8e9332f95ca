package com.lanvelix.cbframework.webview.servlet;

import com.lanvelix.cbframework.taskexecutor.CBTask;

import org.json.JSONObject;

/**
 * 处理页面发来的一个请求；结果交给 callback.success。
 */
public interface CBServlet {

    /** 处理请求所用的实例。 */
    CBServlet getInstance();

    /** @return 请求已处理（结果已交付）时为 true */
    boolean handleRequest(CBServletRequest request, CBTask<JSONObject> callback) throws Exception;
}
