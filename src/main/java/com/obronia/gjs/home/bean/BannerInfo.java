/*
 * One banner entry in a home list, drawn by BottomBannerViewHandler through REasyAdapter.
 */
package com.obronia.gjs.home.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.home.viewhandler.BottomBannerViewHandler;

import java.io.Serializable;

/**
 * A banner or ad of the server: its picture and the page it opens.
 */
public class BannerInfo implements IDataType, Serializable {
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

    @Override
    public String getViewHandlerName() {
        // REasyAdapter creates this handler from its name and shares one instance across all
        // banners, so the handler needs a public no-arg constructor.
        return BottomBannerViewHandler.class.getName();
    }
}
