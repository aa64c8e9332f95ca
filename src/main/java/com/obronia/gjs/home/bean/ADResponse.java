/*
 * Response wrapper whose result maps Integer keys to AdInfo records.
 */
package com.obronia.gjs.home.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.Map;

public class ADResponse extends BaseResponse {

    private static final long serialVersionUID = -8934063357450645569L;

    /**
     * Stored and returned as the same map reference with no copy, so caller edits show up here.
     */
    private Map<Integer, AdInfo> result;

    public Map<Integer, AdInfo> getResult() {
        return result;
    }

    public void setResult(Map<Integer, AdInfo> result) {
        this.result = result;
    }

}
