/*
 * Pairs itself with an InteractPresenter as its InteractUI through the base fragment's
 * createPresenter and getUI hooks.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.live.presenter.InteractPresenter;

/**
 * Describe: 交易--行情 交互模块
 */

public class InteractFragment extends BaseFragment<InteractPresenter, InteractPresenter.InteractUI>
        implements InteractPresenter.InteractUI {

    @Override
    protected InteractPresenter.InteractUI getUI() {
        // Returning this lets the presenter reach the fragment through the InteractUI interface.
        return this;
    }

    @Override
    protected InteractPresenter createPresenter() {
        return new InteractPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TODO: 未完待
        return null;
    }
}
