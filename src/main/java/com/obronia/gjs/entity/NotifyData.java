/*
 * Response type that adds one NotifyList payload, null until setData is called, to the
 * BaseResponse fields.
 */
package com.obronia.gjs.entity;

import com.obronia.gjs.network.response.BaseResponse;

public class NotifyData extends BaseResponse {
	private static final long serialVersionUID = -7937489403407101641L;

	private NotifyList data;

	public NotifyList getData() {
		return data;
	}

	public void setData(NotifyList data) {
		this.data = data;
	}

}
