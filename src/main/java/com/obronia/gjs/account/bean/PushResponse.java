/*
 * Response body that extends BaseResponse and holds a list of PushData records in result, exposed
 * through a plain getter and setter.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class PushResponse extends BaseResponse {

    private static final long serialVersionUID = 2276500035210640299L;
    private List<PushData> result;

    public List<PushData> getResult() {
        return result;
    }

    public void setResult(List<PushData> result) {
        this.result = result;
    }
}
