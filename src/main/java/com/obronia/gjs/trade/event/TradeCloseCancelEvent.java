/*
 * Event holding a TradeStopItem as passed in; the item is shared, not copied, and may be null.
 */
package com.obronia.gjs.trade.event;

import com.obronia.gjs.trade.bean.TradeStopItem;

/**
 * @描述 预挂单
 */
public class TradeCloseCancelEvent {
    private TradeStopItem data;

    public TradeCloseCancelEvent(TradeStopItem data) {
        this.data = data;
    }

    public TradeStopItem getData() {
        return data;
    }
}
