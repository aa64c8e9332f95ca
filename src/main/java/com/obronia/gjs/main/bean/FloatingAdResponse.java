/*
 * Response wrapper that adds one FloatingAdInfo result to the common fields of BaseResponse; the
 * result stays null until setResult is called.
 */
package com.obronia.gjs.main.bean;

import com.obronia.gjs.network.response.BaseResponse;

public class FloatingAdResponse extends BaseResponse {

    private static final long serialVersionUID = -4154445327558991490L;

    private FloatingAdInfo result;

    public FloatingAdInfo getResult() {
        return result;
    }

    public void setResult(FloatingAdInfo result) {
        this.result = result;
    }
}
