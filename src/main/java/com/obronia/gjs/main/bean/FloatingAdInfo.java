/*
 * Serializable data holder for one floating advertisement: an int type, the picture address, the
 * jump URL and a panel name. Each field is read and written through plain getters and setters with
 * no checks, so any field may stay null or zero until it is set.
 */
package com.obronia.gjs.main.bean;

import java.io.Serializable;

/**
 * bean类
 */
public class FloatingAdInfo implements Serializable {

    private static final long serialVersionUID = 447721245816896248L;

    private int type;
    private String advertPic;
    private String jumpUrl;
    private String panelName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdvertPic() {
        return advertPic;
    }

    public void setAdvertPic(String advertPic) {
        this.advertPic = advertPic;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPanelName() {
        return panelName;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }
}
