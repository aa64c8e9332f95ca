/*
 * Builds OkHttp requests from any IParams by looking up the builder class that the params name,
 * creating it once by reflection and reusing it on later calls.
 */
package com.obronia.baselib.network.request;

import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class RequestFactory {

    /**
     * Keyed by fully qualified builder class name. There is one shared instance per class, so
     * every call overwrites that instance's params before building.
     */
    private static Map<String, IRequestBuilder> builderMap = new HashMap<String, IRequestBuilder>();


    public static Request createRequest(IParams params) {

        String clazzName = params.getRequestBuilderClazz();

        IRequestBuilder builder = builderMap.get(clazzName);
        if (builder == null) {
            try {
                Class c = Class.forName(clazzName);
                // The builder class needs a public no-argument constructor for this to succeed.
                builder = (IRequestBuilder) c.newInstance();
                builderMap.put(clazzName, builder);
            } catch (Exception e) {
                DebugLog.e(e);
            }
        }

        return builder.params(params).build();
    }
}
