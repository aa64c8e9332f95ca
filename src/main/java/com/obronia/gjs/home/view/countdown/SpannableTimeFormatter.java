/*
 * Wraps another DateFormatterIntf and colours its output one character at a time, and a Builder
 * fills in the inner formatter and the four colours. formatTime takes the inner formatter's text,
 * then gives each character one background span and one foreground span, chosen by whether the
 * character is a digit.
 */
package com.obronia.gjs.home.view.countdown;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Colours the text of another formatter: digits in the number colours, all else in the split
 * colours.
 */
public class SpannableTimeFormatter implements DateFormatterIntf {

    /**
     * Must be set through the Builder before formatTime runs, since formatTime calls it without a
     * null check.
     */
    private DateFormatterIntf formatter;
    /**
     * A colour that is never set stays 0.
     */
    private int numBackgroundColor;
    private int numForgroundColor;
    private int splitBackgroundColor;
    private int splitForgroundColor;

    private SpannableTimeFormatter() {
    }

    @Override
    public CharSequence formatTime(TextView countdownView, long millis) {
        CharSequence text = formatter.formatTime(countdownView, millis);
        SpannableString spannable = new SpannableString(text);
        // Spans are set per character: in "01:05" the four digits get the number colours and the
        // colon gets the split colours.
        for (int i = 0; i < text.length(); i++) {
            boolean digit = Character.isDigit(text.charAt(i));
            spannable.setSpan(new BackgroundColorSpan(digit ? numBackgroundColor : splitBackgroundColor),
                    i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(digit ? numForgroundColor : splitForgroundColor),
                    i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static class Builder {
        /**
         * The setters write straight into this single instance and build() hands it out, so setter
         * calls made after build() still change the built formatter.
         */
        private final SpannableTimeFormatter result = new SpannableTimeFormatter();

        public Builder setFormatter(DateFormatterIntf formatter) {
            result.formatter = formatter;
            return this;
        }

        public Builder setNumBackgroundColor(int color) {
            result.numBackgroundColor = color;
            return this;
        }

        public Builder setNumForgroundColor(int color) {
            result.numForgroundColor = color;
            return this;
        }

        public Builder setSplitBackgroundColor(int color) {
            result.splitBackgroundColor = color;
            return this;
        }

        public Builder setSplitForgroundColor(int color) {
            result.splitForgroundColor = color;
            return this;
        }

        public SpannableTimeFormatter build() {
            return result;
        }
    }
}
