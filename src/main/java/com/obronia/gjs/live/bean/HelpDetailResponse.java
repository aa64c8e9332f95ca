/*
 * Wraps a single HelpItem as the data payload of a BaseResponse.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

public class HelpDetailResponse extends BaseResponse{

	private HelpItem data;

	public void setData(HelpItem data) {
		this.data = data;
	}

	public HelpItem getData() {
		return data;
	}
}
