/*
 * Wraps a list of HelpListItem as the data payload of a BaseResponse, and returns the same list
 * reference that was set.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class HelpList extends BaseResponse{

	private List<HelpListItem> data;

	public List<HelpListItem> getData() {
		return data;
	}

	public void setData(List<HelpListItem> data) {
		this.data = data;
	}
}
