/*
 * An analyst profile held as three plain strings, read and set one by one; any field never set
 * stays null.
 */
package com.obronia.gjs.live.bean;

import java.io.Serializable;

/**
 * An analyst's profile: name, introduction and avatar.
 */
public class AnalystEntity implements Serializable {
    private String analystName;
    private String introduction;
    /**
     * Holds the avatar reference as text; nothing in this class loads it.
     */
    private String icon;

    public String getAnalystName() {
        return analystName;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
