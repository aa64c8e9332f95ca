/*
 * Turns a false condition into an IllegalArgumentException, so a caller checks and fails in one
 * line.
 */
package com.obronia.baselib.utils;

/**
 * Stops with an IllegalArgumentException when a condition a caller relies on does not hold.
 */
public class Assert {

    public static void judge(boolean condition) {
        judge(condition, "assertion failed");
    }

    public static void judge(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
