/*
 * Static helpers that format or cut a double to a given number of decimal places.
 */
package com.obronia.baselib.utils;

import java.text.DecimalFormat;

public class NumberUtils
{
    //格式化有效数字
    public static String decimalPlacesToStr(double f, int n)
    {
        Assert.judge(n>0, "有效位数需要>0");
        StringBuilder modelStr = new StringBuilder("#0.");
        for (int i = 0; i < n; i++)
        {
            modelStr.append("0");
        }
        // With n = 2 the pattern is "#0.00", so 3.14159 formats as "3.14".
        DecimalFormat df = new DecimalFormat(modelStr.toString());
        return df.format(f);
    }

    public static float decimalPlaces(double f, int n)
    {
        int multiple = (int) Math.pow(10, n);
        // Truncates toward zero: 3.149 with n = 2 gives 314 / 100 = 3.14.
        return (int) (f * multiple) * 1F / multiple;
    }

    public static double convert (double value)
    {
        // rint first rounds to a whole number, so 2.5 becomes 2.0, then 20, then 2.0.
        long l1 = Math.round(Math.rint(value) * 10 );    //四舍五入
        double ret = (double ) l1 / 10;
        return  ret;
    }
}
