/*
 * Runs the MVP setup in onCreate in a fixed order: the ViewFinder, then createPresenter, then the
 * subclass's setContentView, then onUIReady with getUI, then any restored state. Later lifecycle
 * calls go to the presenter after super on the way up, and before super on the way down.
 */
package com.obronia.baselib.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.obronia.baselib.utils.ViewFinder;

/**
 * Creates the presenter, lets the subclass set its content, then hands the UI to the presenter
 * and forwards the lifecycle to it.
 */
public abstract class BaseMVPActivity<P extends IPresenter<V>, V extends BaseUI> extends BaseCoreActivity {
    protected ViewFinder viewFinder;
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before setContentView, so the subclass can find its views with it; it searches the
        // activity's window.
        viewFinder = new ViewFinder(this);
        presenter = createPresenter();
        setContentView();
        // getUI is called only after setContentView, so the UI it returns can already hold the
        // found views.
        presenter.onUIReady(this, getUI());
        if (savedInstanceState != null) {
            // Runs only on recreation, and after onUIReady, so the presenter restores into a UI it
            // already holds.
            presenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Sets the layout and finds the views.
     */
    protected abstract void setContentView();

    protected abstract P createPresenter();

    protected abstract V getUI();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before BaseCoreActivity marks the activity destroyed.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into the same bundle, after the platform's own state.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
