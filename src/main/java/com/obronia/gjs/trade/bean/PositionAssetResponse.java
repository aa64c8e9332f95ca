/*
 * Account snapshot response: money figures as doubles, a transferable amount kept as a string, and
 * the hold and entrust lists. It is the input to IPositionHeaderInfo.updateInfo, where header
 * items read what they show from it. Every field is only stored and returned; nothing here is
 * computed or checked.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class PositionAssetResponse extends BaseResponse {
	/**
	 * 净值->netValue 金币余额->balanceMoney 可用金币->enableMoney 风险系数->safeRate
	 * 冻结金币->freezeMoney 总盈亏->totalGain 占用总保证金
	 * ->occupancyMoney 可出金额->enableOutMoney 可转金额->transferAD
	 */

	private static final long serialVersionUID = 1728007730619721735L;
	/**
	 * Defaults to 0 when never set, and TradePositionAd shows itself only when this value is
	 * exactly 0, so a response lacking it makes that item appear.
	 */
	private double netValue;
	private double balanceMoney;
	private double enableMoney;
	private double safeRate;
	private double freezeMoney;
	private double totalGain;
	private double holdMarket;// 持仓市值
	/**
	 * Kept as a String, unlike the other amounts, and copied unchanged into TradePositionAd by its
	 * updateInfo.
	 */
	private String transferAD;// 可转金额AD值
	private double occupancyMoney;
	private double enableOutMoney;

	/* 持仓列表 */
	private List<PositionHoldInfo> holdList;

	/* 委托列表 */
	private List<DelegateItemInfo> entrustList;

	public double getNetValue() {
		return netValue;
	}

	public void setNetValue(double netValue) {
		this.netValue = netValue;
	}

	public double getEnableMoney() {
		return enableMoney;
	}

	public void setEnableMoney(double enableMoney) {
		this.enableMoney = enableMoney;
	}

	public double getFreezeMoney() {
		return freezeMoney;
	}

	public void setFreezeMoney(double freezeMoney) {
		this.freezeMoney = freezeMoney;
	}

	public double getEnableOutMoney() {
		return enableOutMoney;
	}

	public void setEnableOutMoney(double enableOutMoney) {
		this.enableOutMoney = enableOutMoney;
	}

	public double getBalanceMoney() {
		return balanceMoney;
	}

	public void setBalanceMoney(double balanceMoney) {
		this.balanceMoney = balanceMoney;
	}

	public double getSafeRate() {
		return safeRate;
	}

	public void setSafeRate(double safeRate) {
		this.safeRate = safeRate;
	}

	public double getTotalGain() {
		return totalGain;
	}

	public void setTotalGain(double totalGain) {
		this.totalGain = totalGain;
	}

	public double getOccupancyMoney() {
		return occupancyMoney;
	}

	public void setOccupancyMoney(double occupancyMoney) {
		this.occupancyMoney = occupancyMoney;
	}

	public double getHoldMarket() {
		return holdMarket;
	}

	public void setHoldMarket(double holdMarket) {
		this.holdMarket = holdMarket;
	}

	/**
	 * Returns the stored list itself, null when unset; callers that edit it change this response.
	 */
	public List<PositionHoldInfo> getHoldList() {
		return holdList;
	}

	public void setHoldList(List<PositionHoldInfo> holdList) {
		this.holdList = holdList;
	}

	public String getTransferAD() {
		return transferAD;
	}

	public void setTransferAD(String transferAD) {
		this.transferAD = transferAD;
	}

	/**
	 * Same as getHoldList: the stored list or null.
	 */
	public List<DelegateItemInfo> getEntrustList() {
		return entrustList;
	}

	public void setEntrustList(List<DelegateItemInfo> entrustList) {
		this.entrustList = entrustList;
	}

}
