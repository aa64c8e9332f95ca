/*
 * Holds the headers and body of one reply, with header lookups that ignore case.
 */
package com.lanvelix.cbframework.communication;

import org.apache.http.Header;

/**
 * 服务器的应答：应答头与内容。会话号取自应答设置的 JSESSIONID。
 */
public class CBHttpResponse {
    private final Header[] headers;
    private final byte[] responseData;

    /**
     * Package-private, so only the communication package builds responses.
     */
    CBHttpResponse(Header[] headers, byte[] responseData) {
        this.headers = headers;
        this.responseData = responseData;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public Header[] getAllHeaders() {
        return headers;
    }

    /** 第一个同名应答头的值（名字不分大小写），没有时为 null。 */
    public String getHeader(String name) {
        for (Header header : headers) {
            if (header.getName().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }

    /** 应答 Set-Cookie 里的 JSESSIONID，没有时为 null。 */
    public String getSessionId() {
        for (Header header : headers) {
            if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                // The Set-Cookie value is split on ; and each part trimmed, so JSESSIONID=abc;
                // Path=/ yields abc. The first Set-Cookie header carrying the id wins, and other
                // cookies are skipped.
                for (String part : header.getValue().split(";")) {
                    part = part.trim();
                    if (part.startsWith("JSESSIONID=")) {
                        return part.substring("JSESSIONID=".length());
                    }
                }
            }
        }
        return null;
    }
}
