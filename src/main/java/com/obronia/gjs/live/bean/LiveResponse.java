/*
 * Carries a list of LiveItem messages as the result of a BaseResponse. Each item is turned into
 * its display form separately, through LiveItem.convertToDisplayData.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class LiveResponse extends BaseResponse{

	/**
	 * 听犀牛说数据
	 */
	private static final long serialVersionUID = -5211977550857040036L;

	/**
	 * Items are kept in their raw form with contentObject still as JSON text, and nothing here
	 * converts them.
	 */
	private List<LiveItem> result;

	public List<LiveItem> getResult() {
		return result;
	}

	public void setResult(List<LiveItem> result) {
		this.result = result;
	}
}
