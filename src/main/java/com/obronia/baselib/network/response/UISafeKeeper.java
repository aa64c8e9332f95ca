/*
 * Wraps a ResponseListener so that its callbacks reach the inner listener only while the bound UI
 * is non-null and reports itself alive; otherwise each callback is dropped silently. Parsing is
 * always delegated whatever the UI state, so a response can still be turned into T after the
 * screen is gone.
 */
package com.obronia.baselib.network.response;

import android.os.Handler;

import com.obronia.baselib.mvp.BaseUI;

public class UISafeKeeper<T> implements ResponseListener<T>
{
    private BaseUI ui;
    private ResponseListener<T> innerListener;


    /**
     * Private, so instances come only from guard.
     */
    private UISafeKeeper(BaseUI ui, ResponseListener<T> listener) {
        this.ui = ui;
        this.innerListener = listener;
    }
    

    @Override
    public void onBefore()
    {
        if (ui != null && ui.isAlive()) innerListener.onBefore();
    }


    @Override
    public void onFinish()
    {
        if (ui != null && ui.isAlive()) innerListener.onFinish();
    }


    @Override
    public void onSuccess(T response)
    {
        if (ui != null && ui.isAlive()) innerListener.onSuccess(response);
    }


    @Override
    public void onError(Throwable e)
    {
        if (ui != null && ui.isAlive()) innerListener.onError(e);
    }


    @Override
    public void onAfter()
    {
        if (ui != null && ui.isAlive()) innerListener.onAfter();
    }


    @Override
    public T parserResponse(Handler uiHandler, String json, Class<T> clazz)
    {
        return innerListener.parserResponse(uiHandler, json, clazz);
    }
    

    /**
     * Returns the raw ResponseListener type, so the result can be passed wherever any listener
     * type is expected.
     */
    public static final <C> ResponseListener guard(BaseUI activity, ResponseListener<C> listener)
    {
        return new UISafeKeeper<C>(activity, listener);
    }
}
