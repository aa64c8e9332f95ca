/*
 * Describes one pushed message for a list. It implements IDataType so an adapter can ask which
 * view handler draws it, and it is Serializable so it can be passed on whole.
 */
package com.obronia.gjs.account.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.account.viewhandler.MessageViewHandler;

import java.io.Serializable;

/**
 * A message pushed to the user: its digest, its type's name and when it was made (ms).
 */
public class Message implements Serializable, IDataType {

    private static final long serialVersionUID = -4586410146394707003L;
    private String pushMsgDigest;
    /**
     * A primitive long, so a missing value reads as 0 rather than null.
     */
    private long createDatetime;
    private String typeStr;

    public String getPushMsgDigest() {
        return pushMsgDigest;
    }

    public void setPushMsgDigest(String pushMsgDigest) {
        this.pushMsgDigest = pushMsgDigest;
    }

    public long getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    @Override
    public String getViewHandlerName() {
        // Returns the handler's class name, which stays right if MessageViewHandler is renamed.
        return MessageViewHandler.class.getName();
    }
}
