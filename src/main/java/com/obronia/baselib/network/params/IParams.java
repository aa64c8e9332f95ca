package com.obronia.baselib.network.params;

import java.io.Serializable;

import okhttp3.CacheControl;

/**
 * 网络请求参数接口,包含url,tag等
 */
public interface IParams extends Serializable {
    /**
     * 获取请求链接
     * @return 完整的url
     */
    String getUrl();

    /**
     * 获取tag
     * @return tag
     */
    Object getTag();

    /**
     * 获取缓存策略
     * @return CacheControl
     */
    CacheControl getCacheControl();

    /**
     * 对应的RequestBuilder类名
     * @return className
     */
    String getRequestBuilderClazz();
}
