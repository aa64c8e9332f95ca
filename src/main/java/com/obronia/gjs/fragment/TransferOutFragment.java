/*
 * Gives the transfer-out tab its own class over TradeTransferOutFragment and adds no behaviour of
 * its own.
 */
package com.obronia.gjs.fragment;

import com.obronia.gjs.trade.ui.TradeTransferOutFragment;

/**
 * The transfer-out tab of DoTransferActivity: the transfer-out screen, built with the exchange
 * flag of the activity. The screen's presenter takes the exchange of the current app itself.
 */
public class TransferOutFragment extends TradeTransferOutFragment {

    /**
     * No-arg constructor, which Android needs to re-create a fragment after process or
     * configuration changes.
     */
    public TransferOutFragment() {
    }

    public TransferOutFragment(boolean isNJS) {
    }
}
