/*
 * Wraps a list of HelpItem, the same type that HelpDetailResponse carries singly, as the data
 * payload of a BaseResponse.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class HelpTypeResponse extends BaseResponse{

	private List<HelpItem> data;

	public List<HelpItem> getData() {
		return data;
	}

	public void setData(List<HelpItem> data) {
		this.data = data;
	}

}
