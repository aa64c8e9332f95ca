/*
 * Trims both fields, upper-cases the ID number, and checks them in order with RegexUtils; the
 * first failure shows its hint and stops there. Valid input starts OpenAccountThird for a result,
 * and only a RESULT_OK answer closes this step.
 */
package com.obronia.gjs.activity;

import android.content.Intent;
import android.view.View;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.RegexUtils;

/**
 * First step of opening the exchange account: the user's real name and ID number, checked here
 * before the agreements step (OpenAccountThird) takes them. Once the account is applied for, this
 * step closes too.
 */
public class OpenAccountOne extends BaseActivity<BasePresenter<GJSUI>, GJSUI> implements View.OnClickListener {

    /**
     * The request code for OpenAccountThird; only the answer to this request is acted on.
     */
    private static final int REQUEST_THIRD = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_openaccount_one;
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
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.btn_open_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = viewFinder.editText(R.id.et_open_name).getText().toString().trim();
        // Upper-casing means a letter typed in lower case passes the same check as its capital.
        String idCard = viewFinder.editText(R.id.et_open_idcard).getText().toString().trim().toUpperCase();
        if (!RegexUtils.checkName(name)) {
            MiscUtil.showDIYToast(this, R.string.string_openaccount_name_hint);
        } else if (!RegexUtils.checkIdCard(idCard)) {
            MiscUtil.showDIYToast(this, R.string.string_openaccount_idcard_hint);
        } else {
            // The checked values travel as the name and idcard extras, which are the keys
            // OpenAccountThird reads.
            startActivityForResult(new Intent(this, OpenAccountThird.class)
                    .putExtra("name", name).putExtra("idcard", idCard), REQUEST_THIRD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OpenAccountThird returns RESULT_OK both when the account is applied for and when it is
        // refused, so this step closes in either case. Leaving that screen with back gives no
        // RESULT_OK and keeps this step open.
        if (requestCode == REQUEST_THIRD && resultCode == RESULT_OK) {
            finish();
        }
    }
}
