/*
 * Immutable event whose single flag says whether the trade position list should be shown.
 */
package com.obronia.gjs.trade.event;

public class PositionListChangeEvent {

    //是否展示交易持仓
    private boolean showTradePosition;

    public PositionListChangeEvent(boolean showTradePosition) {
        this.showTradePosition = showTradePosition;
    }

    public boolean isShowTradePosition() {
        return showTradePosition;
    }
}
