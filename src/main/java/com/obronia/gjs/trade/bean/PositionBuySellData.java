/*
 * Adds a cap on closable hands to the buy/sell panel data that BaseBuySellData already carries.
 */
package com.obronia.gjs.trade.bean;

/**
 * The buy/sell panel of a held product's close form: the quote, the typed input and the most
 * hands the position lets the user close.
 */
public class PositionBuySellData extends BaseBuySellData {
    private static final long serialVersionUID = -2746532183005466207L;

    /**
     * An int count of hands that stays 0 until the code building the close form sets it.
     */
    private int maxAmount;

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }
}
