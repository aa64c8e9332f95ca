/*
 * Contract turning a countdown's remaining milliseconds into display text.
 */
package com.obronia.gjs.home.view.countdown;

import android.widget.TextView;

public interface DateFormatterIntf {

    public CharSequence formatTime(TextView countdownView, long millis);
}
