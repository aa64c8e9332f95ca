/*
 * Carries the user's red packets as a BaseResponse, with the list held directly in data rather
 * than in a nested holder.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * The user's red packets, received or not.
 */
public class RedPacketResponse extends BaseResponse {

    private static final long serialVersionUID = -2249187463358167361L;
    private List<RedPacket> data;

    public List<RedPacket> getData() {
        return data;
    }

    public void setData(List<RedPacket> data) {
        this.data = data;
    }
}
