/*
 * Gathers the string keys the app uses to name parameters and data fields, plus fixed parameter
 * values, numeric status codes and default periods for chart indicators, as static members of one
 * class. The one method, getExhcangeName, reads VALUE_SJS, which is declared further down. Almost
 * every member is a static final constant with a literal value, so javac copies it into each class
 * that reads it, and changing one means rebuilding those readers. Some keys share the same string,
 * so they name the same entry wherever both are used.
 */
package com.obronia.gjs.constanst;

public class Fields {

	/**
	 * SUB_TYPE through FIELD_ETF_TYPE, nine fields in all, lack final, so they are not
	 * compile-time constants. Readers fetch the current value at run time, and any class may
	 * reassign one, which every later reader would then see.
	 */
	public static String SUB_TYPE = "subHq";
	public static String SUB_CANCEL_TYPE = "subHq_cancel";
	public static String FIELD_TICKER = "ticker";
	public static String FIELD_DEPTH = "depth";
	public static String FIELD_KLINE = "kline";
	public static String FIELD_ALLTICKER = "allticker";
	public static String FIELD_ETF_GOLD = "GOLD";
	public static String FIELD_ETF_SILVER = "SILVER";
	public static String FIELD_ETF_TYPE = "etfType";

	/**
	 * The exchange flags are plain booleans, so this pair can tell only two exchanges apart;
	 * getExhcangeName takes one of them as its argument.
	 */
	public static final boolean EXCHANGE_NJS = true;
	public static final boolean EXCHANGE_SJS = false;

	/** 交易所名称，固定返回SJS */
	public static String getExhcangeName(boolean isNjs ){
		// isNjs is not read, so getExhcangeName(EXCHANGE_NJS) and getExhcangeName(EXCHANGE_SJS)
		// both give "SJS". Naming VALUE_SJS before its declaration compiles because the reference
		// sits inside a method body.
		return VALUE_SJS ;
	}

	/**
	 * 文件上传
	 */
	public static final String FIELD_FILE = "file";

	public static final String FIELD_LASTID = "lastId";

	public static final String FIELD_ID = "id";

	/**
	 * 标签id
	 */
	public static final String FIELD_TAGID = "tagId";

	/**
	 * 标签名称
	 */
	public static final String FIELD_TAGNAME = "tagName";

	/**
	 * 修改手机号时，修改是否成功的标识
	 */
	public static final String FIELD_ISMODIFYSUCCESS = "isModifySuccess";

	public static final String FIELD_SIGNUP = "signUp";

	public static final String FIELD_ALL = "all";

	public static final String FIELD_CID = "cid";

	public static final String FIELD_FIELD = "field";

	public static final String FIELD_TRADETYPE = "tradeType";

	/**
	 * 头像数据
	 */
	public static final String FIELD_AVATAR_PIC = "avatar_pic";

	/**
	 * 登录密码
	 */
	public static final String FIELD_PASSWORD = "login_pwd";

	/**
	 * 用户密码
	 */
	public static final String FIELD_USER_PASSWORD = "user_pwd";
	/**
	 * 交易密码或资金密码
	 */
	public static final String FIELD_PWD_TYPE = "pwd_type";
	/**
	 * 交易密码
	 */
	public static final int FIELD_PWD_TYPE_TRADE = 0;
	/**
	 * 资金密码
	 */
	public static final int FIELD_PWD_TYPE_FUND = 1;

	/**
	 * 账户资金
	 */
	public static final String FIELD_MONEY = "money";

	/**
	 * 分析师id
	 */
	public static final String FIELD_ANALYSTID = "analystId";

	public static final String FIELD_MODE = "mode";

	/**
	 * 订单号
	 */
	public static final String FIELD_ORDERNO = "orderNo";

	/**
	 * 数据量
	 */
	public static final String FIELD_NUMBER = "number";

	/**
	 * 类型
	 */
	public static final String FIELD_TYPE = "type";

	/**
	 * 余额
	 */
	public static final String FIELD_AMOUNT = "amount";

	/**
	 * 系统类型
	 */
	public static final String FIELD_OS = "os";

	/**
	 * 昵称
	 */
	public static final String FIELD_NICKNAME = "nickName";

	/**
	 * 手机号
	 */
	public static final String FIELD_PHONENUMBER = "phoneNumber";

	/**
	 * Token
	 */
	public static final String FIELD_TOKEN = "token";

	/**
	 * 头像
	 */
	public static final String FIELD_AVATARURL = "avatarUrl";

	/** 推送Token */
	public static final String FIELD_DEVICETOKEN = "deviceToken";

	/** 设备类型 */
	public static final String FIELD_DEVICETYPE = "deviceType";

	/** 用户Id */
	public static final String FIELD_USERID = "userId";

	/** 短信类型 */
	public static final String FIELD_SMSTYPE = "smsType";

	public static final String FIELD_EXCHANGE = "exchange";

	/**
	 * FIELD_FINANCEMIC holds "exchange", the same string as FIELD_EXCHANGE, so a map filled under
	 * both keys keeps only the value put last.
	 */
	public static final String FIELD_FINANCEMIC = "exchange";

	public static final String FIELD_EXCHANGE_SHORT = "exchange_short_name";

	public static final String FIELD_DTYPE = "dType";

	public static final String FIELD_PROD = "prod";

	/** 推送类型 */
	public static final String FIELD_PUSHTYPE = "pushType";

	/** 推送类型复数 */
	public static final String FIELD_PUSHTYPES = "pushTypes";

	/** 数据类型 */
	public static final String FIELD_DATATYPE = "dataType";

	/** 事件标识 */
	public static final String FIELD_ACTION_NAME = "actionName";

	/** 登录登出日志标识 */
	public static final String FIELD_LOGIN = "login";

	/** APP类型 */
	public static final String VALUE_APPTYPE = "2";
	
	/** APP类型参数 */
	public static final String FIELD_APPTYPE_DEFAULT_VALUE="hj";

	public static final String FIELD_SOURCE = "source";
	
	/** 手机APP识别参数*/
	public static final String FIELD_APPKEY="appKey";
	
	/** 手机APP识别参数 默认值*/
	public static final String FIELD_APPKEY_DEFAULT_VALUE="android";

	/** 渠道 */
	public static final String FIELD_CHANNEL = "channel";

	/** 交易密码 */
	public static final String FIELD_TRADEPWD = "tradePwd";

	/** 开户银行代码 */
	public static final String FIELD_OPENBANKCODE = "openBankCode";

	/** 短信 验证码 */
	public static final String FIELD_SMSCODE = "smsCode";
	
	/** 短信 验证码 */
	public static final String FIELD_SMS_CODE = "sms_code";

	/** 短信校验码 */
	public static final String FIELD_SMSCHECKCODE = "smsCheckCode";

	/** 银行卡 */
	public static final String FIELD_BANKCARD = "bankCard";

	/** 银行卡号 */
	public static final String FIELD_BANKNO = "bankNo";

	/** 银行密码 */
	public static final String FIELD_BANKPWD = "bankPwd";

	/** 是否签约 */
	public static final String FIELD_ISSIGN = "isSign";

	/** 是否签约资金协议 */
	public static final String FIELD_ISSIGNAGREEMENT = "isSignAgreement";

	/** 身份证 */
	public static final String FIELD_IDCARD = "idCard";

	/** 真实姓名 */
	public static final String FIELD_REALNAME = "realName";

	public static final String FIELD_ISPOSITION = "isposition";

	/**
	 * The transfer, turn and gesture keys are lower-case strings equal to their constant names
	 * without the FIELD_ prefix; for example FIELD_TURN_TRADE is "turn_trade".
	 */
	public final static String FIELD_TRANSFER_HINT = "transfer_hint"; // 到帐时间提示
	public final static String FIELD_TRANSFER_MONEY = "transfer_money";
	public final static String FIELD_TRANSFER_SUBMIT_TIME = "transfer_submit_time";
	public final static String FIELD_TRANSFER_ARRIVE_TIME = "transfer_arrive_time";
	public final static String FIELD_TURN_MODE = "turn_mode";
	public final static String FIELD_TURN_SECURITY_SET = "turn_security_set";
	public final static String FIELD_GESTURE_MODE = "gesture_mode";
	public final static String FIELD_EXCHANGE_TURN_BACK = "exchange_turn_back"; // 返回页面
	public final static String FIELD_TURN_EXCHANGE = "turn_exchange";
	public final static String FIELD_TURN_TRADE = "turn_trade";
	public final static String FIELD_TURN_TRANSFER = "turn_transfer";

	/**
	 * FIELD_FLAG is a key, while FIELD_FLAG_424 and FIELD_FLAG_212 are string values rather than
	 * ints, so comparisons against them must use String equality.
	 */
	public static final String FIELD_FLAG = "flag";
	public static final String FIELD_FLAG_424 = "424";
	public static final String FIELD_FLAG_212 = "212";
	
	/** 绑定银行  开户行 */
	public static final String FIELD_BANKTYPE = "bankType";
	/**
	 * FIELD_SELF_TYPE holds "type", the same string as FIELD_TYPE, so both constants address one
	 * entry.
	 */
	public static final String FIELD_SELF_TYPE = "type";

	
	/** 行情提醒 **/
	public static final String FIELD_HQ_REMIND = "HQ_REMIND";
	public static final String FIELD_MOBILE = "mobile";
	
	/**
	 * Keys here mix snake_case and camelCase for related names: "check_code" sits beside
	 * "smsCheckCode", and "sms_code" beside "smsCode". Only the exact string matches an entry.
	 */
	public static final String FIELD_CHECK_CODE = "check_code";
	
	public static final String FIELD_CODE = "code";
	
	public static final String FIELD_ALERTSET = "alertSet";
	
	public static final String FIELD_FUNDSPWD = "fundsPwd";
	
	public static final String FIELD_SYMBOL = "symbol";
	
	public static final String FIELD_CYCLE = "cycle";
	
	public static final String FIELD_LIMIT = "limit";
	
	/**
	 * FIELD_DATE, FIELD_STARTDATE and FIELD_ENDDATE give only key names; this class fixes no date
	 * format for their values.
	 */
	public static final String FIELD_DATE = "date";
	
	public static final String FIELD_ENDDATE = "endDate";
	
	public static final String FIELD_STARTDATE = "startDate";
	
	
	
	/**
	 * 消息内容
	 */
	public static final String FIELD_DATA = "data";
	
	/**
	 * 产品code
	 */
	public static final String FIELD_PRODCODE = "prodCode";
	
	/**
	 * 银行预留手机号
	 */
	public static final String FIELD_BANKMOBILE = "bankMobile";
	
	/**
	 *身份证正面信息
	 */
	public static final String FIELD_CARDPOSITIVE = "cardPositive";
	
	/**
	 *身份证反面信息
	 */
	public static final String FIELD_CARDOBVERSE = "cardObverse";
	
	/**
	 * 输入手机验证码的用户方式，是绑卡还是修改预留手机号
	 */
	public static final String FIELD_BIZTYPE = "bizType";
	
	
	public static final String FIELD_BANKCODE = "bankCode";
	
	
	/**
	 * 金交所自选
	 */
	public static final String FIELD_GOODSINFO = "goods";
	public static final String FIELD_PRICE = "price";
	/**
	 * FIELD_GOODSCODE repeats "prodCode" from FIELD_PRODCODE, while FIELD_GOODCODE is the separate
	 * key "goodCode". Swapping these similar names changes which entry is read.
	 */
	public static final String FIELD_GOODSCODE = "prodCode";
	public static final String FIELD_GOODCODE = "goodCode";
	public static final String FIELD_STATUS = "status";
	public static final String FIELD_PRODNAME = "prodName";
	public static final String FIELD_PRODUCTS = "products";
	
	public static final String FIELD_ROOMID = "roomId";
	
	/**
	 * The VALUE_ strings are values, not keys. VALUE_SJS is also what getExhcangeName returns for
	 * any argument.
	 */
	public static final String VALUE_LIFFE = "LIFFE";
	public static final String VALUE_NJS = "NJS";
	public static final String VALUE_SJS = "SJS";
	public static final String VALUE_OWN = "OWN";
	
	public static final String FIELD_CATEGORYID ="categoryId";
	
	public static final String FIELD_PAGE = "page";
	
	/**
	 * 资管所需要的自选产品编码
	 */
	public static final String FIELD_OWNPRODUCTID = "ownProductId";

	public static final String FIELD_ACCOUNTNO = "accountNo";

	public static final String FIELD_TRADERID = "traderId";

	/**
	 * FIELD_SID is "sId" with a capital I, and SPKey.PKEY_SID is "sid". Lookups are
	 * case-sensitive, so the two never match each other.
	 */
	public static final String FIELD_SID = "sId";

	/**
	 * TYPE_GOODS_HOT and TYPE_GOODS_OPTIONAL are the strings "0" and "1", not ints, so they match
	 * only in string comparisons.
	 */
	public static final String TYPE_GOODS_HOT ="0";
	
	public static final String TYPE_GOODS_OPTIONAL ="1";
	
	/**
	 * APP_PARAM_VALUE_HJ holds "2", the same value as VALUE_APPTYPE, while APP_PARAM_VALUE_GJS
	 * holds "1".
	 */
	public static final String APP_PARAM_VALUE_HJ = "2";
	
	public static final String APP_PARAM_VALUE_GJS = "1";
	
	
	/** 重新登录返回code */
	public static final String CODE_INVALID_TOKEN = "1001";
	
	/**
	 * 用户属性标记
	 */
	public static final String OBRONIA_LOGIN_CODE = "5";
	
	public static final String APP_REQ_PARAM_KEY= "appId";
	
	// 日志上传需要参数
	public static final String DEVICE_PARAM_IP= "ip";
	/**
	 * The device keys keep their mixed case exactly as written ("WE", "dWM", "dOS"). Matching is
	 * case-sensitive, so "dos" would not match DEVICE_PARAM_DOS.
	 */
	public static final String DEVICE_PARAM_WE= "WE";
	public static final String DEVICE_PARAM_DWM= "dWM";
	public static final String DEVICE_PARAM_OPERATOR= "operator";
	public static final String DEVICE_PARAM_DOS= "dOS";
	//唯一标识
	public static final String DEVICE_PARAM_DID= "dID";
	public static final String DEVICE_PARAM_DNAME= "dName";
	public static final String DEVICE_PARAM_APP_VERSION= "appVersion";
	/**
	 * DEVICE_PARAM_CHANNEL holds "channel", the same string as FIELD_CHANNEL.
	 */
	public static final String DEVICE_PARAM_CHANNEL= "channel";
	public static final String DEVICE_PARAM_DBA= "dBA";
	public static final String DEVICE_PARAM_DSERIAL= "dSerial";
	public static final String DEVICE_PARAM_DIMEI="dIMEI";
	
	/**
	 * MACD 9, MACD_SHORT 12 and MACD_LONG 26 together form the widely used 12, 26, 9 MACD setting.
	 * SPKey declares keys with the names MACD_SHORT and MACD_LONG as well.
	 */
	public static final int MACD = 9;
	
	public static final int MACD_LONG = 26;
	
	public static final int MACD_SHORT = 12;
	
	/**
	 * KDJ_K 9, KDJ_D 3 and KDJ_J 3 form the widely used 9, 3, 3 KDJ setting. SPKey has keys with
	 * the same three names.
	 */
	public static final int KDJ_K = 9;
	
	public static final int KDJ_D = 3;
	
	public static final int KDJ_J = 3;
	
	/**
	 * MA_N1 to MA_N3 rise as 5, 10 and 30. SPKey declares String keys with these same three names.
	 */
	public static final int MA_N1 = 5;
	
	public static final int MA_N2 = 10;
	
	public static final int MA_N3 = 30;
	
	/**
	 * BOLL_N1 is 26 and BOLL_N2 is 2. Both are ints, so neither can hold a fractional value.
	 */
	public static final int BOLL_N1 = 26;
	
	public static final int BOLL_N2 = 2;
	
	/**
	 * RSI_N1 to RSI_N3 are 6, 12 and 24, each twice the one before.
	 */
	public static final int RSI_N1 = 6;
	
	public static final int RSI_N2 = 12;
	
	public static final int RSI_N3 = 24;
	
	/**
	 * WR_N1 is 10 and WR_N2 is 6, so, unlike the MA and RSI groups, the second period here is the
	 * shorter one.
	 */
	public static final int WR_N1 = 10;
	
	public static final int WR_N2 = 6;
	
	/**
	 * Each K_ value is "k_" plus a lower-case indicator name, with "k_target" added. The SPKey
	 * indicator keys have no k_ prefix, so the two sets never collide.
	 */
	public static final String K_MA = "k_ma";
	public static final String K_MACD = "k_macd";
	public static final String K_WR = "k_wr";
	public static final String K_KDJ = "k_kdj";
	public static final String K_RSI = "k_rsi";
	public static final String K_BOLL = "k_boll";
	public static final String K_TARGET = "k_target";
	
	/**
	 * The page defaults are Strings, "12" and "10", so any arithmetic on them needs
	 * Integer.parseInt first.
	 */
	public static final String FIELD_DEFAULT_PAGE_NUM ="12";
	public static final String FIELD_DEFAULT_PERPAGE_NUM ="10";
	
	/**
	 * home页展示3条
	 */
	public static final String FIELD_HOME_NOTICE_PERPAGE_NUM ="3";
	/**
	 * FIELD_HOME_NOTICE_DEFAULT_PERPAGE_NUM is "6", twice the "3" of
	 * FIELD_HOME_NOTICE_PERPAGE_NUM.
	 */
	public static final String FIELD_HOME_NOTICE_DEFAULT_PERPAGE_NUM ="6";
	
	/**
	 * Whatever number the name shows, the value is the string "300", and that is what every reader
	 * receives.
	 */
	public static final String VALUE_NUMBER_100 ="300";
	
	/**
	 * 期权类型1买入
	 */
	public static final String VALUE_OPTION_1 ="1";
	
	/**
	 * 期权类型2卖出
	 */
	public static final String VALUE_OPTION_2 ="2";
	
	/**
	 * 期权--数据类型 0显示用
	 */
	public static final String VALUE_DATATYPE_0="0";
	/**
	 * 期权--数据类型 1计算用
	 */
	public static final String VALUE_DATATYPE_1="1";
	
	
	/**
	 * 用户状态-已登录
	 */
	public static final int USER_STATUS_LOGIN_YES = 1;
	
	/**
	 * 用户状态-未登录
	 */
	public static final int USER_STATUS_LOGIN_NO = 2;
	/**
	 * 用户状态-已开户
	 */
	public static final int USER_STATUS_ACCOUNT_YES = 3;
	/**
	 * 用户状态-未开户
	 */
	public static final int USER_STATUS_ACCOUNT_NO = 4;
	/**
	 * 用户状态-已绑卡
	 */
	public static final int USER_STATUS_RECHARGE_YES = 5;
	/**
	 * 用户状态-未绑卡
	 */
	public static final int USER_STATUS_RECHARGE_NO = 6;
	/**
	 * 用户状态-已设定交易密码
	 */
	public static final int USER_STATUS_TRADE_YES = 7;
	/**
	 * 用户状态-未设定交易密码
	 */
	public static final int USER_STATUS_TRADE_NO = 8;
	
	public static final String FIELD_RISK ="risk";
	
	/**
	 * 用户身份证照片未上传
	 */
	public static final int IDCARD_UPLOAD_STATUS_NO_UPLOAD=0;
	/**
	 * 用户身份证照片--已上传
	 */
	public static final int IDCARD_UPLOAD_STATUS_UPLOADED=1;
	/**
	 * 用户身份证照片--已提交
	 */
	public static final int IDCARD_UPLOAD_STATUS_SUBMITED=2;
	/**
	 * 用户身份证照片审核状态--没有通过
	 */
	public static final int IDCARD_UPLOAD_STATUS_AUDIT_NO_PASS=3;
	/**
	 * 用户身份证照片审核状态--已通过
	 */
	public static final int IDCARD_UPLOAD_STATUS_AUDIT_PASS=4;
	
	
	public static final String FIELD_BINDCARDREQID= "bindCardReqId";
	
	/**
	 * The values of PARAMS_MAIN_TAB_INDEX ("params_home_tab_index") and PARAMS_MAIN_MARKET_INFO
	 * ("params_main_market_code") do not follow their constant names, so a search for stored data
	 * must use the literal strings.
	 */
	public static final String PARAMS_MAIN_TAB_INDEX="params_home_tab_index";
	public static final String PARAMS_MAIN_MARKET_INFO="params_main_market_code";
	public static final String PARAMS_MAIN_TRADE_FRAGMENT="params_main_trade_FRAGMENT";
	public static final String PARAMS_MAIN_TRADE_INFO="params_main_trade_code";
	
	public static final String FIELD_LOCATION = "location";
	
	/**
	 * The push target values are not uniform. "strategy" and "QA" are bare words, while
	 * PUSH_TARGET_NEWS keeps the "push_target_" prefix, so each must be compared with its exact
	 * string.
	 */
	public static final String PUSH_TARGET_STRATEGY = "strategy";
	public static final String PUSH_TARGET_NEWS = "push_target_news";
	public static final String PUSH_TARGET_QA = "QA";
	
	/**
	 * SORT holds "sort" and, unlike its neighbours, has no group prefix in its name.
	 */
	public static final String SORT = "sort";
	
	
}
