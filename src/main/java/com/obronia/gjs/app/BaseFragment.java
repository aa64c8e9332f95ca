/*
 * onCreate makes the presenter. onCreateView builds the view only the first time, then runs
 * initViews, addEvent, presenter.onUIReady and executeOnceAfterCreateView in that order. Later
 * calls return the same view after taking it out of its old parent. Every lifecycle callback is
 * passed on to the presenter. checkVisible joins resumed, hidden and the user-visible hint into
 * one flag, calls lazyLoadData the first time it turns true, and reports each change.
 */
package com.obronia.gjs.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.utils.ViewFinder;

/**
 * Base of the app's fragments: the view is made once, then the subclass finds its views and binds
 * their events, and the presenter gets the UI. It reports when the fragment is shown or hidden.
 */
public abstract class BaseFragment<P extends BaseFragmentPresenter<V>, V extends GJSUI> extends Fragment implements GJSUI {
    protected ViewFinder viewFinder;
    private P presenter;
    private View rootView;
    /**
     * Last reported visibility; starts false.
     */
    private boolean visible;
    /**
     * Set once lazyLoadData has run and never reset, so the lazy load happens at most once per
     * fragment.
     */
    private boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.setFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onDestroyView, so a fragment shown again reuses its views and
        // their state instead of inflating anew.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
            viewFinder = new ViewFinder(rootView);
            initViews();
            addEvent();
            // The host activity must be a BaseCoreActivity, or this cast throws
            // ClassCastException.
            presenter.onUIReady((BaseCoreActivity) getActivity(), getUI());
            executeOnceAfterCreateView();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected abstract P createPresenter();

    protected abstract V getUI();

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    protected void addEvent() {
    }

    /**
     * Runs once, after the view is first made and the presenter has the UI.
     */
    protected void executeOnceAfterCreateView() {
    }

    protected void onVisibleChanged(boolean visible) {
        presenter.onVisibleChanged(visible);
    }

    private void checkVisible() {
        // Visible only when all three hold. Example: a pager page that is resumed but has the hint
        // false stays hidden; when the user swipes to it, the hint turns true, lazyLoadData runs
        // the first time, then onVisibleChanged(true).
        boolean now = isResumed() && !isHidden() && getUserVisibleHint();
        // Only changes are reported, so repeated calls in the same state do nothing.
        if (now != visible) {
            visible = now;
            if (now && !loaded) {
                loaded = true;
                presenter.lazyLoadData();
            }
            onVisibleChanged(now);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * The view createView made.
     */
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can come before onCreate, while the presenter is still null; onResume
        // checks again later.
        if (presenter != null) checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
        checkVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        checkVisible();
    }

    @Override
    public void onStop() {
        // The presenter gets the stop and destroy calls before the fragment's own teardown.
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isAlive() {
        // Alive means attached to an activity that is not finishing.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void showProgressDialog(String title, String message) {
        // The dialog belongs to the host activity when it offers GJSUI; otherwise nothing is
        // shown.
        if (getActivity() instanceof GJSUI) ((GJSUI) getActivity()).showProgressDialog(title, message);
    }

    @Override
    public void dismissProgressDialog() {
        if (getActivity() instanceof GJSUI) ((GJSUI) getActivity()).dismissProgressDialog();
    }
}
