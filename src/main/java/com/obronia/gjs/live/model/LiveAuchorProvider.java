/*
 * Caches anchor objects by id, filled from the live room lists of either response type, so an
 * anchor can later be looked up by its id alone.
 */
package com.obronia.gjs.live.model;

import android.support.v4.util.ArrayMap;

import com.obronia.gjs.home.bean.HomeLiveInfo;
import com.obronia.gjs.home.bean.HomeLiveListResponse;
import com.obronia.gjs.live.bean.LiveAnchor;
import com.obronia.gjs.live.bean.LiveListResponse;
import com.obronia.gjs.live.bean.LiveRoomInfo;

import java.util.List;
import java.util.Map;

/**
 * 保存直播间数据中的分析师信息
 */

public class LiveAuchorProvider {
    private Map<Long, LiveAnchor> auchorMap = new ArrayMap<Long, LiveAnchor>();

    public void clearCache() {
        auchorMap.clear();
    }

    public void cacheAuchor(LiveListResponse response) {
        for (LiveRoomInfo info : response.getResult()) {
            cacheAuchor(info.getAnchorList());
        }
    }

    public void cacheAuchor(HomeLiveListResponse response) {
        for (HomeLiveInfo info : response.getResult()) {
            cacheAuchor(info.getAnchorList());
        }
    }

    /**
     * Entries with the same id overwrite earlier ones, so the last anchor seen wins, and a null
     * list is ignored.
     */
    public void cacheAuchor(List<LiveAnchor> auchors) {
        if (auchors != null) {
            for (LiveAnchor auchor : auchors) {
                auchorMap.put(auchor.getId(), auchor);
            }
        }
    }

    /**
     * Returns null for an id that was never cached or has been cleared since.
     */
    public LiveAnchor getAuchor(long authId) {
        return auchorMap.get(authId);
    }
}
