/*
 * Serializable bean passed along to tell the trade tab which product and sub-tab to open.
 */
package com.obronia.gjs.main.bean;

import java.io.Serializable;

/**
 * Where a jump to the trade tab should land: the product, the tab of the trade page (1 buy,
 * 2 sell) and where the jump came from (0 when the user opens the trade page himself).
 */
public class TradeJumpInfo implements Serializable {
    /**
     * A fixed id keeps serialized instances readable while the class stays compatible.
     */
    private static final long serialVersionUID = -2217318950224542081L;

    private String code;
    private String name;
    private int tab;
    private int from;

    /**
     * After this constructor, code and name stay null and tab and from stay 0, because only from
     * has a setter.
     */
    public TradeJumpInfo() {
    }

    public TradeJumpInfo(String code, String name, int tab, int from) {
        this.code = code;
        this.name = name;
        this.tab = tab;
        this.from = from;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getTab() {
        return tab;
    }

    public int getFrom() {
        return from;
    }

    /**
     * from is the only field that can change after construction.
     */
    public void setFrom(int from) {
        this.from = from;
    }
}
