/*
 * Swaps in the re-upload presenter. When the intent has no name extra, it fills in the name and
 * idcard extras before the parent's initView runs.
 */
package com.obronia.gjs.activity;

import android.text.TextUtils;

import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.presenter.AccountPicPresenter;
import com.obronia.gjs.account.ui.AccountPicActivity;
import com.obronia.gjs.fragment.ExchangeData;

/**
 * Uploads the ID card again after the exchange refused it: the ID card screen, submitting to the
 * re-upload path, with the account's name and ID number.
 */
public class OpenAccountReone extends AccountPicActivity {

    @Override
    protected AccountPicPresenter createPresenter() {
        return AccountPicPresenter.forReupload();
    }

    @Override
    protected void initView() {
        if (!getIntent().hasExtra("name")) {
            // A non-empty real name on the exchange account is used first; otherwise the name kept
            // when the account was applied for. The ID number always comes from that kept value.
            String name = ExchangeData.Account != null && !TextUtils.isEmpty(ExchangeData.Account.getRealName())
                    ? ExchangeData.Account.getRealName() : UserAccountData.mOpenName;
            getIntent().putExtra("name", name).putExtra("idcard", UserAccountData.mOpenCid);
        }
        super.initView();
    }
}
