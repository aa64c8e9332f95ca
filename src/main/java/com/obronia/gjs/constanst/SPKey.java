/*
 * Collects string keys for named entries such as user details, configuration switches, chart
 * settings and chat credentials, all as static final constants with literal values that javac
 * copies into the classes that read them. Changing a value leaves anything already saved under the
 * old string out of reach through the constant. The indicator keys share names such as MA_N1,
 * KDJ_K and MACD_LONG with the int periods in Fields.
 */
package com.obronia.gjs.constanst;

public class SPKey {

	public static final String INIT = "init";
	public static final String SP_UPGRADE = "sp_upgrade";
	public static final String LAST_VERSION = "last_version";
	public static final String APP_EXIT = "app_exit";
	public static final String APP_UPDATE_KEY = "update_app_key";
	public static final String USER_UID = "user_uid";
	public static final String USER_NICK_NAME = "user_nick_name";
	public static final String USER_NAME = "user_name";
	public static final String USER_PHONE = "user_phone";
	public static final String USER_PIC = "user_pic";
	public static final String USER_AVATARPIC = "avatarPic";
	/**
	 * USER_PWD holds "user_pwd", the same string as Fields.FIELD_USER_PASSWORD. They live in
	 * separate classes, and the shared string alone does not tie them together.
	 */
	public static final String USER_PWD = "user_pwd";
	public static final String USER_TOKEN = "user_token";
	public static final String USER_CID = "user_cid";
	public static final String USER_LOGINKEY = "user_loginkey";
	public static final String PKEY_SID = "sid";
	public static final String BIND_CID_STATUS = "bind_cid_status";
	/**
	 * TRADE_HINT is the only value here that ends in an underscore.
	 */
	public static final String TRADE_HINT = "trade_hint_";
	public static final String TRADE_LAST_STATE = "trade_last_state";
	public static final String TRADE_POSITION_SELL_COUNT = "trade_position_sell_count";// 当前持仓的计数记录
	public static final String TRADE_POSITION_SELL_PRICE = "trade_position_sell_price";// 当前持仓的价格记录

	public static final String CONFIG_TRADEPWD = "config_tradepwd";
	public static final String CONFIG_PRODUCT = "exchange_product";
	public static final String CONFIG_LOCAL_CODE_STRING = "config_local_code_string";
	public static final String CONFIG_NEGATIVE_CODE_STRING = "config_negative_code_string";
	public static final String CONFIG_TRANSFOR_ERROR = "config_transfor_error";
	public static final String CONFIG_SJS_SHOWTIPS = "config_sjs_showtips";

	public static final String CONFIG_FUTURES_CURRENCY = "config_futures_currency";
	public static final String CONFIG_HANGQING_REFRESH = "config_hangqing_refresh";

	public static final String USE_TEST = "use_test";
	public static final String USE_DEFAULT_TEST = "use_default_test";

	// 首页广告
	public static final String BANNER = "banner";

	/**
	 * HOT_GOODS is "hotgoods", with no underscore, although its constant name has one;
	 * HOT_GOODS_FLAG builds on that same spelling.
	 */
	public static final String HOT_GOODS = "hotgoods";
	public static final String HOT_GOODS_FLAG = "hotgoods_flag";
	public static final String POR = "por";

	public static final String KLINE_DAYMODE = "kline_daymode"; // 日K周期

	/**
	 * WR1 and WR2 line up with Fields.WR_N1 and WR_N2 only by position, since their names follow
	 * no shared pattern.
	 */
	public static final String WR1 = "wr1";
	public static final String WR2 = "wr2";

	public static final String CONFIG_COLOR_MODE = "config_color_mode";
	public static final String CONFIG_GESTURE = "config_gesture";

	public static final String CONFIG_GESTURE_ERROR_NUM = "config_gesture_error_num";

	public static final String LAST_EXCHANGE = "lastExchange";
	public static final String MA_N1 = "ma_n1";
	public static final String MA_N2 = "ma_n2";
	public static final String MA_N3 = "ma_n3";

	/**
	 * HOMEACTIVITY_SHOWTIME_KEY is the only value written in upper case, identical to its constant
	 * name.
	 */
	public static final String HOMEACTIVITY_SHOWTIME_KEY = "HOMEACTIVITY_SHOWTIME_KEY";

	public static final String PUSH_SWITCH = "push_switch";// 推送通知栏开关


	public static final String NEED_SUGGESTION = "need_suggestion";// 是否需要展示推荐

	public static final String KDJ_K = "kdj_k";
	public static final String KDJ_D = "kdj_d";
	public static final String KDJ_J = "kdj_j";

	/**
	 * The MACD, BOLL and RSI keys use "duration" and "offset" where Fields uses MACD, BOLL_N1/N2
	 * and RSI_N1 to RSI_N3, so pairing a key with its int default goes by position, not by name.
	 */
	public static final String MACD_DURATION = "macd_duration";
	public static final String MACD_LONG = "macd_long";
	public static final String MACD_SHORT = "macd_short";

	public static final String BOLL_OFFSET = "boll_offset";
	public static final String BOLL_DURATION = "boll_duration";

	public static final String RSI_DURATION1 = "rsi_duration1";
	public static final String RSI_DURATION2 = "rsi_duration2";
	public static final String RSI_DURATION3 = "rsi_duration3";

	public static final String NIM_ACCOUNT = "nim_account";
	public static final String NIM_TOKEN = "nim_token";
	
	public static final String MARKET_SHIT = "market_shit";

	/**
	 * MOBILE holds "mobile", the same string as Fields.FIELD_MOBILE.
	 */
	public static final String MOBILE = "mobile";

}
