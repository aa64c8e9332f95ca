/*
 * Formatting helpers: times from epoch values or digit strings, truncated numbers with 万/亿 units,
 * and a query URL built from a map. Each call creates its own SimpleDateFormat, so no state is
 * shared.
 */
package com.obronia.common.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class MiscUtil {
    //得到HH:mm 格式化时间字符串
    public static String getSimpleTimeStringHM(long time) {
        // time is in milliseconds and is shown in the default time zone.
        Date dateCreate = new Date(time);
        SimpleDateFormat myFmt2 = new SimpleDateFormat("HH:mm");
        myFmt2.setTimeZone(TimeZone.getDefault());
        return myFmt2.format(dateCreate);
    }

    //得到格式化时间字符串，time以秒为单位
    public static String getSimpleTimeFormat(long time, String formatStr) {
        // Unlike the HH:mm variant, time here is in seconds, hence the multiply by 1000.
        Date dateCreate = new Date(time * 1000);
        SimpleDateFormat myFmt2 = new SimpleDateFormat(formatStr);
        myFmt2.setTimeZone(TimeZone.getDefault());
        return myFmt2.format(dateCreate);
    }

    //得到HH:mm 格式化时间字符串
    public static String getSimpleTimeStringHM(String timeString) {
        // Treats the last four characters as hhmm, so a string ending in "0930" gives "09:30".
        // Fewer than four characters throws StringIndexOutOfBoundsException.
        String strTemp = timeString.substring(timeString.length() - 4, timeString.length());
        return (strTemp.substring(0, 2) + ":" + strTemp.substring(2, 4));
    }

    //得到yyyy-MM-dd 格式化时间字符串
    public static String getSimpleTimeStringDay(String timeString) {
        StringBuffer strTemp = new StringBuffer();
        // Needs at least eight characters, taken as four, two and two, joined by hyphens.
        strTemp.append(timeString.substring(0, 4)).append("-");
        strTemp.append(timeString.substring(4, 6)).append("-");
        strTemp.append(timeString.substring(6, 8));
        return strTemp.toString();
    }

    //按format1解析时间字符串，再按format2格式化
    public static String getSimpleTimeFormat(String date, String format1, String format2) {

        SimpleDateFormat format = new SimpleDateFormat(format1);
        Date d = null;
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            // When parsing fails, an empty string is returned.
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat format_1 = new SimpleDateFormat(format2);

        return format_1.format(d);
    }

    /**
     * 成交额汉字化处理
     *
     * @param num 处理的数值，10000以上以万或亿为单位
     * @param len 保留几位小数
     */
    public static String roundFormat2(float num, int len) {
        String temp = "";
        // Values below 10000, negatives included, get no unit. 123456 becomes 12.3456, which
        // prints as "12.34万" with len 2.
        if (num < 10000) {//都小于10000
            temp = "" + roundFormat(num, len);
        } else if (num >= 10000 && num < 100000000) {
            temp = roundFormat(num / 10000, len) + "万";
        } else {
            temp = roundFormat(num / 100000000, len) + "亿";
        }
        return temp;
    }

    /**
     * 截断浮点型
     *
     * @param num 需要处理的浮点值
     * @param len 保留几位小数
     */
    public static String roundFormat(float num, int len) {
        String strTemp = "";
        try {
            // String.valueOf keeps the float's short decimal form rather than its binary
            // expansion. NaN or infinity makes BigDecimal throw, and "" is returned.
            BigDecimal f1 = new BigDecimal(String.valueOf(num));
            f1 = f1.setScale(len, BigDecimal.ROUND_DOWN); // 直接舍弃
            strTemp = f1.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strTemp;
    }

    /**
     * 浮点型
     *
     * @param value 需要处理的浮点值
     * @param len 保留几位小数
     * @param m 舍入模式
     */
    public static String roundFormat(double value, int len, int m) {
        String strTemp = "";
        try {
            BigDecimal b = new BigDecimal(String.valueOf(value));
            // m is a BigDecimal rounding-mode int. An unknown mode throws inside the try, and ""
            // is returned.
            BigDecimal f1 = b.setScale(len, m);
            strTemp = f1.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strTemp;
    }

    /**
     * map转string
     *
     * @param url   地址
     * @param osMap 参数
     */
    public static String mapToString(final String url, final Map<String, String> osMap) {
        StringBuffer sb = new StringBuffer();
        sb.append(url).append("?");
        for (Map.Entry<String, String> entry : osMap.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Removes the trailing "&", or the "?" when the map is empty. Keys and values go in
        // unencoded, in the map's iteration order.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
