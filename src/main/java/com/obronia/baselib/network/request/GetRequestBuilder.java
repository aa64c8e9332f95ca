/*
 * Turns GetParams into an OkHttp GET request. The factory hands over the params first; build then
 * reads the URL, tag and optional cache control from them.
 */
package com.obronia.baselib.network.request;

import com.obronia.baselib.network.params.GetParams;

import okhttp3.Request;

public class GetRequestBuilder implements IRequestBuilder<GetParams>
{
    private GetParams params;


    @Override
    public IRequestBuilder params(GetParams params)
    {
        // Returns this so the factory can chain params(...).build() in one expression.
        this.params = params;
        return this;
    }


    @Override
    public Request build()
    {
        Request.Builder builder = new Request.Builder().url(params.getUrl()).tag(params.getTag()).get();

        // Cache control is set only when the params supply one; otherwise the request keeps the
        // builder's default.
        if (params.getCacheControl() != null) builder.cacheControl( params.getCacheControl() );

        return builder.build();
    }
}
