/*
 * Common url, tag and cache policy for request parameter objects, filled from a fluent Builder. A
 * builder may name a base params object whose url and tag serve as defaults; a non-empty builder
 * url or non-null builder tag overrides them, while cacheControl comes only from the builder.
 */
package com.obronia.baselib.network.params;

import android.text.TextUtils;

import okhttp3.CacheControl;

public abstract class AbstractParams implements IParams {
    protected String url;
    protected Object tag;
    protected CacheControl cacheControl;

    /**
     * E.g. base url "/a" with builder url "" keeps "/a"; builder url "/b" replaces it; a builder
     * without a tag keeps the base tag.
     */
    public AbstractParams(Builder builder) {
        if (builder.baseParams != null) {
            url = builder.baseParams.url;
            tag = builder.baseParams.tag;
        }

        if (!TextUtils.isEmpty(builder.url)) {
            url = builder.url;
        }

        if (builder.tag != null) {
            tag = builder.tag;
        }

        // Not inherited from baseParams; stays null unless the builder set it.
        cacheControl = builder.cacheControl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public CacheControl getCacheControl() {
        return cacheControl;
    }

    /**
     * 链式
     * @param <B>
     * @param <T>
     */
    public abstract static class Builder<B extends Builder, T extends AbstractParams> {
        public T baseParams;

        protected String url;
        protected Object tag;
        protected CacheControl cacheControl;

        public B base(T baseParams) {
            this.baseParams = baseParams;
            return (B) this;
        }

        public B url(String url) {
            this.url = url;
            return (B) this;
        }

        public abstract B addParam(String key, Object value);

        public B tag(Object tag) {
            this.tag = tag;
            return (B) this;
        }

        public B cacheControl(CacheControl cacheControl) {
            this.cacheControl = cacheControl;
            return (B) this;
        }

        public abstract T build();
    }
}
