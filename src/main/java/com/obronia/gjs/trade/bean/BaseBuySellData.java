/*
 * Holds a product's quote together with the user's typed order input for one buy/sell panel. A new
 * reading replaces the quote fields through copy, while the transient input fields survive, so the
 * panel keeps what was typed until clearInputInfo resets it. analyzeInfo must run after depth and
 * productCode are set; it rebuilds the sellPrice and buyPrice rows, and each row points back to
 * this object. Java serialization skips transient fields without running their initializers, so a
 * deserialized instance has null row lists until analyzeInfo runs.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.trade.model.ProductDecimalUtils;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.socket.entity.DepthData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The quote a buy/sell panel shows for a product: its last price and order book, plus what the
 * user typed into the panel (kept across rebinds) and the five sell and buy rows built from the
 * book.
 */
public class BaseBuySellData implements Serializable {
    /**
     * Decides the price decimals used by analyzeInfo.
     */
    private String productCode;
    private double last;
    /**
     * The order book. It may be null, in which case analyzeInfo leaves both row lists empty.
     */
    private DepthData depth;
    private double change;
    private double rate;
    private double preClose;
    private double previousSettle;

    /**
     * The price and count as the user typed them. Both are transient, so serialization drops them,
     * and copy leaves them untouched.
     */
    private transient String tradePrice;
    private transient String tradeCount;
    /**
     * Set by clearInputInfo. Nothing in this class sets it back to false, so it stays true until
     * setClearFocus(false) is called.
     */
    private transient boolean clearFocus;
    /**
     * The rows are replaced with new lists on every analyzeInfo call, so a reference taken earlier
     * keeps the old rows.
     */
    private transient List<BuySellInfo> sellPrice = new ArrayList<>();
    private transient List<BuySellInfo> buyPrice = new ArrayList<>();

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public double getLast() {
        return last;
    }

    public void setLast(double last) {
        this.last = last;
    }

    public DepthData getDepth() {
        return depth;
    }

    public void setDepth(DepthData depth) {
        this.depth = depth;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getPreClose() {
        return preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public double getPreviousSettle() {
        return previousSettle;
    }

    public void setPreviousSettle(double previousSettle) {
        this.previousSettle = previousSettle;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public boolean isClearFocus() {
        return clearFocus;
    }

    public void setClearFocus(boolean clearFocus) {
        this.clearFocus = clearFocus;
    }

    /**
     * Returns the live list, not a copy; a caller's changes last only until the next analyzeInfo.
     */
    public List<BuySellInfo> getSellPrice() {
        return sellPrice;
    }

    public List<BuySellInfo> getBuyPrice() {
        return buyPrice;
    }

    /**
     * Takes the quote of another reading (price, change and book); the typed input stays.
     */
    public void copy(BaseBuySellData data) {
        // productCode is copied too, so the next analyzeInfo uses the incoming product's decimals.
        // The rows are not copied, so call analyzeInfo afterwards to rebuild them.
        productCode = data.productCode;
        last = data.last;
        // Assigns the same DepthData instance as the source, so later changes to that book show
        // through both objects.
        depth = data.depth;
        change = data.change;
        rate = data.rate;
        preClose = data.preClose;
        previousSettle = data.previousSettle;
    }

    /**
     * Forgets the typed price and count and asks the panel to drop its input focus on the next
     * bind.
     */
    public void clearInputInfo() {
        tradePrice = null;
        tradeCount = null;
        // Only raises the flag; the view's focus is dropped wherever isClearFocus is read.
        clearFocus = true;
    }

    /**
     * Builds the rows from the book: sells from the fifth ask down to the first, then buys from
     * the first bid to the fifth, prices at the product's decimals.
     */
    public void analyzeInfo() {
        // Fresh lists come first, so an early return on a missing book still leaves the rows empty
        // instead of keeping the previous product's levels.
        sellPrice = new ArrayList<>();
        buyPrice = new ArrayList<>();
        if (depth == null) {
            return;
        }
        // Passed to MiscUtil.roundFormat with each price to set how many decimals it shows.
        int digit = ProductDecimalUtils.getDigit(productCode);
        // A missing side becomes an empty array, so its loop below runs zero times.
        double[][] asks = depth.getAsks() == null ? new double[0][] : depth.getAsks();
        double[][] bids = depth.getBids() == null ? new double[0][] : depth.getBids();
        // Only the first five levels are used, added in reverse. With 7 asks, i runs 4, 3, 2, 1,
        // 0, giving rows 卖5 down to 卖1, so 卖1, taken from asks[0], ends up last in sellPrice.
        for (int i = Math.min(asks.length, 5) - 1; i >= 0; i--) {
            // Each level must hold at least [price, hands]. Index 0 is formatted with digit, and
            // index 1 is cast to long, dropping any fraction, so 12.7 becomes "12".
            sellPrice.add(new BuySellInfo("卖" + (i + 1), MiscUtil.roundFormat(asks[i][0], digit), String.valueOf((long) asks[i][1]), this));
        }
        // Bids keep book order: with 3 bids the rows are 买1 to 买3. Fewer than five levels gives
        // fewer rows and never pads.
        for (int i = 0; i < Math.min(bids.length, 5); i++) {
            buyPrice.add(new BuySellInfo("买" + (i + 1), MiscUtil.roundFormat(bids[i][0], digit), String.valueOf((long) bids[i][1]), this));
        }
    }
}
