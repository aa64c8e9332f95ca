/*
 * Two-method callback contract that request code reports to, with one method for the result and
 * one for a failure.
 */
package com.obronia.gjs.mvp.listener;

/**
 * What a request hands back: its result, or the failed method with the reason.
 */
public interface RequestListener {

    void onSuccess(Object response);

    void onFailure(String method, Object response);
}
