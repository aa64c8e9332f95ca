/*
 * Response body that extends BaseResponse and carries a list of GjsBankListEntity items, read and
 * written through the data getter and setter.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.entity.GjsBankListEntity;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class GjsBankListResponse extends BaseResponse {

	private static final long serialVersionUID = -6866387510067467843L;
	private List<GjsBankListEntity> data;
	private List<GjsBankListEntity> result;

	public void setData(List<GjsBankListEntity> data) {
		this.data = data;
	}
	
	public List<GjsBankListEntity> getData() {
		return data;
	}
}
