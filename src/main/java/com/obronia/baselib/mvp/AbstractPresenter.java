/*
 * Holds the activity and UI given in onUIReady and lends the activity's strings and resources to
 * subclasses; every lifecycle hook is an empty default.
 */
package com.obronia.baselib.mvp;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * Keeps the activity and UI handed over in onUIReady; the lifecycle hooks do nothing until a
 * subclass overrides them.
 */
public abstract class AbstractPresenter<V extends BaseUI> implements IPresenter<V> {
    /**
     * Null until onUIReady, so getString and getResources throw a NullPointerException if called
     * earlier.
     */
    private BaseCoreActivity activity;
    private V ui;

    @Override
    public void onUIReady(BaseCoreActivity activity, V ui) {
        this.activity = activity;
        // Replaced on each call, so the presenter always refers to the latest activity and UI it
        // was handed.
        this.ui = ui;
    }

    @Override
    public V getUI() {
        return ui;
    }

    public BaseCoreActivity getActivity() {
        return activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState) {
    }

    @Override
    public String getString(int resId) {
        return activity.getString(resId);
    }

    public Resources getResources() {
        return activity.getResources();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
