/*
 * An empty anonymous presenter fills the base class's slot. The screen reads the shared exchange
 * account in onResume, and its only button opens ModifyBankCardActivity, where the change itself
 * happens.
 */
package com.obronia.gjs.activity;

import android.content.Intent;
import android.view.View;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ModifyBankCardActivity;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.fragment.ExchangeData;

/**
 * The bank card bound to the exchange account, from the exchange screen: the user applies to
 * unbind it by changing it for another card.
 */
public class BankCardApplyUnbindActivity extends BaseActivity<BasePresenter<GJSUI>, GJSUI>
        implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_bankcard_unbind;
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
        viewFinder.find(R.id.btn_apply_unbind).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each showing, so a card changed meanwhile shows.
        if (ExchangeData.Account != null) {
            // With no account loaded, both texts keep the values the layout gives them.
            viewFinder.textView(R.id.unbind_bank_name).setText(ExchangeData.Account.getBankName());
            viewFinder.textView(R.id.unbind_bank_card).setText(ExchangeData.Account.getBankCardHide());
        }
    }

    /**
     * Every click opens the change screen, whichever view was clicked. This screen stays below it
     * and refreshes its texts in onResume on return.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, ModifyBankCardActivity.class));
    }
}
