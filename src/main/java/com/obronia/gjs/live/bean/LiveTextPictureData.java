/*
 * Holds one text-and-picture feed item and always names LiveTextPicHandler as the handler that
 * draws it.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.live.viewhandler.LiveTextPicHandler;

/**
 * A text and picture message of the live feed, parsed from its contentObject (text,
 * attachmentUrl).
 */
public class LiveTextPictureData extends LiveDisplayDataBase {
    private String text;
    private String attachmentUrl;

    /**
     * The shown content is the text field, and getImgUrl returns attachmentUrl, so getter and
     * setter names differ.
     */
    public String getContent() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    @Override
    public String getViewHandlerName() {
        return LiveTextPicHandler.class.getName();
    }
}
