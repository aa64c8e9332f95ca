/*
 * Compares dotted version strings part by part as numbers, returning 1, -1 or 0.
 */
package com.lanvelix.cbframework.common.util;

/**
 * 比较点分版本号，如 1.2.10 大于 1.2.9。
 */
public class CBVersionCodeUtil {

    public static int compareVersionCode(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Missing parts count as 0, so 1.2 equals 1.2.0. 1.2.10 beats 1.2.9 because 10 > 9 as
            // numbers, not by text order.
            long va = i < pa.length ? parse(pa[i]) : 0;
            long vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            // A part that is not a number compares as 0, so 1.a equals 1.0.
            return 0;
        }
    }
}
