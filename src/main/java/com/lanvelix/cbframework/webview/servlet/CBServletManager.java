/*
 * Maps request paths, as built by CBServletRequest.getPath, to servlet instances; server.do is
 * registered once in the static block.
 */
package com.lanvelix.cbframework.webview.servlet;

import com.lanvelix.cbframework.webview.servlet.impl.CBServerServlet;

import java.util.HashMap;
import java.util.Map;

/**
 * 按路径登记的 servlet；server.do 把请求转发给服务器。
 */
public class CBServletManager {
    private static final Map<String, CBServlet> servlets = new HashMap<String, CBServlet>();

    static {
        // The map holds one instance for server.do.
        servlets.put("server.do", new CBServerServlet());
    }

    public static CBServlet getServlet(String path) {
        // An unknown path returns null, so callers must check the result. The map is written only
        // in the static block.
        return servlets.get(path);
    }
}
