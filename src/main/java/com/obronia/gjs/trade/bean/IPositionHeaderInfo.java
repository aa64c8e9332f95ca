/*
 * Position header list items refreshed from PositionAssetResponse and reporting whether to
 * display.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;

public interface IPositionHeaderInfo extends IDataType {

	public void updateInfo(PositionAssetResponse positionInfo);

	public boolean needShow();

}
