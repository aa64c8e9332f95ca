/*
 * Parameters for a GET request. Values added through the builder are URL-encoded and stored in a
 * map that starts from the base params' map and is then overwritten by builder entries with the
 * same key. getUrl rebuilds the URL with these values as a query string on every call, and
 * getRequestBuilderClazz names GetRequestBuilder.
 */
package com.obronia.baselib.network.params;

import com.obronia.baselib.network.request.GetRequestBuilder;
import com.obronia.baselib.utils.DebugLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class GetParams extends AbstractParams  implements IGetParams{
    private static final long serialVersionUID = -1220428192068000189L;
    private Map<String, Object> getParamsMap;

    public GetParams(Builder<? extends Builder, ? extends GetParams> builder) {
        super(builder);
        getParamsMap = new HashMap<>();

        if (builder.baseParams != null) {
            // Base entries go in first so builder entries with the same key replace them in the
            // next putAll.
            getParamsMap.putAll(builder.baseParams.getParams());
        }

        getParamsMap.putAll(builder.getParams);
    }


    @Override
    public String getUrl() {
        // Returns the stored url with the query appended, so HttpUtils's duplicate check and
        // request building see the full URL.
        return generateUrlWithParams();
    }

    /**
     * 将get参数拼在url上
     *
     * @return 拼好参数的url
     */
    private String generateUrlWithParams() {
        String rst;
        // With no parameters the stored url is returned as is.
        if (getParamsMap.isEmpty()) {
            rst = url;
        } else {
            StringBuilder stringBuilder = new StringBuilder(url);
            // Any query already in url is kept and the params are appended; e.g. "a?x=1" with {y:2} gives
            // "a?x=1&y=2".
            if (stringBuilder.indexOf("?") == -1) {
                stringBuilder.append("?");
            } else {
                // If the url already ends with '?' or '&' no separator is added, e.g. "a?" with
                // {y:2} gives "a?y=2".
                char last = stringBuilder.charAt(stringBuilder.length() - 1);
                if (last != '?' && last != '&') {
                    stringBuilder.append("&");
                }
            }


            // HashMap iteration order is not defined, so parameter order in the query may differ;
            // e.g. {x:1, y:2} can give "x=1&y=2&" or "y=2&x=1&" before trimming.
            for (String key : getParamsMap.keySet()) {
                stringBuilder.append(key + "=" + getParamsMap.get(key) + "&");
            }
            // Drops the trailing '&' left by the loop.
            rst = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return rst;
    }

    @Override
    public Map<String, Object> getParams() {
        return getParamsMap;
    }

    @Override
    public String getRequestBuilderClazz() {
        return GetRequestBuilder.class.getName();
    }

    public static class Builder<B extends Builder, P extends GetParams> extends AbstractParams.Builder<B, P> {
        private Map<String, Object> getParams = new HashMap<>();

        @Deprecated
        public B addGetParams(String key, Object value) {
            return addParam(key, value);
        }

        @Override
        public B addParam(String key, Object value) {
            try {
                // Encoded as UTF-8 form encoding, e.g. "a b" becomes "a+b". A null value throws
                // inside the try, is logged, and is stored as null, which the query then prints as
                // "null".
                getParams.put(key, URLEncoder.encode(value.toString(), "UTF-8"));
            } catch (Exception e) {
                DebugLog.e(e);
                getParams.put(key, value);
            }
            return (B) this;
        }

        @Override
        public P build() {
            return (P) new GetParams(this);
        }
    }
}
