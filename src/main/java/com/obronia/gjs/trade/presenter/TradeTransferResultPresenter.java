/*
 * Fills the transfer result screen from four string extras of the launching intent. When the
 * screen is destroyed it posts TransferSuccessEvent, which the transfer container and transfer-out
 * presenters handle.
 */
package com.obronia.gjs.trade.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.trade.bean.TransferSuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class TradeTransferResultPresenter extends BasePresenter<TradeTransferResultPresenter.TradeTransferResultUI> {

    public static interface TradeTransferResultUI extends GJSUI {

        void setResultInfo(String hit, String money, String submitTime, String arriveTime);

    }

    @Override
    public void onUIReady(BaseCoreActivity activity, TradeTransferResultUI ui) {
        super.onUIReady(activity, ui);

        // A missing extra comes back as null from getStringExtra and is passed to setResultInfo
        // unchanged.
        getUI().setResultInfo(getActivity().getIntent().getStringExtra("transfer_hint"),
                getActivity().getIntent().getStringExtra("transfer_money"),
                getActivity().getIntent().getStringExtra("transfer_submit_time"),
                getActivity().getIntent().getStringExtra("transfer_arrive_time"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posting in onDestroy fires the event however the result screen is closed.
        EventBus.getDefault().post(new TransferSuccessEvent());
    }

}
