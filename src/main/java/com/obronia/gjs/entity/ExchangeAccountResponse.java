/*
 * Response carrying two GJSAccountEntity values, NJS and SJS, of which readers see only the one
 * matching the running app.
 */
package com.obronia.gjs.entity;

import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.utils.CommonFunc;

public class ExchangeAccountResponse extends BaseResponse {
    private static final long serialVersionUID = 6313441243982045318L;
    private GJSAccountEntity NJS;
    private GJSAccountEntity SJS;

    public void setNJS(GJSAccountEntity nJS) {
        this.NJS = nJS;
    }

    public void setSJS(GJSAccountEntity SJS) {
        this.SJS = SJS;
    }

    /**
     * Picks NJS when CommonFunc.isAppGJS() returns true, otherwise SJS.
     */
    public GJSAccountEntity getAccountInfo(){
        return CommonFunc.isAppGJS() ? NJS : SJS;
    }
}
