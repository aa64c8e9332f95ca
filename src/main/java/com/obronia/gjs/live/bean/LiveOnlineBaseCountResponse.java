/*
 * Carries that count as the int result, which reads 0 if never set.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The audience a live room counts besides the members in its chat room.
 */
public class LiveOnlineBaseCountResponse extends BaseResponse {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
