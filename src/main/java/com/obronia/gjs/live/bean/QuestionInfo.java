/*
 * Holds one question-room entry and picks its row handler from anchorId, so asks and replies share
 * one bean and one list.
 */
package com.obronia.gjs.live.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.live.viewhandler.QuestionAskHandler;
import com.obronia.gjs.live.viewhandler.QuestionReplayHandler;
import com.obronia.gjs.utils.ISortPageEntity;

import java.io.Serializable;

/**
 * A question the user asked in a live room, or an analyst's reply to one (anchorId set).
 */
public class QuestionInfo implements IDataType, ISortPageEntity, Serializable {
    private long id;
    private long anchorId;
    private String content;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getViewHandlerName() {
        // Any anchorId above zero picks the reply handler. Zero, the default of an unset long, or
        // a negative value picks the ask handler. For example, anchorId 0 gives QuestionAskHandler
        // and anchorId 15 gives QuestionReplayHandler.
        return anchorId > 0 ? QuestionReplayHandler.class.getName() : QuestionAskHandler.class.getName();
    }
}
