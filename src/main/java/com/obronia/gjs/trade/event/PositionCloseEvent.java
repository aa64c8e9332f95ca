/*
 * Event for a close request: product, trade type, price, close amount and total order count, plus
 * a quickTrade flag. Only quickTrade can be changed after construction.
 */
package com.obronia.gjs.trade.event;

public class PositionCloseEvent {
    private String prodCode;

    private String tradeType;

    private double price;

    private int amount; //平仓数量

    /**
     * Kept apart from amount, for example amount 2 with allAmount 5. The constructor does not
     * compare the two.
     */
    private int allAmount; //总委托数

    private boolean quickTrade;

    public PositionCloseEvent(String prodCode, String tradeType, double price, int amount, int allAmount, boolean quickTrade) {
        this.prodCode = prodCode;
        this.tradeType = tradeType;
        this.price = price;
        this.amount = amount;
        this.allAmount = allAmount;
        this.quickTrade = quickTrade;
    }

    public double getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public String getProdCode() {
        return prodCode;
    }

    public int getAllAmount() {
        return allAmount;
    }

    public boolean isQuickTrade() {
        return quickTrade;
    }

    public void setQuickTrade(boolean quickTrade) {
        this.quickTrade = quickTrade;
    }

    public String getTradeType() {
        return tradeType;
    }
}
