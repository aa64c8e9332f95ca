package com.lanvelix.cbframework.communication;

import com.lanvelix.cbframework.common.exception.CBException;

/**
 * 一次发往服务器的 HTTP 请求。
 */
public interface CBHttpRequest {

    /** 发出请求，取回整个应答。 */
    CBHttpResponse dataRequest() throws CBException;

    /** 发出请求，把应答内容存成文件。 */
    void fileRequest(String fileName, CBFileDownloadListener listener) throws CBException;
}
