/*
 * Chains ResponseInterceptor instances held as a list: each one's output feeds the next, and an
 * empty list returns the input unchanged.
 */
package com.obronia.baselib.network.interceptor;

import java.util.ArrayList;

/**
 * ResponseInterceptor实现类,用于拦截不同阶段的response
 */
public class ResponseInterceptors extends ArrayList<ResponseInterceptor> implements ResponseInterceptor {

    @Override
    public String intercept(String response) {
        for (ResponseInterceptor interceptor : this) {
            response = interceptor.intercept(response);
        }
        return response;
    }
}
