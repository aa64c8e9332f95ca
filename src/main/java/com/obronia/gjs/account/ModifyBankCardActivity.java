/*
 * Wires the bank-card change screen to ModifyBankCardPresenter. BaseActivity asks for the layout,
 * the presenter and the UI, then calls initView and addEvent. Clicks go to the presenter, which
 * reports the picked bank back through setSelectBankName, and the entered card number is passed to
 * modify.
 */
package com.obronia.gjs.account;

import android.view.View;

import com.obronia.gjs.R;
import com.obronia.gjs.account.presenter.ModifyBankCardPresenter;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.fragment.ExchangeData;

/**
 * Changes the bank card bound to the exchange account; it shows the card bound now.
 */
public class ModifyBankCardActivity extends BaseActivity<ModifyBankCardPresenter, ModifyBankCardPresenter.ModifyBankCardUI>
        implements ModifyBankCardPresenter.ModifyBankCardUI, View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_modify_bankcard;
    }

    @Override
    protected ModifyBankCardPresenter createPresenter() {
        return new ModifyBankCardPresenter();
    }

    @Override
    protected ModifyBankCardPresenter.ModifyBankCardUI getUI() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without an exchange account in ExchangeData the current bank and card rows keep what the
        // layout gives them.
        if (ExchangeData.Account != null) {
            viewFinder.textView(R.id.modify_current_bank).setText(ExchangeData.Account.getBankName());
            viewFinder.textView(R.id.modify_current_card).setText(ExchangeData.Account.getBankCardHide());
        }
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.modify_select_bank).setOnClickListener(this);
        viewFinder.find(R.id.btn_modify_bankcard).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_select_bank:
                getPresenter().selectBank();
                break;
            case R.id.btn_modify_bankcard:
                // Trimmed before being handed over; an empty field arrives as an empty string.
                getPresenter().modify(viewFinder.editText(R.id.modify_card_no).getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void setSelectBankName(String bankName) {
        // The bank name replaces the text of the picker row itself.
        viewFinder.textView(R.id.modify_select_bank).setText(bankName);
    }
}
