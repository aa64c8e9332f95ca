/*
 * Servlet base whose getInstance returns the object itself, so any state a subclass keeps is
 * shared by all requests.
 */
package com.lanvelix.cbframework.webview.servlet;

/**
 * 单例的 servlet：所有请求由登记的同一个实例处理。
 */
public abstract class CBSingletonServletBase implements CBServlet {

    @Override
    public CBServlet getInstance() {
        return this;
    }
}
