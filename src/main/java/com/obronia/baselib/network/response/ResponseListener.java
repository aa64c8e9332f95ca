/*
 * Callback contract for one network request: lifecycle hooks around the call, a success or error
 * outcome, and a hook that turns the raw JSON into T.
 */
package com.obronia.baselib.network.response;

import android.os.Handler;

public interface ResponseListener<T> {

    public void onBefore();
    public void onFinish();
    public void onSuccess(T response);
    public void onError(Throwable e);
    public void onAfter();

    public T parserResponse(Handler uiHandler, String json, Class<T> clazz);
}
