/*
 * Response wrapper whose result holds an ordered list of HomeLiveInfo entries.
 */
package com.obronia.gjs.home.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class HomeLiveListResponse extends BaseResponse {

    private static final long serialVersionUID = -2226594857012734897L;
    
    /**
     * Null until setResult runs; the same list reference is stored and returned, with no copy.
     */
    private List<HomeLiveInfo> result;
    
    public List<HomeLiveInfo> getResult() {
        return result;
    }
    
    public void setResult(List<HomeLiveInfo> result) {
        this.result = result;
    }

}
