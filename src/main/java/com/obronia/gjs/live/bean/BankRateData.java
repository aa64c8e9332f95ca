/*
 * Holds one central bank's interest rate entry as plain String fields. Its only behaviour is
 * getViewHandlerName, which names BankRateHandler as the view for this item.
 */
package com.obronia.gjs.live.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.live.viewhandler.BankRateHandler;

public class BankRateData implements IDataType {
	/**
	 * 各国央行利率
	 */
	private String id;//	是	主键
	private String bankCode;//	是	银行编码
	private String bankImgUrl;//	是	银行图标
	private String bankName;//	是	银行名称
	private String nextMeetingDate;//	是	下次议息时间
	/**
	 * rate and nextMeetingDate are Strings, so no parsing happens here. Sorting or doing
	 * arithmetic on them needs explicit conversion by the caller.
	 */
	private String rate;//	是	利率

	public String getId() {
		return id;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankImgUrl() {
		return bankImgUrl;
	}

	public String getBankName() {
		return bankName;
	}

	public String getNextMeetingDate() {
		return nextMeetingDate;
	}

	public String getRate() {
		return rate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankImgUrl(String bankImgUrl) {
		this.bankImgUrl = bankImgUrl;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setNextMeetingDate(String nextMeetingDate) {
		this.nextMeetingDate = nextMeetingDate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	/**
	 * Returns the fully qualified class name of BankRateHandler, which changes if that class is
	 * moved or renamed.
	 */
	@Override
	public String getViewHandlerName() {
		return BankRateHandler.class.getName();
	}
}
