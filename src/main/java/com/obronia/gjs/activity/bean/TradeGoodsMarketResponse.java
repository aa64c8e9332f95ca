/*
 * Adds a List of GjsMarketItem entries, held in the field data rather than result, to BaseResponse
 * through a plain getter and setter.
 */
package com.obronia.gjs.activity.bean;

import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class TradeGoodsMarketResponse extends BaseResponse{

    private static final long serialVersionUID = -4509519718084665577L;
    /**
     * 列表数据
     */
    private List<GjsMarketItem> data;

    public void setData(List<GjsMarketItem> data) {
        this.data = data;
    }


    public List<GjsMarketItem> getData() {
        return data;
    }
}
