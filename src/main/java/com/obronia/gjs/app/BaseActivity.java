/*
 * BaseMVPActivity calls setContentView. This override sets the layout, then runs initView and
 * addEvent in that order, so subclasses have their views before binding listeners. Each screen is
 * added to ActivityCache when created and removed when destroyed, and one progress dialog is
 * reused across calls.
 */
package com.obronia.gjs.app;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.obronia.baselib.mvp.BaseMVPActivity;
import com.obronia.baselib.mvp.BaseUI;
import com.obronia.baselib.mvp.IPresenter;
import com.obronia.gjs.utils.ActivityCache;

/**
 * Base of the app's screens: sets the layout given by getContentView, then lets the subclass find
 * its views and bind their events; shows the progress dialog its presenter asks for.
 */
public abstract class BaseActivity<P extends IPresenter<V>, V extends BaseUI> extends BaseMVPActivity<P, V> implements GJSUI {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCache.getInstance().addActivity(this);
    }

    @Override
    protected void setContentView() {
        // With 0 or less no layout is set, but initView and addEvent still run.
        if (getContentView() > 0) {
            setContentView(getContentView());
        }
        initView();
        addEvent();
    }

    /**
     * The layout, or 0 or less for a screen drawn by its theme alone.
     */
    protected abstract int getContentView();

    protected void initView() {
    }

    protected void addEvent() {
    }

    @Override
    public void showProgressDialog(String title, String message) {
        // Made once, on first use; later calls only change its title and message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Cancelable, so the back key dismisses it.
            progressDialog.setCancelable(true);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // Not shown for a screen that is no longer alive. A call while the dialog is up only
        // updates its text.
        if (isAlive() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so the dialog's window is not left attached to a
        // destroyed activity.
        dismissProgressDialog();
        ActivityCache.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
