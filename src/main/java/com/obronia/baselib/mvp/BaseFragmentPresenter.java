package com.obronia.baselib.mvp;

import android.support.v4.app.Fragment;

/**
 * Presenter of a fragment: the fragment is set before onUIReady, and it reports when the fragment
 * is shown or hidden.
 */
public abstract class BaseFragmentPresenter<V extends BaseUI> extends BasePresenter<V> {
    private Fragment fragment;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void onVisibleChanged(boolean visible) {
    }
}
