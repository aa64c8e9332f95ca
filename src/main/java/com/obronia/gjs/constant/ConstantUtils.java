/*
 * Holds app-wide constants: request parameter values, keys for third-party statistics, push and
 * bug-report services, banner position numbers, the default goods code and name, and two help-page
 * URLs built from the API base address.
 */
package com.obronia.gjs.constant;

import com.obronia.gjs.network.Urls;

public class ConstantUtils {
	
	public static final String REQ_PARAMS_VALUE = "hj";
	public static final String APP_JYS = "SJS";
	public static final int APP_TYPE = 1;
	public static final String BAIDU_STAT_KEY = "BAIDU_STAT_KEY_PLACEHOLDER";
	public static final String BUGTAGS_KEY = "BUGTAGS_KEY_PLACEHOLDER";
	public static final String BAIDU_PUSH_KEY = "BAIDU_PUSH_KEY_PLACEHOLDER";
	public static final String BAIDU_DEBUG_PUSH_KEY = "BAIDU_DEBUG_PUSH_KEY_PLACEHOLDER";
	public static final String UMENG_STAT_KEY = "UMENG_STAT_KEY_PLACEHOLDER";
	public static final String TINGYUN_STAT_KEY = "TINGYUN_STAT_KEY_PLACEHOLDER";
	

	public static final int INDEX_BANNER_TOP = 3;
	public static final int DISCOVER_BANNER_TOP = 11;
	public static final int INDEX_BANNER_BOTTOM_ADS = 4;
	

	
	public static final String APP_REQ_PARAM_VALUE_DEFAULT_GOODS_CODE = "mAu(T+D)";
	public static final String APP_REQ_PARAM_VALUE_DEFAULT_GOODS_NAME = "迷你黄金延期";
	/**
	 * Joins the goods code, a dot, APP_JYS and a trailing comma, so the result is "mAu(T+D).SJS,".
	 */
	public static final String APP_REQ_PARAM_VALUE_DEFAULT_GOODS =  APP_REQ_PARAM_VALUE_DEFAULT_GOODS_CODE + "." +APP_JYS +",";
	
	/**
	 * These two URLs are not final and are computed once, when the class initializes, from
	 * Urls.URL_API_BASIC; a later change to that base value does not reach them unless they are
	 * reassigned.
	 */
	public static String URL_HELP_TRADE_POSITION = Urls.URL_API_BASIC+"/appHtml/help1.8/holdSJS.html";
	public static String URL_HELP_TRADE_OPEN = Urls.URL_API_BASIC+"/appHtml/help1.8/openSJS.html";
	
}
