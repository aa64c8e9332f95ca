/*
 * Turns the first DayTimeData of the answer into a TimeData for the chart, splitting each row on
 * "|" and parsing its fields into an OHLCEntity; later days are not read.
 */
package com.obronia.gjs.view;

import com.obronia.common.bean.DayTimeData;
import com.obronia.common.bean.TimeDataResponse;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;

/**
 * The time-share answer of one product: one DayTimeData per day asked for.
 */
public class OneTimesData extends TimeDataResponse {

    /**
     * The first day of the answer as chart points, each row
     * "date|shown|open|high|close|low|amount|turnover|change|rate|previous close"; null when the
     * answer holds no day.
     */
    public TimeData getTimeData() {
        if (getData() == null || getData().isEmpty()) {
            return null;
        }
        DayTimeData day = getData().get(0);
        TimeData timeData = new TimeData();
        // The day's previous close and time are copied even when the day holds no rows.
        timeData.setLastClosePrice(day.getLastClosePrice());
        timeData.setTime(day.getTime());
        if (day.getData() != null) {
            for (String row : day.getData()) {
                // The pipe is escaped because split takes a regular expression.
                String[] itemArray = row.split("\\|");
                // Rows with fewer than 11 fields are skipped, and any fields past the eleventh are
                // ignored.
                if (itemArray.length < 11) {
                    continue;
                }
                OHLCEntity ohlc = new OHLCEntity();
                ohlc.setDate(itemArray[0]);
                ohlc.setShowKlineDate(itemArray[1]);
                // A field that is not a number throws NumberFormatException out of the method,
                // which ends the whole conversion.
                ohlc.setOpen(Double.parseDouble(itemArray[2]));
                ohlc.setHigh(Double.parseDouble(itemArray[3]));
                ohlc.setClose(Double.parseDouble(itemArray[4]));
                ohlc.setLow(Double.parseDouble(itemArray[5]));
                ohlc.setAmount(Double.parseDouble(itemArray[6]));
                ohlc.setAmountPrice(Double.parseDouble(itemArray[7]));
                ohlc.setPxChange(Double.parseDouble(itemArray[8]));
                ohlc.setPxChangeRate(Double.parseDouble(itemArray[9]));
                ohlc.setPreClose(Double.parseDouble(itemArray[10]));
                // Every point gets the answer's own hand unit from getVolHandUnit.
                ohlc.setVolHandUnit(getVolHandUnit());
                timeData.getDataList().add(ohlc);
            }
        }
        return timeData;
    }
}
