package com.obronia.gjs.view;

import com.obronia.common.bean.TimeDataResponse;

/**
 * The time-share answer of one product: one DayTimeData per day asked for.
 */
public class OneTimesData extends TimeDataResponse {
}
