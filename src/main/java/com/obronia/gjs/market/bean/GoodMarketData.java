/*
 * Mutable holder for a named list of goods entities with a full and a short name. It is filled
 * through setters, read through getters, and takes part in adapters through IDataType.
 */
package com.obronia.gjs.market.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.response.entity.content.GoodsEntity;

import java.util.List;

public class GoodMarketData implements IDataType {
	private List<GoodsEntity> data;
	private String name;
	private String short_name;

	public void setData(List<GoodsEntity> data) {
		this.data = data;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public List<GoodsEntity> getData() {
		return data;
	}

	public String getName() {
		return name;
	}

	public String getShort_name() {
		return short_name;
	}

	@Override
	public String getViewHandlerName() {
		return null;
	}
}
