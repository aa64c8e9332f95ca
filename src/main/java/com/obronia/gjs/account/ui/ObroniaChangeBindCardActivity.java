/*
 * Reuses the whole bind-card screen and changes only two things: the presenter, built for the
 * change path, and the title, which is set after super.initView has built the top bar.
 */
package com.obronia.gjs.account.ui;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.ObroniaBindCardPresenter;
import com.obronia.gjs.view.TopBar;

/**
 * Changes the bank card bound to the wallet: the binding form, sent to the change-card path.
 */
public class ObroniaChangeBindCardActivity extends ObroniaBindCardActivity {

    @Override
    protected ObroniaBindCardPresenter createPresenter() {
        return ObroniaBindCardPresenter.forChange();
    }

    @Override
    protected void initView() {
        super.initView();
        ((TopBar) viewFinder.find(R.id.topbar)).setTitle(getString(R.string.string_change_bankcard));
    }
}
