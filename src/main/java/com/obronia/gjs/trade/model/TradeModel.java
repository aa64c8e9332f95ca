/*
 * Holds the trade page's ad info and market-closed flag; showAdInfo is true only when an ad exists
 * and its slogan is non-null.
 */
package com.obronia.gjs.trade.model;

import com.obronia.gjs.home.bean.AdInfo;

public class TradeModel {

    private AdInfo adInfo;
    private boolean marketClose;

    public void updateAdInfo(AdInfo data) {
        adInfo = data;
    }

    public void setMarketClose(boolean isClose) {
        this.marketClose = isClose;
    }

    public boolean isMarketClose() {
        return marketClose;
    }

    public AdInfo getAdInfo() {return adInfo;}

    public boolean showAdInfo() {
        return adInfo != null && adInfo.getAdSlogan() != null;
    }
}
