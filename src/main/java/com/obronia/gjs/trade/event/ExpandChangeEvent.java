/*
 * Immutable event with a product code, a trade type and an expanded flag, all fixed at
 * construction.
 */
package com.obronia.gjs.trade.event;

public class ExpandChangeEvent {
    private String code;
    private String tradeType;
    private boolean expand;

    public ExpandChangeEvent(String pdCode, String tradeType, boolean expand) {
        // The pdCode argument is stored as code and read back through getCode.
        this.code = pdCode;
        this.tradeType = tradeType;
        this.expand = expand;
    }

    public boolean isExpand() {
        return expand;
    }

    public String getCode() {
        return code;
    }

    public String getTradeType() {
        return tradeType;
    }
}
