/*
 * One help topic, shown as a REasyAdapter item by HelpContentHandler.
 */
package com.obronia.gjs.live.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.live.viewhandler.HelpContentHandler;

import java.io.Serializable;

/**
 * A help topic: its title and its answer as HTML.
 */
public class HelpItem implements IDataType, Serializable {
    private int id;
    private String title;
    /**
     * Kept as raw HTML text; rendering it is left to the handler.
     */
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    @Override
    public String getViewHandlerName() {
        // REasyAdapter creates this handler once and shares it across every topic.
        return HelpContentHandler.class.getName();
    }
}
