/*
 * Single callback taking the changed day as a Calendar, plus a flag telling old from new.
 */
package com.obronia.gjs.view.calendar;

import java.util.Calendar;

/**
 * Told when the selected day of a calendar changes: the day that lost the selection comes with
 * primary false, the newly selected day with primary true.
 */
public interface OnSelectedChangedListener {

    void onSelectedChanged(Calendar date, boolean primary);
}
