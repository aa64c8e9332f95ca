/*
 * Adds a list of ExchangeEntity items, read and written through a plain getter and setter, to what
 * BaseResponse carries.
 */
package com.obronia.gjs.activity.bean;

import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.ExchangeEntity;

import java.util.List;

public class EditGoodsResponse extends BaseResponse {
    private List<ExchangeEntity> result;

    public void setResult(List<ExchangeEntity> result) {
        this.result = result;
    }

    public List<ExchangeEntity> getResult() {
        return result;
    }
}
