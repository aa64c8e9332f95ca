/*
 * Passes the intent's extras, as they are, to the fragment as its arguments, so callers set them
 * on this activity's intent. An empty presenter fills the base class's slot.
 */
package com.obronia.gjs.activity;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.fragment.OpenAccountStatusFragment;

/**
 * Shows the state of the user's account opening (OpenAccountStatusFragment), given this screen's
 * extras (fromaccountpage, fromopenaccountpage, openaccount_result, openaccount_result_reason).
 */
public class OpenAccountStatusActivity extends BaseActivity<BasePresenter<GJSUI>, GJSUI> {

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
        // A recreated activity already has the restored fragment in main_fragment, so a new one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.main_fragment) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment, instanceFragment(OpenAccountStatusFragment.class.getName(), getIntent().getExtras()))
                    .commitAllowingStateLoss();
        }
    }
}
