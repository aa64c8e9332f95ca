/*
 * Chart period codes: each constant carries an int code from 0 to 15 in declaration order. value()
 * hands that code out, and valueOf(int) turns a stored code back into its constant, so the two
 * undo each other for every code in range.
 */
package com.obronia.common.utils;

public enum CYCLE {
    CYCLE_MIN1(0), CYCLE_MIN3(1), CYCLE_MIN5(2), CYCLE_MIN15(3), CYCLE_MIN30(4), CYCLE_HOUR1(5), CYCLE_HOUR2(
            6), CYCLE_HOUR4(7), CYCLE_HOUR6(8), CYCLE_HOUR12(9), CYCLE_DAY1(10), CYCLE_DAY3(11), CYCLE_DAY5(12), CYCLE_WEEK(13), CYCLE_MONTH(
            14), CYCLE_YEAR(15);

    /**
     * Overloads the enum's built-in valueOf(String). Any int outside 0..15, such as -1 or 16,
     * returns null rather than throwing, so callers must check the result.
     */
    public static CYCLE valueOf(int value) {
        CYCLE res;
        switch (value) {
            case 0:
                res = CYCLE_MIN1;
                break;
            case 1:
                res = CYCLE_MIN3;
                break;
            case 2:
                res = CYCLE_MIN5;
                break;
            case 3:
                res = CYCLE_MIN15;
                break;
            case 4:
                res = CYCLE_MIN30;
                break;
            case 5:
                res = CYCLE_HOUR1;
                break;
            case 6:
                res = CYCLE_HOUR2;
                break;
            case 7:
                res = CYCLE_HOUR4;
                break;
            case 8:
                res = CYCLE_HOUR6;
                break;
            case 9:
                res = CYCLE_HOUR12;
                break;
            case 10:
                res = CYCLE_DAY1;
                break;
            case 11:
                res = CYCLE_DAY3;
                break;
            case 12:
                res = CYCLE_DAY5;
                break;
            case 13:
                res = CYCLE_WEEK;
                break;
            case 14:
                res = CYCLE_MONTH;
                break;
            case 15:
                res = CYCLE_YEAR;
                break;
            default:
                res = null;
        }
        return res;
    }

    public int value() {
        return value;
    }

    /**
     * The initializer 0 is always overwritten, because every constant passes its own code to the
     * constructor.
     */
    private int value = 0;

    CYCLE(int value) {
        this.value = value;
    }

}
