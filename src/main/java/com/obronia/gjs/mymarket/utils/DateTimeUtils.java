/*
 * Formats Unix timestamps given in seconds as display strings, using a new SimpleDateFormat on
 * each call, which applies the JVM default time zone.
 */
package com.obronia.gjs.mymarket.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
	 // 时间戳转见面显示时间(HH:mm)
 public static String getKLineData(long time) {
        // Passes the value through a string and back, then converts seconds to milliseconds; 60
        // becomes 60000.
        Long timestamp = Long.parseLong(time + "") * 1000;
        return new SimpleDateFormat("HH:mm").format(new Date(timestamp));
    }
	 
	 //长按时显示的时间
	 public static String getCrossLineData(long time) {
	        Long timestamp = Long.parseLong(time + "") * 1000;
	        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
	    }
	 
	 //天线显示时间
	 public static String getCrossLineDayData(long time) {
	        Long timestamp = Long.parseLong(time + "") * 1000;
	        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
	    }

    // 上一条交易的头部时间
    public static String getTopData(int time){
        // Takes an int, so only second counts up to Integer.MAX_VALUE can be passed.
        Long timestamp = Long.parseLong(time + "") * 1000;
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(timestamp));
    }
    /**时间戳转月日*/
    public static String getKLineDayData(long time){
        Long timestamp = Long.parseLong(time + "") * 1000;
        return new SimpleDateFormat("MM-dd").format(new Date(timestamp));
    	
    }
}
