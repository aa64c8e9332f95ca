/*
 * Holds one followed symbol as a plain serializable bean with no logic: each setter stores its
 * value as given, so the push type list kept here is the caller's own list, not a copy.
 */
package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What a subscription follows: a symbol ("prodCode.exchange"), the message types to push for it (marketDetail, marketDepthTopShort, marketOverview, lastKLine, lastTimeLine) and the period of its K-line.
 */
public class MarketLinkInfoItem implements Serializable {
    private String symbolId;
    private List<String> pushTypes;
    /**
     * Only the K-line push types make use of it; nothing here checks it against pushTypes.
     */
    private String period;

    public String getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    public List<String> getPushTypes() {
        return pushTypes;
    }

    public void setPushTypes(List<String> pushTypes) {
        this.pushTypes = pushTypes;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
