/*
 * Adds a LinkedList of GjsMarketItem entries, stored under the name data, to BaseResponse, with a
 * plain getter and setter.
 */
package com.obronia.gjs.activity.bean;

import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.LinkedList;

public class HotGoodsMarketResponse extends BaseResponse{
    private LinkedList<GjsMarketItem> data;

    public LinkedList<GjsMarketItem> getData() {
        return data;
    }

    public void setData(LinkedList<GjsMarketItem> data) {
        this.data = data;
    }
}
