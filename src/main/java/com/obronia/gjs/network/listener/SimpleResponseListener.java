/*
 * Gives GParserListener's callbacks empty bodies so a subclass overrides only what it needs; only
 * onError does anything, logging the throwable, so overriding it without calling super drops that
 * log.
 */
package com.obronia.gjs.network.listener;

import com.obronia.baselib.utils.DebugLog;

/**
 * A response listener with every callback empty but the error log; subclasses override the ones
 * they need.
 */
public class SimpleResponseListener<T> extends GParserListener<T> {

    @Override
    public void onBefore() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(T response) {
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.e(e);
    }

    @Override
    public void onAfter() {
    }
}
