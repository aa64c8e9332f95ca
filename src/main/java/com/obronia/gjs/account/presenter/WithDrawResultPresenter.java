/*
 * Reads the "amount" and "cardInfo" extras that WithDrawPresenter put on the launching intent and
 * passes them to the UI once it is ready. A missing extra arrives as null.
 */
package com.obronia.gjs.account.presenter;

import android.content.Intent;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.app.GJSUI;

public class WithDrawResultPresenter extends BasePresenter<WithDrawResultPresenter.WithDrawResultUI> {
    @Override
    public void onUIReady(BaseCoreActivity activity, WithDrawResultUI ui) {
        super.onUIReady(activity, ui);

        Intent intent = getActivity().getIntent();
        String amount = intent.getStringExtra("amount");
        String cardInfo = intent.getStringExtra("cardInfo");
        getUI().showWithDrawResult(amount, cardInfo);

    }

    public interface WithDrawResultUI extends GJSUI {

        void showWithDrawResult(String amount, String cardInfo);
    }
}
