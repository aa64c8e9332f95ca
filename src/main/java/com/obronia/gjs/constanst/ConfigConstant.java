/*
 * Collects app-wide constants as static fields of one class: request and response field names,
 * Handler message codes, durations in milliseconds, local storage and Intent extra keys, custom
 * URL schemes, web addresses and asset paths. Most fields are static final literals that the
 * compiler can inline into callers. Some are plain mutable statics shared by the whole process,
 * such as the toast timestamps, the image sizes, the phone pattern, the URL strings and the two
 * bank-list JSON strings, and any code may reassign them. Several URLs are built from
 * Urls.URL_API_BASIC once, when this class is initialised. There are no methods and no required
 * call order.
 */
package com.obronia.gjs.constanst;

import com.obronia.gjs.network.Urls;

import java.util.regex.Pattern;

/**
 * 配置常量配置（长期不变更型）
 *
 */
public class ConfigConstant {

	// 是否是测试地址
	public static final boolean isDebuge = false;

	// 上次提示时间
	public static long TOAST_LAST_SHOW_TIME = 0L;

	/**
	 * Works like TOAST_LAST_SHOW_TIME above but is kept separately for the long toast. It starts
	 * at 0L, and any caller may overwrite it because it is not final.
	 */
	public static long TOAST_LONG_LAST_SHOW_TIME = 0L;

	// GJS APP
	public static final String GJS_APP = "2";

	// 应用渠道名称
	public static final String APP_CHANNEL_NAME = "obronia";

	// 交易所英文名称
	public static final String EXCHANGE_NAME = "nfwjs";

	// 测试渠道名称
	public static final String TEST_APP_CHANNEL_NAME = "huobi";

	// 测试接口deviceId字段名称
	public static final String TEST_FIELD_DEVICEID = "deviceId";

	// 测试接口userAgent字段名称
	public static final String TEST_FIELD_USERAGENT = "userAgent";

	// 测试接口channel字段名称
	public static final String TEST_FIELD_CHANNEL_NAME = "channel_name";

	/**
	 * Holds a fixed user-agent value. It is separate from FIELD_USERAGENT, which is only the key
	 * under which a user-agent is stored.
	 */
	public static final String USER_AGENT = "M:huobiapp:phone:android";

	// 渠道
	public static final String FIELD_CHANNEL = "channel";

	/**
	 * Sits with FIELD_CHANNEL as a plain key that has no "field_" prefix, unlike FIELD_DEVICEID
	 * and the keys that follow.
	 */
	public static final String FIELD_MOBILE = "mobile";

	// 默认图片宽度
	public static int IMAGE_DEFAULT_WIDTH = 640;

	// 默认图片高度
	public static int IMAGE_DEFAULT_HEIGHT = 300;

	// deviceId
	public static final String FIELD_DEVICEID = "field_deviceid";

	// userAgent
	public static final String FIELD_USERAGENT = "field_useragent";

	// 语言
	public static final String FIELD_LANG = "field_lang";

	/**
	 * This storage key uses the same "field_" prefix as FIELD_DEVICEID, FIELD_USERAGENT and
	 * FIELD_LANG.
	 */
	public static final String FIELD_VERSION = "field_version";

	/**
	 * This is another "field_"-prefixed storage key, and it sits next to the version key.
	 */
	public static final String FIELD_SHOW_SJSTIPS = "field_show_sjstips";

	/**
	 * The language tag uses an underscore, the same shape that Locale.toString() gives for a
	 * locale with a country, for example "zh_CN".
	 */
	public static final String LANG_TYPE_ZH_CN = "zh_CN";

	/**
	 * This is the English counterpart of LANG_TYPE_ZH_CN and has the same underscore format.
	 */
	public static final String LANG_TYPE_EN_US = "en_US";

	// 接口用户token字段名称
	public static final String REQ_FIELD_TOKEN = "token";

	/**
	 * It holds the same text, "token", as REQ_FIELD_TOKEN, so a lookup with either key reaches the
	 * same entry.
	 */
	public static final String FIELD_TOKEN = "token";

	// 默认刷新时间
	public static final int POLLTIME = 60000;

	// 成功响应码
	public static final int CODE_OK = 200;

	// 参数错误响应码
	public static final int CODE_PARAM_ERROR = 601;
	// 系统错误响应码
	public static final int CODE_SERVER_ERROR = 701;
	// 数据错误响应码
	public static final int CODE_DATA_ERROR = 615;
	// 失败状态码
	public static final int STATUS_FAIL = Integer.MAX_VALUE;
	// 成功响应码
	public static final int STATUS_OK = 0;
	// 错误响应码
	public static final int STATUS_ERROR = 1;
	// 期货货币模型 可用现金
	public static final int FUTURES_CURRENCY_MONEY = 0;
	// 期货货币模型 保证金数
	public static final int FUTURES_CURRENCY_DIGIT = 1;

	// handler 委托消息
	public static final int GET_DO_ENTRUST = 623;
	// handler 撤单消息
	public static final int GET_DO_ENTRUST_CANCEL = 624;
	// 参数设置变更
	public static final int REFRESH_PARAMS = 625;

	// 交易按钮切换消息
	public static final int TRADE_BTN_SWITCHER = 370;
	// 交易按钮切换延迟时间
	public static final long TRADE_BTN_SWITCHER_DELAY_TIME = 1500;

	// 查询开户错误次数及错误时间返回
	public static final int QUERY_OPENLIMIT_SUCCESS = 371;

	// 提交开户成功消息
	public static final int POST_OPEN_ACCOUNT_SUCCESS = 372;

	public static final int NINE_CONSTANT = 300;

	public static final int OPEN_NEW_WAY = 212;

	// 提示显示时长
	public static final long TIPS_DURATION = 10000;

	// 滚动信息滚动时间
	public static final long TICKER_SHOW_DURATION = 3000;

	// 收益百分比滚动时间
	public static final long GAIN_SHOW_DURATION = 5000;
	// 一秒时长
	public static final long TIME_ONE_DURATION = 1000;

	/**
	 * It equals TIME_ONE_DURATION in value but is an int, not a long, so it can be passed where an
	 * int timeout is required.
	 */
	public static final int ONE_SECOND_TIMEOUT = 1000;

	/**
	 * This is five seconds in milliseconds, as an int.
	 */
	public static final int FIVE_SECOND_TIMEOUT = 5000;

	/**
	 * This is thirty seconds in milliseconds, which is half of NET_DATA_WAIT_TIMEOUT.
	 */
	public static final int THIRTY_SECOND_TIMEOUT = 30000;

	public static final long SOCKET_REFRESH_FREQUENCY = 300;

	/**
	 * Upload result code. Its value 0 is the same number as STATUS_OK.
	 */
	public static final int IMAGE_UPLOAD_SUCCESS = 0;
	/**
	 * This failure code is 1, the same number as STATUS_ERROR, so the two result codes differ by
	 * one.
	 */
	public static final int IMAGE_UPLOAD_ERROR = 1;

	// toast显示时长
	public static final long TOAST_DURATION_TIME = 3000;
	/**
	 * The long toast lasts 10000 ms, which is more than three times the 3000 ms of
	 * TOAST_DURATION_TIME and equal to TIPS_DURATION.
	 */
	public static final long TOAST_LONG_DURATION_TIME = 10000;

	// 首页广告显示时间
	public static final long HOMEACTIVITY_SHOW_DURATION = 0;

	/**
	 * It is 5000 ms, while HOMEACTIVITY_SHOW_DURATION above is 0.
	 */
	public static final long HOMEACTIVITY_SHOW_TimeIntevel = 5000;

	// TOGGLE btn 选择id
	public static final int TOGGLE_BTN_ID_A = 0x11111111;
	// TOGGLE btn 选择id
	public static final int TOGGLE_BTN_ID_B = 0x11111112;

	// 网络类型
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	/**
	 * The codes after NETWORK_TYPE_UNKNOWN (0) run from 1 to 6 with no gaps or repeats, so each
	 * can serve as its own switch label.
	 */
	public static final int NETWORK_TYPE_NO = 1;
	public static final int NETWORK_TYPE_YES = 2;
	public static final int NETWORK_TYPE_WIFI = 3;
	/**
	 * LOW, MID and HEIGHT are 4, 5 and 6, in ascending order of their names.
	 */
	public static final int NETWORK_TYPE_LOW = 4;
	public static final int NETWORK_TYPE_MID = 5;
	public static final int NETWORK_TYPE_HEIGHT = 6;

	/**
	 * The three password lengths are ordered MIN 8 < MID 10 < MAX 20.
	 */
	public static final int PASSWORD_SIZE_MAX = 20;
	public static final int PASSWORD_SIZE_MID = 10;
	public static final int PASSWORD_SIZE_MIN = 8;
	/**
	 * It is 3, a separate base value used alongside the length bounds above.
	 */
	public static final int PASSWORD_SCORE_BASE = 3;

	// 手机号格式：1开头的11位数字
	public static Pattern phonePattern = Pattern.compile("1[0-9]{10}");

	/**
	 * This is a SimpleDateFormat-style pattern. Capital MM means month and lower-case mm means
	 * minute. It formats to 16 characters (4+1+2+1+2+1+2+1+2) and has no seconds.
	 */
	public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

	/*********************** 交易模块 ************************/

	// 交易时向市场跳转
	public static final int TRADE_TO_MARKET = 103;

	// 请求验证码间隔
	public static final int AUTH_CODE_TIMEOUT = 30;

	// 退出等待时长
	public static final int EXIT_WAIT_TIMEOUT = 3000;

	// 启动等待时长
	public static final int START_WAIT_TIMEOUT = 1500;

	// 过程等待回调时长定义
	public static final int NET_SESSION_WAIT_TIMEOUT = 8000;
	/**
	 * It is 8000 ms, the same value as NET_SESSION_WAIT_TIMEOUT above and NET_WAIT_TIMEOUT_FUTURE
	 * further down.
	 */
	public static final int NET_CON_WAIT_TIMEOUT = 8000;
	/**
	 * It is an int number of milliseconds (20 s), the type that Volley's DefaultRetryPolicy takes
	 * for its initial timeout.
	 */
	public static final int VOLLEY_REQUEST_TIMEOUT = 20000;

	/**
	 * 300000 ms is five minutes (5 × 60 × 1000).
	 */
	public static final int WAVELOCK_TIMEOUT = 300000;

	/**
	 * At 200 ms, this is the shortest duration in this group.
	 */
	public static final int WEB_PROGRASS_TIMEOUT = 200;
	// 网络会话超时消息
	public static final int NET_SESSION_TIMEOUT = 806;
	// K线请求超时消息
	public static final int KLINE_SERVER_TIMEOUT = 801;
	// 概览请求超时消息
	public static final int OVERVIEW_SERVER_TIMEOUT = 802;
	// 最新K线请求超时消息
	public static final int LASTKLINE_SERVER_TIMEOUT = 803;
	// 网络连接超时消息
	public static final int NET_CONNECT_TIMEOUT = 804;

	/**
	 * Message code 805 falls inside the 801–809 block of timeout and refresh codes, so it must
	 * stay distinct from its neighbours there.
	 */
	public static final int NET_DATA_CONNECT_TIMEOUT = 805;

	// 数据请求等待时长
	public static final int NET_DATA_WAIT_TIMEOUT = 60000;
	// 光标高亮消息
	public static final int MESSAGE_CURSOR_LIGHT = 809;
	// 定时查询订单数 触发消息
	public static final int MESSAGE_GET_CURRENT_ORDER_COUNT = 808;

	// 查询委托单数间隔时间 10秒
	public static final int GET_ORDER_COUNT_TIMEOUT = 10000;

	// trade tab 广告 显示方式 (获取返回广告列表时对其广告显示方式进行界定 如果是Web alalog窗口模式)
	// 0 表示窗口模式 1 表示向远处面板追加广告条模式
	public static final int AD_MODE_WEB = 0;
	/**
	 * Only two modes are defined, 0 for the web window and 1 for the panel strip, so a check for
	 * one of them decides the mode.
	 */
	public static final int AD_MODE_PANEL = 1;
	/**
	 * This and the next three strings name user classes for ads. Each one's text matches its
	 * constant name in camel case.
	 */
	public static final String AD_LOGINUSER = "loginUser";
	public static final String AD_GOLDUSER = "goldUser";
	public static final String AD_ACCOUNTUSER = "accountUser";
	public static final String AD_NOTLOGGED = "notLogged";

	// 测试使用
	public static final String TEST_INDEX_ACTIVITY_URL = "http://m.test.example/ad_management_api/get_app_ad_list";

	/*********************** 行情模块 ************************/

	// 应用崩溃标记
	public static final int APP_CRASH_DOWN = 1;

	// 热门商品默认值
	public static final String DEFAULT_HOTGOODS_VALUE = "0";

	/**
	 * The limit is 6, and the "_NEW" variant below is 5.
	 */
	public static final int DEFAULT_MAX_HOT_GOODS_NUM = 6;

	/**
	 * This storage key holds the hot goods list. HOT_GOODS_NEEDSORT below is a separate key that
	 * flags whether that list needs sorting.
	 */
	public static final String HOT_GOODS_LIST = "hotgoodslist";

	public static final String HOT_GOODS_NEEDSORT = "hotgoodsneedsort";

	/**
	 * It is one less than DEFAULT_MAX_HOT_GOODS_NUM.
	 */
	public static final int DEFAULT_MAX_HOT_GOODS_NUM_NEW = 5;

	/**
	 * It sits in the 620–625 Handler code block with REFRESH_TODAY_ENTRUST (620), GET_GOODS_LIST
	 * (621) and the entrust codes (623–625), and all six values are distinct.
	 */
	public static final int REFRESH_BUYSELL_DATA = 622;

	// 实时刷新今日委托
	public static final int REFRESH_TODAY_ENTRUST = 620;

	/**
	 * Code 621 lies between REFRESH_TODAY_ENTRUST (620) and REFRESH_BUYSELL_DATA (622).
	 */
	public static final int GET_GOODS_LIST = 621;

	/**
	 * 5 is the same count as DEFAULT_MAX_HOT_GOODS_NUM_NEW, but the two are independent fields.
	 */
	public static final int SHOW_TOP_ORDER_NUM = 5;

	/**
	 * Prices use 2 decimal places, so a price is shown in the form 12.35.
	 */
	public static final int FLOAT_PRICE_POINT_LEN = 2;
	/**
	 * Amounts use 4 decimal places, the same as amountDotLength further down, so an amount is
	 * shown in the form 0.1235.
	 */
	public static final int FLOAT_AMOUNT_POINT_LEN = 4;

	/**
	 * This key's text matches its constant name exactly, and the same is true of commissionRatio
	 * on the next line.
	 */
	public static final String amountRatio = "amountRatio";
	public static final String commissionRatio = "commissionRatio";
	// moving average 平均数计数控制
	public static final int MA_N = 20;

	/**************** 参数 **************/

	// **************** K线界面查询控制 **************** /
	public static final String target_MA = "MA";
	/**
	 * The value is "BOLL", one of three indicator names beside target_MA.
	 */
	public static final String target_BOLL = "BOLL";
	/**
	 * The value is "CLOSE", the third of the indicator names that begin with target_.
	 */
	public static final String target_CLOSE = "CLOSE";

	// 客服电话
	public static final String HUOBI_SERVICE_CALL_PHONENUMBER = "4009009996";
	/**
	 * The "tel:" scheme is prepended to the raw digits so that the string can be parsed as a
	 * dialable URI. Because both parts are compile-time constants, the join happens at compile
	 * time.
	 */
	public static final String HUOBI_SERVICE_CALL = "tel:" + HUOBI_SERVICE_CALL_PHONENUMBER;
	/**
	 * This dashed form is for display and must carry the same digits as
	 * HUOBI_SERVICE_CALL_PHONENUMBER, because the two are separate literals.
	 */
	public static final String HUOBI_SERVICE_CALL_PHONENUMBER_STR = "400-900-9996";

	/**
	 * These absolute web addresses are fixed at compile time. They do not depend on
	 * Urls.URL_API_BASIC.
	 */
	public static final String HUOBI_INFO_URL = "https://m.huobi.com/newappgate/news/newsList.do";
	public static final String HUOBI_M_BASE = "https://mobile.huobi.com/";
	public static final String HUOBI_MARKET_URL_SLOW = "http://hq.huobi.com";

	// 用户协议
	public static final String HUOBI_USER_PROTOCOL_URL = "https://mobile.huobi.com/user_protocol.php";

	/**
	 * Both URL and PARAM_URL below hold "url", so either key reads or writes the same extra.
	 */
	public static final String URL = "url";

	/**
	 * This flag key marks entry from the open-account page. FROM_ACCOUNT_PAGE below is a separate
	 * key.
	 */
	public static final String FROM_OPEN_ACCOUNT_PAGE = "fromopenaccountpage";

	public static final String FROM_ACCOUNT_PAGE = "fromaccountpage";

	// 返回标题
	public static final String PARAM_TITLE_BACK = "title_back";
	// 标题名字
	public static final String PARAM_TITLE = "title";

	// html变量
	public static final String PARAM_URL = "url";
	// 本地变量
	public static final String PARAM_ISLOCALHTML = "islocalhtml";
	// 本地变量
	public static final String PARAM_ISLOCALTITLE = "isLocalTitle";

	// Action = 'return' 对应的返回操作
	public static final String PARAM_RETURN = "return";
	// 是否验证码登陆
	public static final String PARAM_ISAUTH = "isauth";

	// 是否已开户
	public static final String FIELD_IS_OPENDACCOUNT = "isopendaccount";

	// 返回页面填写返回值
	public static final String OPEN_ACCOUNT_RESULT = "openaccount_result";
	// 返回页面填写返回值
	public static final String OPEN_ACCOUNT_RESULT_REASON = "openaccount_result_reason";

	/*
	 * 转账界面状态变量控制
	 */
	// 转账方向字段
	public static final String FIELD_ISBUY_BOOL = "isbuy";
	// 红涨绿跌模式
	public static final int COLOR_MODE_RED_UP_GREEN_DOWN = 1;
	// 绿涨红跌模式
	public static final int COLOR_MODE_RED_DOWN_GREEN_UP = 2;
	// 颜色模式未知
	public static final int COLOR_MODE_UNKNOWN = 0;

	// **************** 兑换界面状态变量控制 **************** /
	// 兑换界面 交易所改变标记
	public static final String FIELD_EXCHANGE_CHANGE = "exchange_change";
	// 兑换界面 交易所NJS选择标记
	public static final String FIELD_EXCHANGE_BOOL = "exchange_bool";
	// 交易所字段
	public static final String FIELD_EXCHANGE = "exchange";

	/**
	 * Unlike FIELD_EXCHANGE, this key carries the "field_" prefix in its text.
	 */
	public static final String FIELD_MY_EXCHANGE = "field_my_exchange";

	/**
	 * Its text matches its constant name in lower case.
	 */
	public static final String EXCHANGE_TURN_BACK = "exchange_turn_back";

	// 交易所类型字段
	public static final String FIELD_EXCHANGE_TYPE = "echange_type";
	// NJS 交易类型标示
	public static final int FIELD_EXCHANGE_TYPE_N = 0;
	// SJS 交易类型标示
	public static final int FIELD_EXCHANGE_TYPE_S = 1;

	// 用户名
	public static final String CONFIG_USERNAME = "config_username";

	/**
	 * This and the keys that follow share the "params_" text prefix, so all of them stay distinct
	 * from the "field_" and "config_" keys.
	 */
	public static final String PARAMS_ROOM_INFO = "params_room_info";
	public static final String PARAMS_ROOM_ID = "params_room_id";
	public static final String PARAMS_LIVE_ID = "params_live_id";
	/**
	 * This key's text is "params_product_all" rather than anything built from its constant name,
	 * so lookups by raw text must use that value.
	 */
	public static final String PARAMS__DATA_ALL = "params_product_all";
	/**
	 * Its text is "params_chose_product", without the "_code" that the constant name carries.
	 */
	public static final String PARAMS_CHOSE_PRODUCT_CODE = "params_chose_product";
	public static final String PARAMS_TRADE_POSITION_DETAIL = "params_trade_position_detail";
	/**
	 * PARAMS_TRADE_STOP and PARAMS_TRADE_STOP_PROD_INFO are separate keys that differ only by the
	 * "_prod_info" suffix.
	 */
	public static final String PARAMS_TRADE_STOP = "params_trade_stop";
	public static final String PARAMS_TRADE_STOP_PROD_INFO = "params_trade_stop_prod_info";
	public static final String PARAMS_ERROR_INFO = "params_error_info";
	public static final String PARAMS_MAIN_BOTTOM_AD = "params_main_bottom_ad";
	// 是否登录交易
	public static final String FIELD_IS_LOGIN_TRADE = "islogintrade";
	// 判断是否为牛金所
	public static final String FIELD_IS_NJS = "isnjs";
	// 是否通过应用检查
	public static final String CONFIG_PASS_APP_CHECK = "config_pass_app_check";

	// 详情请求超时消息
	public static final int DETAIL_SERVER_TIMEOUT = 807;

	/*************************************************************************** 本地存储字段设定 ****************************************************************** */

	// 本地短数据存储
	public static final String CONFIG_LOCAL_PRICE_CONFIG = "config_local_price_config";

	// 本地设定 币种顺序保准 code
	public static final String CONFIG_LOCAL_CODE_STRING_BTC = "config_local_code_string_btc";

	// 本地设定 币种顺序保准 code
	public static final String CONFIG_LOCAL_CODE_STRING_LTC = "config_local_code_string_ltc";

	// 本地设定 显示币种 btc
	public static final String CONFIG_SHOW_BTC_MARKET = "config_show_btc_market";

	// 本地设定 显示币种 ltc
	public static final String CONFIG_SHOW_LTC_MARKET = "config_show_ltc_market";

	// 当前交易
	public static final String CONFIG_CURRENTTRADE = "config_currenttrade";

	// 交易所编号
	public static final String FIELD_EXCHANGE_NO = "echange_no";

	// 交易所名称
	public static final String FIELD_EXCHANGE_NAME = "echange_name";

	// 交易所交易类型
	public static final String FIELD_EXCHANGE_TRADE_TYPE = "echange_trade_type";

	// 参考币种
	public static final String CONFIG_CONSULT_CURRENCY = "config_consult_currency";

	// 委托类型
	public static final String ORDER_TYPE_BID = "1";
	/**
	 * The ask type is "2". It pairs with bid "1", and together they form the two non-market order
	 * types.
	 */
	public static final String ORDER_TYPE_ASK = "2";

	/**
	 * The market variants are "3" and "4", which follow the plain bid "1" and ask "2" in the same
	 * bid-then-ask order.
	 */
	public static final String ORDER_TYPE_BID_MARKET = "3";
	public static final String ORDER_TYPE_ASK_MARKET = "4";
	// 盈亏线
	public static final String CONFIG_TARGET_UNDER = "config_target_under";
	// 盈线
	public static final String CONFIG_TARGET_TOP = "config_target_top";
	// 亏线
	public static final String CONFIG_TARGET_BOTTOM = "config_target_bottom";

	// 分类 ID
	public static final String FIELD_CATEGORYID = "categoryId";

	// 交易所简称
	public static final String FIELD_EXCHANGE_SHORT_NAME = "exchange_short_name";

	// 转账资金密码
	public static final String FIELD_FUNDSPWD = "fundsPwd";

	// 市场名称
	public static final String FIELD_MARKETNAME = "marketName";

	// 图片
	public static final String FIELD_PHOTO = "photo";

	// 简称
	public static final String FIELD_SHORTNAME = "shortName";

	// 面板进入方式位标识
	public static final String FIELD_FRAGMENT_TAB = "fragtab";

	// 发出 or 收到 短信验证码字段
	public static final String FIELD_SMSTYPE = "smsType";

	/**************************************************************************** 常量类 *****************************************************************************/

	// 模块中唯一的action常量
	public final static String MARKET_CODE = "market_code";
	/**
	 * This is one of three keys with the "market_" prefix, grouped under MARKET_CODE.
	 */
	public final static String MARKET_TITLE = "market_title";
	public final static String MARKET_NAME = "market_name";

	// 5分钟核心常量配置
	public static final String kline5Min = "5min";
	// 15分钟核心常量配置
	public static final String kline15Min = "15min";
	// 30分钟核心常量配置
	public static final String kline30Min = "30min";
	// 60分钟核心常量配置
	public static final String kline60Min = "60min";

	// 1天核心常量配置
	public static final String kline1Day = "1day";
	// 1周核心常量配置
	public static final String kline1Week = "1week";
	// 1月核心常量配置
	public static final String kline1Mon = "1mon";

	// 1分钟核心常量配置
	public static final String kline1Min = "1min";
	// 1年配置
	public static final String kline1Year = "1year";

	// 时间线配置
	public static final String klineTimeline = "tl";

	/**
	 * Everything from here to ltcusd names keys of the market data message protocol. Each key's
	 * text equals its Java name, apart from the exceptions noted below.
	 */
	public static final String msgType = "msgType";
	public static final String version = "version";
	public static final String versionOld = "versionOld";
	public static final String payload = "payload";
	public static final String lastKLine = "lastKLine";
	public static final String lastTimeLine = "lastTimeLine";
	public static final String marketOverview = "marketOverview";
	public static final String marketDetail = "marketDetail";
	/**
	 * This numeric code sits beside its string name. The other pairs are lastKLine 107,
	 * lastTimeLine 108, marketOverview 109, reqKLine 202 and marketDepthTopShort 1032, and all of
	 * these numbers are distinct.
	 */
	public static final int marketDetailCode = 101;
	/**
	 * There are six numbered variants, 0 through 5, of the marketDetail key.
	 */
	public static final String marketDetail0 = "marketDetail0";
	public static final String marketDetail1 = "marketDetail1";
	public static final String marketDetail2 = "marketDetail2";
	public static final String marketDetail3 = "marketDetail3";
	public static final String marketDetail4 = "marketDetail4";
	public static final String marketDetail5 = "marketDetail5";
	public static final int lastKLineCode = 107;
	public static final int lastTimeLineCode = 108;
	public static final int marketOverviewCode = 109;
	public static final String marketStatic = "marketStatic";
	public static final String reqTradeDetailTop = "reqTradeDetailTop";
	public static final String marketDepth = "marketDepth";
	public static final String reqMarketDepth = "reqMarketDepth";
	public static final String reqTimeLine = "reqTimeLine";
	public static final String reqKLine = "reqKLine";
	public static final int reqKLineCode = 202;
	public static final String reqMarketDepthTop = "reqMarketDepthTop";
	public static final String reqSymbolList = "reqSymbolList";
	public static final String marketDepthTop = "marketDepthTop";
	public static final String marketDepthTopShort = "marketDepthTopShort";
	public static final int marketDepthTopShortCode = 1032;
	public static final String reqMarketDetail = "reqMarketDetail";
	public static final String reqSymbolDetail = "reqSymbolDetail";
	public static final String reqMsgSubscribe = "reqMsgSubscribe";
	public static final String reqMsgUnsubscribe = "reqMsgUnsubscribe";
	public static final String requestIndex = "requestIndex";
	public static final String symbolIdList = "symbolIdList";
	public static final String symbolList = "symbolList";
	public static final String symbolId = "symbolId";
	public static final String period = "period";
	public static final String keyId = "keyId";
	public static final String from = "from";
	public static final String to = "to";
	public static final String row = "row";
	public static final String direction = "direction";
	public static final String timeStart = "timeStart";
	public static final String timeEnd = "timeEnd";
	public static final String timeMax = "timeMax";
	public static final String timeMin = "timeMin";
	public static final String timeServer = "timeServer";
	public static final String idPrev = "idPrev";
	public static final String idCur = "idCur";
	public static final String retCode = "retCode";
	public static final String retMsg = "retMsg";
	/**
	 * Its text is "_id", not its constant name.
	 */
	public static final String uniqueId = "_id";
	public static final String symbolName = "symbolName";
	public static final String cryptoId = "cryptoId";
	public static final String cryptoNameZh = "cryptoNameZh";
	public static final String cryptoName = "cryptoName";
	public static final String currencyId = "currencyId";
	public static final String currencyName = "currencyName";
	public static final String exchangeId = "exchangeId";
	public static final String exchangeName = "exchangeName";
	public static final String introduction = "introduction";
	public static final String unit = "unit";
	public static final String isTemp = "isTemp";
	public static final String level = "level";
	public static final String tradeId = "tradeId";
	public static final String trades = "trades";
	public static final String price = "price";
	public static final String priceOpen = "priceOpen";
	public static final String priceLast = "priceLast";
	public static final String priceLow = "priceLow";
	public static final String priceHigh = "priceHigh";
	public static final String priceAsk = "priceAsk";
	public static final String priceBid = "priceBid";
	public static final String priceNew = "priceNew";
	public static final String priceAverage = "priceAverage";
	public static final String volume = "volume";
	public static final String amount = "amount";
	public static final String accuAmount = "accuAmount";
	public static final String money = "money";
	public static final String count = "count";
	public static final String total = "total";
	public static final String totalVolume = "totalVolume";
	public static final String totalAmount = "totalAmount";
	public static final String turnVolume = "turnVolume";
	public static final String turnoverRate = "turnoverRate";
	public static final String index = "index";
	public static final String volumeRatio = "volumeRatio";
	public static final String updownRatio = "updownRatio";
	public static final String updownVolume = "updownVolume";
	public static final String amp = "amp";
	public static final String percent = "percent";
	public static final String innerDisc = "innerDisc";
	public static final String outerDisc = "outerDisc";
	public static final String poor = "poor";
	public static final String suply = "suply";
	public static final String time = "time";
	public static final String date = "date";
	public static final String bidId = "bidId";
	public static final String bidName = "bidName";
	public static final String bidPrice = "bidPrice";
	public static final String bidAmount = "bidAmount";
	public static final String bidTotal = "bidTotal";
	public static final String bidInsert = "bidInsert";
	public static final String bidUpdate = "bidUpdate";
	public static final String bidDelete = "bidDelete";
	public static final String askId = "askId";
	public static final String askName = "askName";
	public static final String askPrice = "askPrice";
	public static final String askAmount = "askAmount";
	public static final String askTotal = "askTotal";
	public static final String askInsert = "askInsert";
	public static final String askUpdate = "askUpdate";
	public static final String askDelete = "askDelete";
	/**
	 * The four keys bids, asks, topBids and topAsks come in bid/ask pairs.
	 */
	public static final String bids = "bids";
	public static final String asks = "asks";
	public static final String topBids = "topBids";
	public static final String topAsks = "topAsks";
	/**
	 * These three list keys are named by kind of change: insert, update and delete.
	 */
	public static final String insertList = "insertList";
	public static final String updateList = "updateList";
	public static final String deleteList = "deleteList";
	public static final String pushType = "pushType";
	public static final String pushLong = "pushLong";
	public static final String pushShort = "pushShort";
	/**
	 * Symbol ids are lower-case strings that join a coin code and a currency code, so "btccny" and
	 * "btcusd" share the "btc" prefix.
	 */
	public static final String btccny = "btccny";
	public static final String ltccny = "ltccny";
	public static final String btcusd = "btcusd";
	/**
	 * This key sits among the symbol ids but is not one of them.
	 */
	public final static String oneMinuteStart = "oneMinuteStart";
	public final static String ltcusd = "ltcusd";

	// 数值显示小数位数
	public static final int amountDotLength = 4;
	/**
	 * Volumes use 2 decimal places, while amounts use 4 (amountDotLength).
	 */
	public static final int volumeDotLength = 2;
	/**
	 * This gives 3 places, between the 2-place volume format and the 4-place amount format.
	 */
	public static final int volumeDotThree = 3;
	/**
	 * Zero places means the value is shown as a whole number.
	 */
	public static final int volumeDotZero = 0;

	// 跳转转账
	public static final String TURN_TRANSFER = "turn_transfer";
	// 跳转通知
	public static final String TURN_NOTIFY = "turn_notify";
	// 跳转交易
	public static final String TURN_TRADE = "turn_trade";

	// NJS 开户按钮点击动作
	public static final String ACTION_OPENACCOUNT_BTN_NJS = "NJSOpenAccountBtn";
	// SJS 开户按钮点击动作
	public static final String ACTION_OPENACCOUNT_BTN_SJS = "SJSOpenAccountBtn";

	/**
	 * Transfer directions are 0 for in and 1 for out.
	 */
	public static final int TRANSFER_TYPE_IN = 0;
	public static final int TRANSFER_TYPE_OUT = 1;

	/**
	 * The trade list types are 0 for today and 1 for history.
	 */
	public static final int FIELD_TRADE_TYPE_TODAY = 0;
	public static final int FIELD_TRADE_TYPE_HISTORY = 1;

	/**
	 * This key holds one of the two values below: 0 for the trade password, 1 for the fund
	 * password.
	 */
	public static final String FIELD_PWD_TYPE = "pwd_type";
	public static final int FIELD_PWD_TYPE_TRADE = 0;
	public static final int FIELD_PWD_TYPE_FUND = 1;

	/**
	 * These are plain request and response field names. Their texts match the camel-case words,
	 * except for FIELD_REFCAIMAOID.
	 */
	public static final String FIELD_STATUS = "status";
	public static final String FIELD_CODE = "code";
	public static final String FIELD_DATA = "data";
	/**
	 * Its text is "money", the same as the money key in the protocol block above.
	 */
	public static final String FIELD_MONEY = "money";
	public static final String FIELD_NEWPWD = "newPwd";
	public static final String FIELD_LOGINPWD = "loginPwd";
	public static final String FIELD_BANKNO = "bankNo";
	public static final String FIELD_BANKID = "bankId";
	public static final String FIELD_BANKPWD = "bankPwd";
	public static final String FIELD_SMSCODE = "smsCode";
	public static final String FIELD_KEY = "key";
	public static final String FIELD_GOODCONDITION = "goodCondition";
	/**
	 * The text is "refObroniaId", which differs from the constant's name.
	 */
	public static final String FIELD_REFCAIMAOID = "refObroniaId";

	/**
	 * These scheme prefixes can be reassigned. GO_TRADE_URL, CYBERPAY_URL and TURN_TRADE_URL below
	 * start with the same text but are separate literals, so reassigning this field does not
	 * change them.
	 */
	public static String OBRONIA_GJS_APP = "caimaogjsapp://";
	public static String OBRONIA_HJ_APP = "caimaohjapp://";

	// 上次交易的产品代码
	public static final String TRADE_LAST_PROCODE_BUY = "trade_last_procode_buy";
	public static final String TRADE_LAST_PROCODE_SELL = "trade_last_procode_buy";

	// 本地记录内容用户信息
	public static final String USER_CONFIG_FILENAME = "user_config";

	// 退出时标记闪退
	public static final String CONFIG_APP_CRASH = "config_app_crash";

	// 是否第一次欢迎界面
	public static final String CONFIG_WELCOME_SHOW = "config_welcome_show";

	// 是否返回
	public static final String FIELD_WILL_RETURN = "will_return";

	// 数据库名称
	public static final String DB_NAME = "gjs.db";

	// 清除手势
	public static final String FIELD_CLEAR_GESTURE = "clear_gesture";

	// 修改GESTURE核心字段
	public static final String FIELD_MODIFY_GESTURE = "modify_gesture";

	public static final String FIELD_OPENBANKCODE = "openBankCode";

	public static final String FIELD_OLDPWD = "oldPwd";

	public static final String EXCHANGE_SJS = "SJS";
	public static final String EXCHANGE_NJS = "NJS";
	public static final String FUNDS_CODE = "10";
	public static final String TRADE_CODE = "11";

	public static final String READ_METHOD_CACHE = "1";

	public static final String SOURCE = "3";

	public static final String FIELD_SOURCE = "source";

	public static final String ANDROID = "android";

	public static String  WB_INTERCEPT_TRADE = "caimaoapp://?action=trade";

	public static String  WB_INTERCEPT_TRANSFERIN = "caimaoapp://?action=transferIn";

	public static String  WB_INTERCEPT_OPENACCOUNT = "caimaoapp://?action=openAccount";

	public static String  WB_INTERCEPT_BEGINNERS = "caimaoapp://?action=beginners";

	public static String  WB_INTERCEPT_ALERT = "caimaoapp://?action=alert";

	/**
	 * The action value is closeWebView, written in camel case like openBrowser below.
	 */
	public static String  WB_INTERCEPT_CLOSEWEBVIEW = "caimaoapp://?action=closeWebView";

	public static String  WB_INTERCEPT_OPENBROWSER = "caimaoapp://?action=openBrowser";

	/**
	 * Holds the same text as OBRONIA_GJS_APP. Both fields are mutable statics, so keep them equal
	 * if either is reassigned.
	 */
	public static String  WB_INTERCEPT_CMGJSAPP = "caimaogjsapp://";

	/**
	 * Holds the same text as OBRONIA_HJ_APP and is mutable in the same way.
	 */
	public static String  WB_INTERCEPT_CMHJAPP = "caimaohjapp://";

	/**
	 * This is the test-host counterpart of OPEN_ACCOUNT_SJS_URL on the next line, and both fields
	 * can be reassigned.
	 */
	public static String  OPEN_ACCOUNT_SJS_URL_TEST = "http://203.0.113.20:40080/weixin_szgold/trade/create";

	public static String  OPEN_ACCOUNT_SJS_URL = "http://weixin.szgold.com.cn/BJG090-1111090001-C00532";

	/**
	 * The string is joined once, when this class is initialised. It ends with "id=", so callers
	 * must append an id value.
	 */
	public static String  NOTICE_DETAIL_URL = Urls.URL_API_BASIC + "/article/contentExt.html?action=news&id=";

	public static String  GO_TRADE_URL = "caimaogjsapp://?action=trade";

	public static String  HJ_WEBVIEW_OPEN_URL = "caimaoapp://?action=localH5OpenAccountSjs";

	public static String  CYBERPAY_URL = "caimaogjsapp://?action=cyberpay";

	/**
	 * It differs from GO_TRADE_URL only by the action value tradeSjs.
	 */
	public static String  TURN_TRADE_URL = "caimaogjsapp://?action=tradeSjs";

	/**
	 * The string ends with "exchange=", so a value must be appended before use. It is built from
	 * URL_API_BASIC when the class is initialised.
	 */
	public static String BIND_BANK_HELP_URL = Urls.URL_API_BASIC + "/article/contentExt.html?action=bindbank&exchange=";

	public static String NEW_SCHOOL_URL = Urls.URL_API_BASIC + "/appHtml/school/goldSchoolList.html";

	/**
	 * NJS_RISK_URL and NJS_PROTOOL_URL differ only in the final id, 2 and 1 respectively.
	 */
	public static String NJS_RISK_URL =Urls.URL_API_BASIC + "/article/contentExt.html?action=rule&id=2";

	public static String NJS_PROTOOL_URL =Urls.URL_API_BASIC + "/article/contentExt.html?action=rule&id=1";

	/**
	 * Like the other URL_API_BASIC-based fields, it is built once, when this class is initialised.
	 */
	public static String NJS_OPEN_PROTOOL = Urls.URL_API_BASIC + "/m/silver";

	public static String TRANSFER_IN_HELP = "html/help/transfer/transfer_in_help.html";		// 转入帮助

	public static String TRANSFER_OUT_HELP = "html/help/transfer/transfer_out_help.html";		// 转出帮助

	/**
	 * These are relative paths under html/ and have no scheme or leading slash. They are final,
	 * unlike the help paths above.
	 */
	public static final String HTML_RISK_PATH = "html/risk_html/check.html";
	public static final String HTML_RISK_BOOK = "html/risk_html/risk_book.html";
	public static final String HTML_AGREEMENT = "html/sjs_agreement.html";

	/********************************************************************************
	*测试接口地址
	********************************************************************************/
	public static final String API_TEST_BASE = "http://203.0.113.10:8097/";

	// 本地加载完成消息
	public static final int LOCAL_LOAD_COMPLETED = 88;
	// 网络等待时长
	public static final int NET_WAIT_TIMEOUT = 15000;
	/**
	 * It is 8000 ms, about half of NET_WAIT_TIMEOUT's 15000 ms.
	 */
	public static final int NET_WAIT_TIMEOUT_FUTURE = 8000;

	/********************************************************************************
	*应用数据连接地址
	********************************************************************************/
	public static final String NOTICE_URL = "http://203.0.113.10:8097/article/list";

	/**
	 * This address is on the same host and port as API_TEST_BASE but written in full, so changing
	 * API_TEST_BASE does not move it.
	 */
	public static final String USER_REGISTER_CODES = "http://203.0.113.10:8097/api/user/register";

	/**
	 * The registration code address sits beside USER_REGISTER_CODES and shares its host and the
	 * /api/user/ path.
	 */
	public static final String USER_REGISTER_AUTH_CODES = "http://203.0.113.10:8097/api/user/registercode";

	public static final String HOME_PRICE_CODES = "";

	/**
	 * It holds the same text as NOTICE_URL, but the two are separate literals.
	 */
	public static final String HOME_NOTICE_CODES = "http://203.0.113.10:8097/article/list";

	/**
	 * Despite the field name, the text is a marker value, "need_login", and not an address.
	 */
	public static final String LOGIN_CHECK_URL = "need_login";

	// 应用更新检查间隔
	public static final long APP_UPDATE_CHECK_TIME = 1000*60*60*24;

	/**
	 * App types are 0 for GJS and 1 for HJ.
	 */
	public final static int APP_TYPE_GJS = 0;

	public final static int APP_TYPE_HJ = 1;

	/**
	 * 60*60*24 is 86400, a day counted in seconds, whereas APP_UPDATE_CHECK_TIME expresses a day
	 * as 86400000 milliseconds.
	 */
	public final static int APP_UPGRADE_TIMEOUT =60*60*24;

	public static final String HJ_PACKAGE_NAME = "com.obronia.hj";

	/**
	 * This is a storage key with the "config_" prefix. SYMBOLID below is a different key,
	 * "symbolid".
	 */
	public final static String  CONFIG_SYMBOLID = "config_symbolid";

	public final static String  CONFIG_PERIOD = "config_period";

	/**
	 * Its text is all lower-case "symbolid", which differs from the protocol key symbolId
	 * ("symbolId"). String keys are case-sensitive, so the two never match.
	 */
	public final static String SYMBOLID = "symbolid";

	/**
	 * 120*60*1000 is 7200000 ms, which is two hours. It fits in an int.
	 */
	public final static int TWO_HOUR_TIMEOUT  = 120*60*1000;

	public final static String FIELD_LIMIT  = "limit";

	/**
	 * This file name is separate from USER_CONFIG_FILENAME and DB_NAME.
	 */
	public final static String  GSON_DATA_FILENAME = "gson_data";

	// 银行列表（JSON），bankIcon 为图标资源 id
	public static String zxyd = "[{\"bankName\":\"\u4e2d\u56fd\u94f6\u884c\",\"bankNo\":\"BOC\",\"bankIcon\":2130837596},{\"bankName\":\"\u5de5\u5546\u94f6\u884c\",\"bankNo\":\"ICBC\",\"bankIcon\":2130837589},{\"bankName\":\"\u4ea4\u901a\u94f6\u884c\",\"bankNo\":\"BOCM\",\"bankIcon\":2130837591},{\"bankName\":\"\u4e2d\u4fe1\u94f6\u884c\",\"bankNo\":\"CNCB\",\"bankIcon\":2130837598},{\"bankName\":\"\u519c\u4e1a\u94f6\u884c\",\"bankNo\":\"ABC\",\"bankIcon\":2130837592},{\"bankName\":\"\u5149\u5927\u94f6\u884c\",\"bankNo\":\"CEB\",\"bankIcon\":2130837588},{\"bankName\":\"\u5e73\u5b89\u94f6\u884c\",\"bankNo\":\"PAB\",\"bankIcon\":2130837593},{\"bankName\":\"\u5174\u4e1a\u94f6\u884c\",\"bankNo\":\"CIB\",\"bankIcon\":2130837595},{\"bankName\":\"\u534e\u590f\u94f6\u884c\",\"bankNo\":\"HXB\",\"bankIcon\":2130837590},{\"bankName\":\"\u6d66\u53d1\u94f6\u884c\",\"bankNo\":\"SPDB\",\"bankIcon\":2130837594}]";

	// 银行列表（JSON），needCardPwd 表示是否需要银行卡密码
	public static String ylbd = "[{\"bankName\":\"\u62db\u5546\u94f6\u884c\",\"bankNo\":\"003\",\"needCardPwd\":0,\"bankIcon\":2130837597},{\"bankName\":\"\u4e2d\u4fe1\u94f6\u884c\",\"bankNo\":\"012\",\"needCardPwd\":0,\"bankIcon\":2130837598},{\"bankName\":\"\u534e\u590f\u94f6\u884c\",\"bankNo\":\"013\",\"needCardPwd\":0,\"bankIcon\":2130837590},{\"bankName\":\"\u5e73\u5b89\u94f6\u884c\",\"bankNo\":\"014\",\"needCardPwd\":0,\"bankIcon\":2130837593},{\"bankName\":\"\u5149\u5927\u94f6\u884c\",\"bankNo\":\"019\",\"needCardPwd\":0,\"bankIcon\":2130837588},{\"bankName\":\"\u4e2d\u56fd\u94f6\u884c\",\"bankNo\":\"408\",\"needCardPwd\":1,\"bankIcon\":2130837596},{\"bankName\":\"\u5174\u4e1a\u94f6\u884c\",\"bankNo\":\"410\",\"needCardPwd\":0,\"bankIcon\":2130837595}]";

}
