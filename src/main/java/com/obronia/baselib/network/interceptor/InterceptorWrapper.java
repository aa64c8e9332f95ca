/*
 * Adapts the library's two-way Interceptor list into one OkHttp interceptor: the request passes
 * through the list in insertion order, then the response passes back through it in reverse, so
 * with [A, B] the request goes A then B and the response B then A.
 */
package com.obronia.baselib.network.interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器包装类
 * link {@link Interceptor }
 */
public class InterceptorWrapper implements okhttp3.Interceptor {
    /**
     * One list shared by every call through the client holding this wrapper, so add/remove take
     * effect for later calls.
     */
    private List<Interceptor> list;

    public InterceptorWrapper() {
        list = new ArrayList<>();
    }

    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        //Request
        Request req = chain.request();
        for (Interceptor interceptor : list) {
            req = interceptor.intercept(req, chain);
        }

        //Response
        Response response = chain.proceed(req);
        for (int i = list.size() - 1; i >= 0; i--) {
            response = list.get(i).intercept(response, chain);
        }
        return response;
    }

    public boolean addInterceptor(Interceptor interceptor) {
        return list.add(interceptor);
    }

    public boolean removeInterceptor(Interceptor interceptor) {
        return list.remove(interceptor);
    }
}
