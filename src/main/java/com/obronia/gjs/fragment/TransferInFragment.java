/*
 * Gives the transfer-in tab its own class over TradeTransferInFragment and adds no behaviour of
 * its own.
 */
package com.obronia.gjs.fragment;

import com.obronia.gjs.trade.ui.TradeTransferInFragment;

/**
 * The transfer-in tab of DoTransferActivity: the transfer-in screen, built with the exchange
 * flag of the activity. The screen's presenter takes the exchange of the current app itself.
 */
public class TransferInFragment extends TradeTransferInFragment {

    /**
     * No-arg constructor, which Android needs in order to re-create a fragment.
     */
    public TransferInFragment() {
    }

    public TransferInFragment(boolean isNJS) {
    }
}
