/*
 * Serializable holder for one push tag's switch state as the server reports it, with no logic of
 * its own.
 */
package com.obronia.gjs.account.bean;

import java.io.Serializable;

/**
 * A push tag of the user's device: its name, its status (1 on, 0 off) and how far the server
 * handled the last change (3 when it took effect).
 */
public class PushData implements Serializable {

    private static final long serialVersionUID = -6131407377786224862L;
    private String tagName;
    private int handleStatus;
    /**
     * Defaults to 0, so an instance never set reads as off; handleStatus also defaults to 0, not
     * 3.
     */
    private int status;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(int handleStatus) {
        this.handleStatus = handleStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
