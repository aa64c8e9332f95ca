/*
 * Formats the remaining time for CountdownTextView by literal token replacement in the pattern.
 */
package com.obronia.gjs.home.view.countdown;

import android.widget.TextView;

/**
 * Writes a span of time into a pattern: HH, mm and ss stand for its hours, minutes and seconds,
 * two digits each; hours are not cut at a day.
 */
public class DefaultDateFormatter implements DateFormatterIntf {

    private final String pattern;

    public DefaultDateFormatter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public CharSequence formatTime(TextView countdownView, long millis) {
        // Fractions of a second are dropped: 3725999 ms gives 3725 s, so the pattern "HH:mm:ss"
        // yields 01:02:05.
        long seconds = millis / 1000;
        return pattern.replace("HH", twoDigits(seconds / 3600))
                .replace("mm", twoDigits(seconds / 60 % 60))
                .replace("ss", twoDigits(seconds % 60));
    }

    private static String twoDigits(long value) {
        // Pads only values below 10, so 100 hours or more print as three or more digits.
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
