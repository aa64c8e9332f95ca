/*
 * Describes one red packet for a list. IDataType names the view handler that draws it, and
 * Serializable lets it be passed on whole. The fields are plain server values with no checks.
 */
package com.obronia.gjs.account.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.account.viewhandler.RedPacketViewHandler;

import java.io.Serializable;

/**
 * A red packet of the user: status 0 while it can be received; statusShow names any other state.
 */
public class RedPacket implements Serializable, IDataType {

    private static final long serialVersionUID = 3890257618442713580L;
    private String redPacketId;
    private String name;
    /**
     * Kept as the server's text and never parsed here.
     */
    private String createTime;
    /**
     * A primitive int defaulting to 0, so an instance never set reads as receivable.
     */
    private int status;
    private String statusShow;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusShow() {
        return statusShow;
    }

    public void setStatusShow(String statusShow) {
        this.statusShow = statusShow;
    }

    @Override
    public String getViewHandlerName() {
        // Returns the class name, which follows any rename of RedPacketViewHandler.
        return RedPacketViewHandler.class.getName();
    }
}
