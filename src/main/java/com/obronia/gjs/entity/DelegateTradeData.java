/*
 * Response type that carries one DelegateTrade payload on top of the BaseResponse fields.
 */
package com.obronia.gjs.entity;

import com.obronia.gjs.network.response.BaseResponse;

public class DelegateTradeData extends BaseResponse {
	
	private DelegateTrade data;

	public DelegateTrade getData() {
		return data;
	}

	public void setData(DelegateTrade data) {
		this.data = data;
	}

}
