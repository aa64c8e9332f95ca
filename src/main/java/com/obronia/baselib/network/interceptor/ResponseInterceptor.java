package com.obronia.baselib.network.interceptor;

/**
 * Response数据返回拦截器,在{@link ResponseListener}解析个object之前调用
 * link {@link ResponseInterceptors can intercept beach response}
 * <p>
 * and
 * <p>
 * <pre>{@code
 *                     ResponseInterceptors responseInterceptors = new ResponseInterceptors();
 *                     responseInterceptors.add(new ResponseInterceptor() {
 *                         @Override
 *                         public String intercept(String response) {
 *                             return "";//return you want to return;
 *                         }
 *                     });
 *                     responseInterceptors.intercept("");
 *             }</pre>
 */
public interface ResponseInterceptor {

    /**
     * 拦截本次返回的内容
     *
     * @param response 服务端返回的内容字符串
     */
    String intercept(String response);
}
