/*
 * Contract for turning one params type into an OkHttp Request: set the params, then build.
 */
package com.obronia.baselib.network.request;

import com.obronia.baselib.network.params.IParams;

import okhttp3.Request;

public interface IRequestBuilder<T extends IParams> {

    public IRequestBuilder params(T params);
    public Request build() ;
}
