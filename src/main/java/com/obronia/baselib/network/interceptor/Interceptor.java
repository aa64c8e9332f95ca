package com.obronia.baselib.network.interceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * http网络层拦截器,
 * 可拦截原始的request,和拦截服务端response返回的原生的response
 * 常用于生成http请求头,关联cookie,修改返回值中的http状态码
 */
public interface Interceptor {
    /**
     * 拦截request
     *
     * @param request 请求
     * @param chain   okhttp的chain
     */
    Request intercept(Request request, okhttp3.Interceptor.Chain chain) throws IOException;

    /**
     * 拦截返回的response内容
     *
     * @param response 服务端返回的response
     * @param chain    okhttp的chain
     */
    Response intercept(Response response, okhttp3.Interceptor.Chain chain) throws IOException;
}
