/*
 * Response type that adds a BuySellData payload to the fields of BaseResponse, read and written
 * through a plain getter and setter.
 */
package com.obronia.common.kline;

import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.BuySellData;

public class BuySellResponse extends BaseResponse {

	private static final long serialVersionUID = -105426858035836574L;
    private BuySellData data;

    public BuySellData getData() {
        return data;
    }

    public void setData(BuySellData data) {
        this.data = data;
    }

}
