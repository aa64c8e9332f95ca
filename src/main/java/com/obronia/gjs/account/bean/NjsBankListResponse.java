/*
 * Response body that extends BaseResponse and carries a list of GjsBankListEntity items under
 * result, the same element type GjsBankListResponse exposes through data.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.entity.GjsBankListEntity;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class NjsBankListResponse extends BaseResponse {

	private static final long serialVersionUID = -2301377354931085559L;
	private List<GjsBankListEntity> result;
	
	public void setResult(List<GjsBankListEntity> result) {
		this.result = result;
	}
	
	public List<GjsBankListEntity> getResult() {
		return result;
	}
}
