/*
 * Hosts SecuritySetFragment in the generic holder layout, passing the launching intent's extras
 * unchanged as the fragment's arguments; it has no logic and an empty presenter.
 */
package com.obronia.gjs.account;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;

/**
 * Screen of the gesture-lock setting: it shows SecuritySetFragment with this screen's extras
 * (echange_name, loginPwd, key, turn_mode, exchange_turn_back) as its arguments.
 */
public class SecuritySetActivity extends BaseActivity<BasePresenter<GJSUI>, GJSUI> {

    @Override
    protected int getContentView() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected BasePresenter<GJSUI> createPresenter() {
        return new BasePresenter<GJSUI>() {
        };
    }

    @Override
    protected GJSUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // After recreation the fragment manager restores the fragment under this tag, so the check
        // keeps a second copy from being added over it.
        if (getSupportFragmentManager().findFragmentByTag(SecuritySetFragment.class.getSimpleName()) == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though such an add is lost if the activity is then restored.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment, instanceFragment(SecuritySetFragment.class.getName(), getIntent().getExtras()),
                            SecuritySetFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
