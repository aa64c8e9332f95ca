/*
 * Carries a wallet answer whose data is a single done flag, on top of BaseResponse's own fields.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * An answer of the wallet service whose data says whether the action was done.
 */
public class AssetsBaseResponse extends BaseResponse {

    private static final long serialVersionUID = 4400437816290384813L;
    /**
     * Defaults to false, so an answer without data reads as not done.
     */
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
