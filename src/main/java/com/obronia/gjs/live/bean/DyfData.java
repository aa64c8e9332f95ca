/*
 * Stores a date as a long together with two direction Strings, and names DYFHandler as its view.
 * The class has no logic beyond the accessors.
 */
package com.obronia.gjs.live.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.live.viewhandler.DYFHandler;

public class DyfData implements IDataType {
	/**
	 * 多空分析
	 */
	private long dyfDate;
	/**
	 * The directions are free Strings and are not checked, so any value set here is passed on
	 * unchanged.
	 */
	private String agDirection;
	private String auDirection;

	public void setAgDirection(String agDirection) {
		this.agDirection = agDirection;
	}

	public void setAuDirection(String auDirection) {
		this.auDirection = auDirection;
	}

	public void setDyfDate(long dyfDate) {
		this.dyfDate = dyfDate;
	}

	public long getDyfDate() {
		return dyfDate;
	}

	public String getAgDirection() {
		return agDirection;
	}

	public String getAuDirection() {
		return auDirection;
	}

	@Override
	public String getViewHandlerName() {
		return DYFHandler.class.getName();
	}
}
