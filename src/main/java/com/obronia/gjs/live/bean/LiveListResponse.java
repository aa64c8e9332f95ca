/*
 * Carries the list of LiveRoomInfo returned for a live list request, as the result field of a
 * BaseResponse.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class LiveListResponse extends BaseResponse {
	/**
	 * 直播列表
	 */
	private static final long serialVersionUID = 112272019184064276L;
	/**
	 * Stored and returned by reference, and never copied.
	 */
	private List<LiveRoomInfo>result;

	public List<LiveRoomInfo> getResult() {
		return result;
	}

	public void setResult(List<LiveRoomInfo> result) {
		this.result = result;
	}
}
