/*
 * Response bean describing the newest app version: version text, title, notes, download URL and
 * the force flag, each stored as the server sends it.
 */
package com.obronia.gjs.main.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The latest app version the server offers, with its notes and where to get it.
 */
public class APPUpdateResponse extends BaseResponse {
    private String version;
    private String title;
    private String content;
    private String downloadUrl;
    /**
     * A String, not a boolean, so callers must compare its text to decide whether the update is
     * forced.
     */
    private String isForce;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }
}
