/*
 * Holds one ETF holding record, with every field a String, and names ETFHandler as its view.
 */
package com.obronia.gjs.live.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.live.viewhandler.ETFHandler;

public class EtfData implements IDataType {
	/**
	 * ETF 持仓
	 */
	private String changeTon;
	private String date;
	private String id;
	private String netHoldOunce;
	private String netHoldTon;
	private String prodCode;
	private String totalValue;

	public void setChangeTon(String changeTon) {
		this.changeTon = changeTon;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNetHoldOunce(String netHoldOunce) {
		this.netHoldOunce = netHoldOunce;
	}

	public void setNetHoldTon(String netHoldTon) {
		this.netHoldTon = netHoldTon;
	}

	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public String getChangeTon() {
		return changeTon;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public String getNetHoldOunce() {
		return netHoldOunce;
	}

	public String getNetHoldTon() {
		return netHoldTon;
	}

	public String getProdCode() {
		return prodCode;
	}

	public String getTotalValue() {
		return totalValue;
	}

	/**
	 * Returns the fully qualified name of ETFHandler through Class.getName.
	 */
	@Override
	public String getViewHandlerName() {
		return ETFHandler.class.getName();
	}
}
