/*
 * Single callback handing over the DayData whose status changed.
 */
package com.obronia.gjs.view.calendar;

import com.obronia.gjs.view.calendar.entity.DayData;

/**
 * Told by a DayData when it is set up or its selection changes.
 */
public interface DayDataStatusListener {

    void onStatusChanged(DayData dayData);
}
