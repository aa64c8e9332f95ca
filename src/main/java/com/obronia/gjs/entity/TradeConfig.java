/*
 * Stores the index of the tab last shown on the trade page so the page can reopen there; a value
 * that was never set reads as 0.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

/**
 * The trade page's last state, kept between visits.
 */
public class TradeConfig implements Serializable {
    private int currentTab;

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }
}
