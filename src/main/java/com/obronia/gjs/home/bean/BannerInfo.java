package com.obronia.gjs.home.bean;

import java.io.Serializable;

/**
 * A banner or ad of the server: its picture and the page it opens.
 */
public class BannerInfo implements Serializable {
    private String imageUrl;
    private String jumpUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
