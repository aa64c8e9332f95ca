/*
 * A single row built by BaseBuySellData.analyzeInfo. Its fields are set once in the constructor
 * and have no setters.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.BuySellHandler;

/**
 * One row of the buy/sell list: its label ("卖1", "买1", ...), price and hands, and the quote it
 * was built from.
 */
public class BuySellInfo implements IDataType {
    private String tag;
    private String price;
    private String count;
    /**
     * A back-reference to the quote that built the row, shared rather than copied, so input typed
     * into that quote is visible through every row.
     */
    private BaseBuySellData data;

    public BuySellInfo(String tag, String price, String count, BaseBuySellData data) {
        this.tag = tag;
        this.price = price;
        this.count = count;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public String getPrice() {
        return price;
    }

    public String getCount() {
        return count;
    }

    public BaseBuySellData getData() {
        return data;
    }

    @Override
    public String getViewHandlerName() {
        // Returns the fully qualified name taken from the class itself, so it follows a rename of
        // BuySellHandler.
        return BuySellHandler.class.getName();
    }
}
