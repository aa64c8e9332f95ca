/*
 * Extends BaseResponse with a list of GjsMarketItem entries kept in the field result, exposed by a
 * plain getter and setter.
 */
package com.obronia.gjs.activity.bean;

import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class GoodsMarketResponse extends BaseResponse {

    private static final long serialVersionUID = -8286409092042185492L;
    /**
     * 列表数据
     */
    private List<GjsMarketItem> result;

    /**
     * 获取列表数据
     */
    public List<GjsMarketItem> getResult() {
        // Returns null until setResult is called or the field is otherwise filled.
        return result;
    }

    /**
     * 设置列表数据
     */
    public void setResult(List<GjsMarketItem> result) {
        this.result = result;
    }
}
