/*
 * Full record of one live room as plain fields with getters and setters, listed through
 * REasyAdapter with LiveRoomListHandler. Nothing is checked or derived, so callers must handle
 * null lists and numbers that were never set. HomeLiveInfo has the same fields plus a thumbnail.
 */
package com.obronia.gjs.live.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.live.viewhandler.LiveRoomListHandler;
import com.obronia.gjs.response.entity.content.GoodsEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A live room: its chat room, analysts, the goods it talks about and whether it is on air
 * (status 0 not started, 1 live, 2 finished).
 */
public class LiveRoomInfo implements IDataType, Serializable {
    private long id;
    /**
     * Kept apart from id; neither number is derived from the other.
     */
    private long roomId;
    private String name;
    private String summary;
    private String imgUrl;
    private int status;
    /**
     * startTime, created and updated are raw longs, and no unit is fixed here.
     */
    private long startTime;
    /**
     * Holds the number as set; this class never updates it.
     */
    private int people;
    /**
     * This text and anchorList are set separately and may disagree.
     */
    private String anchorIds;
    private List<LiveAnchor> anchorList;
    /**
     * GoodsEntity must be Serializable too, or serializing a room that has goods fails.
     */
    private List<GoodsEntity> goodsList;
    private int isShow;
    private long created;
    private long updated;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public String getAnchorIds() {
        return anchorIds;
    }

    public void setAnchorIds(String anchorIds) {
        this.anchorIds = anchorIds;
    }

    public List<LiveAnchor> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<LiveAnchor> anchorList) {
        this.anchorList = anchorList;
    }

    public List<GoodsEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    @Override
    public String getViewHandlerName() {
        // A class literal, so renaming LiveRoomListHandler updates this name; REasyAdapter builds
        // the handler by reflection and reuses one instance.
        return LiveRoomListHandler.class.getName();
    }
}
