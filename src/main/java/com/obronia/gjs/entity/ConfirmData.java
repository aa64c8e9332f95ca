/*
 * Response type that adds one boolData payload, read through isData and set through setData, to
 * BaseResponse.
 */
package com.obronia.gjs.entity;

import com.obronia.gjs.network.response.BaseResponse;

public class ConfirmData extends BaseResponse {
	private static final long serialVersionUID = -8568439901462466823L;
	
	private boolData data;

	public boolData isData() {
		return data;
	}

	public void setData(boolData data) {
		this.data = data;
	}

}
