/*
 * Live-room rights answer: the BaseResponse fields plus jumpUrl, which stays null if never set.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The user's rights in a live room: a message to show when something is withheld, and the page
 * that lifts it.
 */
public class LiveAuthResponse extends BaseResponse {
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
