/*
 * Hosts BankCardBindFragment in the shared holder layout and adds it with the isNeedBack flag set
 * to true; the presenter is an empty anonymous one.
 */
package com.obronia.gjs.activity;

import android.os.Bundle;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.fragment.BankCardBindFragment;

/**
 * Binds a bank card to the exchange account (BankCardBindFragment), for a transfer that needs one.
 */
public class BankCardBindActivity extends BaseActivity<BasePresenter<GJSUI>, GJSUI> {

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
        // After a recreation the restored fragment already sits in main_fragment, so a second copy
        // is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.main_fragment) == null) {
            Bundle args = new Bundle();
            // The fragment reads this flag, and true is the only value this screen passes.
            args.putBoolean("isNeedBack", true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment, instanceFragment(BankCardBindFragment.class.getName(), args))
                    .commitAllowingStateLoss();
        }
    }
}
