/*
 * Adds a fragment reference and fragment-only hooks to BasePresenter; each hook does nothing until
 * overridden.
 */
package com.obronia.baselib.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Presenter of a fragment: the fragment is set before onUIReady, and it reports when the fragment
 * is shown or hidden.
 */
public abstract class BaseFragmentPresenter<V extends BaseUI> extends BasePresenter<V> {
    /**
     * Null until setFragment is called, and getFragment returns it as it is.
     */
    private Fragment fragment;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Takes true when shown, while onHiddenChanged takes true when hidden; both are empty here.
     */
    public void onVisibleChanged(boolean visible) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Loads the fragment's data when it is first shown.
     */
    public void lazyLoadData() {
    }
}
