/*
 * Response wrapper whose result holds an ordered list of BannerInfo entries.
 */
package com.obronia.gjs.home.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class BannerResponse extends BaseResponse {

    private static final long serialVersionUID = -6424688964513513189L;
    
    /**
     * Null until setResult runs; the same list reference is stored and returned.
     */
    private List<BannerInfo> result; 
    
    public List<BannerInfo> getResult() {
        return result;
    }
    
    public void setResult(List<BannerInfo> result) {
        this.result = result;
    }
}
