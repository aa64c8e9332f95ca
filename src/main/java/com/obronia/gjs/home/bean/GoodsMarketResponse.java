/*
 * Response wrapper whose data maps String keys to GoodsMarketItem entries.
 */
package com.obronia.gjs.home.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.HashMap;

public class GoodsMarketResponse extends BaseResponse {

    private static final long serialVersionUID = -3017524509882248348L;
    /**
     * Declared as the concrete HashMap type, so setData accepts no other Map implementation and
     * iteration order is unspecified.
     */
    private HashMap<String, GoodsMarketItem> data;

    public HashMap<String, GoodsMarketItem> getData() {
        return data;
    }

    public void setData(HashMap<String, GoodsMarketItem> data) {
        this.data = data;
    }

}
