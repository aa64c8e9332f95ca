/*
 * Response that turns pipe-delimited K-line rows into OHLCEntity objects once both the rows and a
 * positive volume hand unit are set; either setter may come first, because each one reruns the
 * parse.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class LastKlineResponse extends BaseResponse {
	private List<String> data;
	private int volHandUnit;

	private List<OHLCEntity> realInfoList = new ArrayList<OHLCEntity>();

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
		parserData();
	}

	public int getVolHandUnit() {
		return volHandUnit;
	}

	public void setVolHandUnit(int volHandUnit) {
		this.volHandUnit = volHandUnit;
		parserData();
	}

	public List<OHLCEntity> getRealInfoList() {
		return realInfoList;
	}

	/**
	 * Does nothing until volHandUnit is above zero and data is non-null; rows are appended to
	 * realInfoList, which is never cleared here.
	 */
	private void parserData() {
		if (volHandUnit <= 0 || data == null) {
			return;
		}
		for (String s : data) {
			// Needs 11 fields, two date strings then nine numbers; since split drops trailing
			// empty strings, a row ending in an empty field also throws
			// ArrayIndexOutOfBoundsException.
			String[] itemArray = s.split("\\|");
			OHLCEntity ohlc = new OHLCEntity();
			ohlc.setDate(itemArray[0]);
			ohlc.setShowKlineDate(itemArray[1]);
			ohlc.setOpen(Double.parseDouble(itemArray[2]));
			ohlc.setHigh(Double.parseDouble(itemArray[3]));
			ohlc.setLow(Double.parseDouble(itemArray[4]));
			ohlc.setClose(Double.parseDouble(itemArray[5]));
			ohlc.setAmount(Double.parseDouble(itemArray[6]));
			ohlc.setAmountPrice(Double.parseDouble(itemArray[7]));
			ohlc.setPxChange(Double.parseDouble(itemArray[8]));
			ohlc.setPxChangeRate(Double.parseDouble(itemArray[9]));
			ohlc.setPreClose(Double.parseDouble(itemArray[10]));
			ohlc.setVolHandUnit(volHandUnit);
			realInfoList.add(ohlc);
		}
	}
}
