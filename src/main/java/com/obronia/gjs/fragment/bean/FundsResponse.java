/*
 * Response wrapper that adds a single FQueryFundsRes payload, held in data, to what BaseResponse
 * carries.
 */
package com.obronia.gjs.fragment.bean;

import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.content.FQueryFundsRes;

public class FundsResponse extends BaseResponse {

    /**
     * Null until setData runs; the getter returns it unchecked.
     */
    private FQueryFundsRes data;

    public void setData(FQueryFundsRes data) {
        this.data = data;
    }

    public FQueryFundsRes getData() {
        return data;
    }

}
