/*
 * One news article held in plain fields and used as a REasyAdapter item that NewsViewHandler
 * draws. The class parses nothing, so every time and author string is kept exactly as set.
 */
package com.obronia.gjs.home.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.home.viewhandler.NewsViewHandler;

import java.io.Serializable;

/**
 * An article of the home tab's news list: its author as "name,avatar url", title and content
 * (HTML), the page it opens (href), and its time as created ("yyyy-MM-dd HH:mm:ss") and as shown
 * (formatShowTime), with the server's day label, time ago and date (label, before, pub);
 * NewsViewHandler draws it.
 */
public class NewsItemData implements IDataType, Serializable {
    /**
     * Kept as one string; nothing in this class splits it at the comma.
     */
    private String user;
    private String title;
    private String content;
    private String href;
    private int status;
    /**
     * created and formatShowTime are independent strings: setting one never updates the other.
     */
    private String created;
    private String formatShowTime;
    private String label;
    private String before;
    private String pub;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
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

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getFormatShowTime() {
        return formatShowTime;
    }

    public void setFormatShowTime(String formatShowTime) {
        this.formatShowTime = formatShowTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public String getPub() {
        return pub;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    @Override
    public String getViewHandlerName() {
        // REasyAdapter creates this handler once by name and reuses it for every article, so
        // per-article state belongs in this item, not in the handler.
        return NewsViewHandler.class.getName();
    }
}
