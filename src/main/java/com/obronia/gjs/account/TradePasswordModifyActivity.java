/*
 * Titles the screen from pwd_type and, on submit, forwards the three trimmed fields to
 * TradePasswordModifyPresenter.modify.
 */
package com.obronia.gjs.account;

import android.view.View;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.TradePasswordModifyPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.view.TopBar;

/**
 * Changes the trade password (extra pwd_type 0) or the funds password (pwd_type 1) of the exchange
 * account.
 */
public class TradePasswordModifyActivity extends BaseActivity<TradePasswordModifyPresenter, GJSUI>
        implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_trade_pwd_modify;
    }

    @Override
    protected TradePasswordModifyPresenter createPresenter() {
        return new TradePasswordModifyPresenter();
    }

    @Override
    protected GJSUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra defaults to the trade password; any value other than
        // FIELD_PWD_TYPE_TRADE titles the screen for the funds password.
        boolean tradePwd = getIntent().getIntExtra(ConfigConstant.FIELD_PWD_TYPE, ConfigConstant.FIELD_PWD_TYPE_TRADE) == ConfigConstant.FIELD_PWD_TYPE_TRADE;
        ((TopBar) viewFinder.find(R.id.topbar)).setTitle(getString(tradePwd
                ? R.string.string_modify_trade_pwd : R.string.string_modify_fund_pwd));
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.btn_pwd_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The submit button is the only view with this listener, so the view id is not checked;
        // the fields are passed as old, new, confirm in that order.
        getPresenter().modify(viewFinder.editText(R.id.et_old_pwd).getText().toString().trim(),
                viewFinder.editText(R.id.et_new_pwd).getText().toString().trim(),
                viewFinder.editText(R.id.et_confirm_pwd).getText().toString().trim());
    }
}
