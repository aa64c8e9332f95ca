/*
 * Position header item for the transfer amount string, refreshed from PositionAssetResponse and
 * hidden until updateInfo finds a zero net value.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.TradePositionAdHandler;

/**
 * 持仓页面AD值
 */
public class TradePositionAd implements IDataType, IPositionHeaderInfo {

	private String transferAD;

	private boolean needShow = false;

	public String getTransferAD() {
		return transferAD;
	}

	public void setTransferAD(String transferAD) {
		this.transferAD = transferAD;
	}

	/**
	 * Uses exact double comparison, so 0.0 shows the item and 0.001 hides it; a null positionInfo
	 * throws NullPointerException.
	 */
	@Override
	public void updateInfo(PositionAssetResponse positionInfo) {
		/* 只有净值为0时候才需要显示 */
		needShow = positionInfo.getNetValue() == 0;
		transferAD = positionInfo.getTransferAD();
	}

	@Override
	public boolean needShow() {
		return needShow;
	}

	@Override
	public String getViewHandlerName() {
		return TradePositionAdHandler.class.getName();
	}
}
