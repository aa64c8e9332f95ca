/*
 * Response carrying a list of market items in data, on top of the BaseResponse fields.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class TradeSnapshotResponse extends BaseResponse {


    /**
     * Fixed ID used by Java serialization to match class versions.
     */
    private static final long serialVersionUID = 9185213142466199997L;

    private List<GjsMarketItem> data;

    public List<GjsMarketItem> getData() {
        return data;
    }

    public void setData(List<GjsMarketItem> data) {
        this.data = data;
    }


}
