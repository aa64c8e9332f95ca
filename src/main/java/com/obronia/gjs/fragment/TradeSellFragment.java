/*
 * Sell-side variant of the buy form: it reuses the whole TradeBuyFragment screen and only sets
 * tradeType differently.
 */
package com.obronia.gjs.fragment;

/**
 * 卖出: the old trade page's sell tab, the buy tab's form trading the other direction.
 */
public class TradeSellFragment extends TradeBuyFragment {

    public TradeSellFragment() {
        // Sets the inherited tradeType to 2 after the base no-arg constructor runs.
        tradeType = 2;
    }

    public TradeSellFragment(int tradeType, TradeFragment tradeFragment) {
        super(tradeType, tradeFragment);
    }
}
