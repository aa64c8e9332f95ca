/*
 * Response body carrying a single PayParamsOfZXYD object in data; getData returns null when the
 * response set none.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.PayParamsOfZXYD;

public class PayParamsOfZXYDResponse extends BaseResponse {
    private PayParamsOfZXYD data;

    public void setData(PayParamsOfZXYD data) {
        this.data = data;
    }

    public PayParamsOfZXYD getData() {
        return data;
    }

}
