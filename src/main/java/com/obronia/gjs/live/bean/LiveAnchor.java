/*
 * An analyst shown in a room, held as id, name and avatar. LiveRoomInfo and HomeLiveInfo carry
 * lists of it.
 */
package com.obronia.gjs.live.bean;

import java.io.Serializable;

/**
 * An analyst who speaks in live rooms.
 */
public class LiveAnchor implements Serializable {
    /**
     * Serializable and made only of primitives and strings, so the room beans that hold it can
     * serialize.
     */
    private long id;
    private String analystName;
    private String icon;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAnalystName() {
        return analystName;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
