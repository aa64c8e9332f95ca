/*
 * Subclasses override onSuccess2 and onFailed instead of onSuccess, which is final so the split
 * cannot be bypassed; both default to doing nothing.
 */
package com.obronia.gjs.network.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * 封装了下按成功和失败进行处理的
 * response不为空且成功时调用onSuccess2，否则调用onFailed。
 */
public class EasyResponseListener<T extends BaseResponse> extends SimpleResponseListener<T> {


    @Override
    public final void onSuccess(T successResponse) {
        if (successResponse != null && successResponse.isSuccess()) {
            onSuccess2(successResponse);
        } else {
            // A null response also reaches onFailed, so overrides must handle null.
            onFailed(successResponse);
        }
    }

    /**
     * 自己定义的成功函数
     */
    public void onSuccess2(@NonNull T data) {

    }

    /**
     * 失败的时候
     *
     * @param data 返回的数据，可能为空
     */
    public void onFailed(@Nullable T data) {

    }


}
