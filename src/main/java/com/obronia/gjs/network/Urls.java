/*
 * Holds the app's server endpoints as public static strings, all built once when the class is
 * first initialized. A static flag picks one set of base addresses for the main API, market data,
 * the market-data socket and the wallet service. setTest then appends fixed paths to the main and
 * wallet bases, and a final static block appends paths to the market-data base. Java runs field
 * initializers and static blocks in source order, so the bases must be set before setTest runs.
 * The four get methods pick one of two paired exchange endpoints from a boolean.
 */
package com.obronia.gjs.network;

/**
 * Only static members, so each endpoint is read as Urls.FIELD. The fields are neither final nor
 * private, so any class can overwrite one at run time.
 */
public class Urls {
    /**
     * Read only by the first static block: true takes the branch that uses testUrls, false takes
     * the release branch. No other code reads it after class initialization.
     */
    private static boolean debug = false;
    /**
     * Prefix for most endpoints built in setTest. The "" initializer runs before the first static
     * block, so the empty value lasts only until that block assigns the real base.
     */
    public static String URL_API_BASIC = "";
    /**
     * Market-data prefix. Only the final static block uses it, to build URL_GETTIMETREND through
     * URL_ALL_TICKER. setTest never reads it.
     */
    public static String URL_HQAPI = "";
    /**
     * Assigned in the first static block but not joined to any path in this class. Callers use the
     * socket address exactly as assigned.
     */
    public static String URL_SOCKET_HQAPI = "";
    /**
     * This and the other fields declared without an initializer stay null until setTest assigns
     * them. The JVM finishes class initialization before another class can read a static field, so
     * callers never see the null.
     */
    public static String QUESTION_URL;
    public static String NOTICE_DETAIL_URL;
    public static String HOME_AD_URL;
    public static String URL_LOGIN;
    public static String URL_BIND_CID;
    public static String URL_UNBIND_CID;
    public static String URL_SETBD_PUSH_TAG;
    public static String URL_GETBD_PUSH_TAG;
    public static String URL_USER_INFO;
    public static String URL_FIND_PWD;
    public static String URL_MODIFY_PWD;
    public static String URL_FIND_PWD_CODE;
    public static String URL_UPDATE_PWD;
    public static String URL_SET_AVATAR;
    public static String URL_SNAPSHOT_QUERY;
    public static String URL_SELF_MARKET_ADD;
    public static String URL_SELF_MARKET_DEL;
    public static String URL_SELF_MARKET_DELETE;
    public static String URL_SELF_MARKET_LIST;
    public static String URL_QUERY_PRODUCT;
    public static String URL_SELF_UPDATE;
    public static String URL_CANDLE_QUERYLAST;
    public static String URL_CANDLE_QUERYHISTORY;
    public static String URL_PRODUCT_WIZARD;
    public static String URL_MSG_READ_ALL;
    public static String URL_NOT_RECEIVE_RED_PACKETS;
    public static String URL_NOT_READ_NUM;
    public static String URL_DOFULLSTOP;
    public static String URL_DOFULLSTOPCANCEL;
    public static String URL_QUERYFULLSTOP;
    public static String URL_APP_UPDATE;
    public static String URL_GETMULTIDAY;
    public static String URL_QUERYHISTORY;
    public static String URL_DO_DEVICES_ACTIVE;
    public static String URL_QUERY_GOODS_MARKET;
    public static String URL_DOEDITPRODUCT;
    public static String URL_ARTICLE_LIST;
    public static String URL_QUERY_ECONOMIC_CALENDAR;
    public static String URL_NEWS_VIEW;
    public static String URL_APP_UPDATE_TEST;
    public static String URL_DOWNLOAD_URL;
    public static String QUERY_NOTIFY_URL;
    public static String SET_NOTIFY_URL;
    public static String URL_MODIFY_TRADE_FUNDS_PWD;
    public static String URL_RESET_TRADE_FUNDS_PWD;
    public static String URL_MODIFY_TRADE_PWD;
    public static String URL_RESET_TRADE_PWD;
    public static String URL_SEND_RESET_CODE;
    public static String USER_REGISTER_AUTH_CODES;
    public static String USER_REGISTER_CODES;
    public static String USER_BIND_CODES;
    public static String URL_UPLOAD_PIC;
    public static String URL_UPLOADCARD_PIC;
    public static String URL_HOME_BANNER;
    public static String URL_HOME_NOTICE;
    public static String URL_JIN10_LIST;
    public static String URL_TRADE_GET_EXCHANGE_INFO;
    public static String URL_EXCHANGE_BIND;
    public static String URL_EXCHANGE_LOGOUT;
    public static String URL_QUERY_EXCHANGE_LOGIN;
    public static String URL_EXCHANGE_QUERY_GOODS_LIST;
    public static String URL_EXCHANGE_QUERY_HOTGOODS_LIST;
    public static String URL_EXCHANGE_HISTORY_FINISH_TRADE_GATE;
    public static String URL_EXCHANGE_HISTORY_FINISH_ENTRUST_GATE;
    public static String URL_EXCHANGE_QUERY_EXCHANGE_INFO;
    public static String URL_MODITY_BANKCARD_NJS;
    public static String URL_QUERY_OPENLIMIT;
    public static String URL_ACTION_STATISTICS;
    public static String URL_OWN_PRODUCT;
    public static String URL_EXCHANGE_LOGIN;
    public static String URL_HOME_NOTICE_DETAIL;
    public static String URL_ACCOUNT_MESSAGE;
    public static String URL_NEWEST_GAIN;
    public static String URL_UPLOAD_IDCARD;
    public static String URL_REUPLOAD_IDCARD;

    /**
     * Trade endpoints. Several NJS/SJS pairs below get identical paths in setTest, so the boolean
     * in the get methods changes the result only where the two paths differ.
     */
    public static String URL_TICKER_QUERY;
    public static String URL_TRADE_FUNDS_NJS;
    public static String URL_TRADE_FUNDS_SJS;
    public static String URL_TRADE_FUNDS_SIMPLE;
    public static String URL_TRADE_DO_ENTRUST;
    public static String URL_TRADE_DO_ENTRUST_CANCEL;
    public static String URL_TRADE_DO_CONDITION;
    public static String URL_TRADE_DO_CONDITION_CANCEL;
    public static String URL_TRADE_QUERY_CONDITION;
    public static String URL_TRADE_QUERY_NJS_HOLD;
    public static String URL_TRADE_QUERY_SJS_HOLD;
    public static String URL_TRADE_QUERY_HOLD_FULL_STOP;
    public static String URL_EXCHANGE_TODAY_ENTRUST;
    public static String URL_EXCHANGE_TODAY_FINISH_TRADE;
    public static String URL_EXCHANGE_HISTORY_FINISH_TRADE;
    public static String URL_TRADE_QUERY_NJS_HISTORY_ENTRUST;
    public static String URL_TRADE_QUERY_SJS_HISTORY_ENTRUST;
    public static String URL_TRADE_QUERY_NJS_HISTORY_TRADE;
    public static String URL_TRADE_QUERY_SJS_HISTORY_TRADE;
    public static String URL_TRADE_ISTRADE;
    public static String URL_TRADE_MOSTAMOUNT;

    /**
     * Account, bank and transfer endpoints. setTest also assigns ID_RE_UPLOAD_URL, and the static
     * block after the first one assigns it too.
     */
    public static String URL_ACCOUNT_DOBANKSIGN;
    public static String ID_RE_UPLOAD_URL;
    public static String URL_QUERY_EXCHANGE_BANK_LIST;
    public static String URL_OPENACCOUNT_NJS;
    public static String URL_OPENACCOUNT_NJS_NEW;
    public static String URL_BIND_BANK_NJS;
    public static String URL_OPENACCOUNT_SJS;
    public static String URL_AUTH_SJS;
    public static String URL_BIND_BANK_SJS;
    public static String URL_DO_TRANSFERIN;
    public static String URL_DO_TRANSFEROUT;
    public static String URL_QUERY_TRANSFER;
    public static String URL_QUERY_TRANSFER_GRATE;
    public static String URL_DOCREATE_TRANSFER;
    public static String URL_CHECK_AUTHCODE;
    public static String URL_GET_PUSH_LIST;
    public static String URL_SET_PUSH_TAG;
    public static String URL_AD_LIST;
    public static String URL_ECONOMIC_CALENDAR;

    /**
     * Help-centre, live-room and content endpoints, all built from URL_API_BASIC in setTest.
     */
    public static String MODIFY_BASE_INFO;
    public static String HELP_TYPE_LIST;
    public static String HELP_CENTER_LIST;
    public static String HELP_DETAIL_LIST;
    public static String QUERY_LIVE_ONLINE_BASE_COUNT;
    public static String QUERY_LIVE_ROOM_LIST;
    public static String QUERY_LIVE_ENTRUST;
    public static String QUERY_LIVE_MSG_LIST;
    public static String QUERY_LIVE_TOKEN;
    public static String QUERY_LIVE_QUESTION;
    public static String QUERY_LIVE_SUBMIT_QUESTION;
    public static String QUERY_LIVE_AUTH;
    public static String CONTENT_ANCHOR;
    public static String LIST_ANCHOR;
    public static String URL_HELP_TRADE_STOP;
    public static String URL_QUERY_BANKRATE;
    public static String URL_QUERY_EFT;
    public static String URL_QUERY_DYF;

    /**
     * The "" initializer runs before the first static block, so setTest's assignment from the
     * wallet base is the value callers see. It is built on URL_API_RED_PACKETS, not URL_API_BASIC.
     */
    public static String GET_CM_BANKLIST = "";

    /**
     * 红包部分
     */
    public static String URL_API_RED_PACKETS = "";
    /**
     * The red-packet fields below are built in setTest from URL_API_RED_PACKETS. Reassigning
     * URL_API_BASIC therefore does not move them.
     */
    public static String RED_PACKETS_LIST;//获取红包流水列表
    public static String RECEIVE_RED_PACKET;//领红包
    public static String OBRONIA_BIND_CARD;//绑定银行卡
    public static String OBRONIA_CHANGE_BINDCARD;
    public static String GET_OBRONIA_BIND_CARDINDO;//获取红包账户详情
    /**
     * As with GET_ASSETACCOUNT, the empty initializer runs first, and setTest replaces it with the
     * wallet-service path.
     */
    public static String APPLY_WITHDRAW_MESSAGE = "";//申请提现短信通知
    public static String APPLY_WITHDRAW;//申请提现
    public static String GET_ASSETACCOUNT = "";//获取资金账户
    public static String GET_WITHDRAW_LIST;//提现列表

    /**
     * Must be declared and initialized above the first static block. Java runs static initializers
     * in source order, so if the array were declared below that block, testUrls[2] in the debug
     * branch would dereference a null array.
     */
    public static String[] testUrls = {"http://203.0.113.10:8097",
            "http://203.0.113.11:8080",
            "http://staging.broker.example",
             "https://api.broker.example"


    };

    static {
        // Both branches assign all four bases before setTest is called. Skipping any one would
        // leave that base as "" (or null for none here), and every path built from it would come
        // out as a bare relative path.
        if (debug) {
            // Picks the third element of testUrls. The array has four entries, so indexes 0 to 3
            // are valid.
            URL_API_BASIC = testUrls[2];
            URL_HQAPI = "http://10.202.1.110:8089/hqapi";
            URL_SOCKET_HQAPI = "ws://10.202.1.110:8089/hqapi/ws";
            URL_API_RED_PACKETS = "http://wallet.dev.broker.example";//测试环境
        } else {
            // Release branch, taken while debug is false.
            URL_API_BASIC = "https://api.broker.example";
            URL_HQAPI = "https://quote.broker.example/hqapi";
            URL_SOCKET_HQAPI = "wss://quote.broker.example/hqapi/ws";
            URL_API_RED_PACKETS = "https://wallet.dev.broker.example";
        }
        // Must come after both branches assign the bases: setTest reads URL_API_BASIC and
        // URL_API_RED_PACKETS at the moment it runs. Calling it first would give paths such as
        // "/api/user/loginSalt" with no host.
        setTest();
    }

    static {
        // Runs after the first static block and assigns the same string that setTest has just set,
        // so the final value is unchanged.
        ID_RE_UPLOAD_URL = "http://upload.partner.example/user/";
    }


    /**
     * 返回当前版本需要使用的接口
     */
    public static String getFunds(boolean isNJS) {
        if (isNJS) {
            return URL_TRADE_FUNDS_NJS;
        } else {
            return URL_TRADE_FUNDS_SJS;
        }
    }

    /**
     * Both history-entrust fields are set to query_history_entrust in setTest, so the result does
     * not depend on isNJS.
     */
    public static String getHistoryEntrust(boolean isNJS) {
        if (isNJS) {
            return URL_TRADE_QUERY_NJS_HISTORY_ENTRUST;
        } else {
            return URL_TRADE_QUERY_SJS_HISTORY_ENTRUST;
        }
    }

    /**
     * The one selector whose two targets differ: true gives the query_njs_history_trade path,
     * false gives query_sjs_history_trade.
     */
    public static String getHistoryTrade(boolean isNJS) {
        if (isNJS) {
            return URL_TRADE_QUERY_NJS_HISTORY_TRADE;
        } else {
            return URL_TRADE_QUERY_SJS_HISTORY_TRADE;
        }
    }

    /**
     * setTest gives both hold fields the queryHold path, so either flag returns the same string.
     */
    public static String getExchangeHold(boolean isNJS) {
        if (isNJS) {
            return URL_TRADE_QUERY_NJS_HOLD;
        } else {
            return URL_TRADE_QUERY_SJS_HOLD;
        }
    }

    /**
     * Rebuilds every API and wallet endpoint from the current URL_API_BASIC and
     * URL_API_RED_PACKETS. It is public, so reassigning those bases and calling it again repoints
     * them. It does not rebuild the URL_HQAPI fields, which only the last static block sets, and
     * it never changes URL_APP_UPDATE_TEST or URL_DOWNLOAD_URL, which it sets to fixed absolute
     * strings.
     */
    public static void setTest() {
        // Ends with an open query parameter, so callers append the value. For example,
        // QUESTION_URL + "2" ends in "/article/m_help.html?lv1=2".
        QUESTION_URL = URL_API_BASIC + "/article/m_help.html?lv1=";
        // URL_NEWS_VIEW gets this same string below. Either one yields a page address once an id
        // is appended.
        NOTICE_DETAIL_URL = URL_API_BASIC + "/article/contentExt.html?action=news&id=";
        URL_APP_UPDATE = URL_API_BASIC + "/api/app/jin_android_version";
        HOME_AD_URL = URL_API_BASIC + "/api/gjs_data/gjs_advert";
        URL_LOGIN = URL_API_BASIC + "/api/user/loginSalt";
        URL_BIND_CID = URL_API_BASIC + "/api/app/bind_cid";
        URL_UNBIND_CID = URL_API_BASIC + "/api/app/unbind_cid";
        URL_SETBD_PUSH_TAG = URL_API_BASIC + "/api/app/bingding_tags";
        URL_GETBD_PUSH_TAG = URL_API_BASIC + "/api/app/user_tags";
        URL_USER_INFO = URL_API_BASIC + "/api/user/get_user_info";
        URL_FIND_PWD = URL_API_BASIC + "/api/user/find_pwd";
        URL_MODIFY_PWD = URL_API_BASIC + "/api/user/modifyPwdByToken";
        URL_FIND_PWD_CODE = URL_API_BASIC + "/api/user/findpwdcode";
        URL_UPDATE_PWD = URL_API_BASIC + "/api/user/modify_pwd";
        URL_SET_AVATAR = URL_API_BASIC + "/api/user/set_avatar";
        URL_SNAPSHOT_QUERY = URL_API_BASIC + "/api/gjshq/snapshot/query";
        URL_SELF_MARKET_ADD = URL_API_BASIC + "/api/gjshq/ownProduct/save";
        URL_SELF_MARKET_DEL = URL_API_BASIC + "/api/gjshq/ownProduct/delete";
        URL_SELF_MARKET_DELETE = URL_API_BASIC + "/api/gjs_data/doDeleteProduct";
        URL_SELF_MARKET_LIST = URL_API_BASIC + "/api/gjshq/ownProduct/get";
        URL_QUERY_PRODUCT = URL_API_BASIC + "/api/gjs_data/queryProduct";
        URL_SELF_UPDATE = URL_API_BASIC + "/api/gjshq/ownProduct/update";
        URL_CANDLE_QUERYLAST = URL_API_BASIC + "/api/gjshq/candle/queryLast";
        URL_CANDLE_QUERYHISTORY = URL_API_BASIC + "/api/gjshq/candle/queryHistory";
        URL_PRODUCT_WIZARD = URL_API_BASIC + "/api/gjshq/ownProduct/wizard";
        URL_MSG_READ_ALL = URL_API_BASIC + "/api/content/msg_read_all";
        URL_NOT_READ_NUM = URL_API_BASIC + "/api/content/get_not_read_num";
        // Built from the same path as URL_NOT_READ_NUM on the line above, so both fields hold
        // equal strings.
        URL_NOT_RECEIVE_RED_PACKETS = URL_API_BASIC + "/api/content/get_not_read_num";
        URL_DOFULLSTOPCANCEL = URL_API_BASIC + "/api/gjs_trade/doFullStopCancel";
        URL_DOFULLSTOP = URL_API_BASIC + "/api/gjs_trade/doFullStop";
        URL_QUERYFULLSTOP = URL_API_BASIC + "/api/gjs_trade/queryFullStop";
        URL_GETMULTIDAY = URL_API_BASIC + "/api/gjshq/snapshot/getMultiDaySnapshot";
        // Same path as URL_CANDLE_QUERYHISTORY, so the two fields are equal.
        URL_QUERYHISTORY = URL_API_BASIC + "/api/gjshq/candle/queryHistory";
        URL_DO_DEVICES_ACTIVE = URL_API_BASIC + "/api/gjs_account/doDeviceActive";
        // Assigned again near the end of this method to the same queryProduct path, which is also
        // URL_QUERY_PRODUCT's path. The later assignment gives the final value, and it is
        // identical.
        URL_QUERY_GOODS_MARKET = URL_API_BASIC + "/api/gjs_data/queryProduct";
        URL_DOEDITPRODUCT = URL_API_BASIC + "/api/gjs_data/doEditProduct";
        URL_ARTICLE_LIST = URL_API_BASIC + "/api/content/gjs_article_list";
        URL_QUERY_ECONOMIC_CALENDAR = URL_API_BASIC + "/api/content/queryEconomicCalendarList";
        URL_NEWS_VIEW = URL_API_BASIC + "/article/contentExt.html?action=news&id=";
        // Absolute string not built from URL_API_BASIC, so changing the base and calling setTest
        // again leaves it as is.
        URL_APP_UPDATE_TEST = "http://203.0.113.12/updateApp.php";
        // Also absolute, so it does not follow a change to URL_API_BASIC.
        URL_DOWNLOAD_URL = "https://api.broker.example/m/page/download.html";
        QUERY_NOTIFY_URL = URL_API_BASIC + "/api/gjshq/price_alert_list";
        SET_NOTIFY_URL = URL_API_BASIC + "/api/gjshq/set_price_alert";
        URL_MODIFY_TRADE_FUNDS_PWD = URL_API_BASIC + "/api/gjs_account/doModifyFundsPwd";
        URL_RESET_TRADE_FUNDS_PWD = URL_API_BASIC + "/api/gjs_account/doResetFundsPwd";
        URL_MODIFY_TRADE_PWD = URL_API_BASIC + "/api/gjs_account/doModifyTradePwd";
        URL_RESET_TRADE_PWD = URL_API_BASIC + "/api/gjs_account/doResetTradePwd";
        URL_SEND_RESET_CODE = URL_API_BASIC + "/api/user/resetgjscode";
        USER_REGISTER_AUTH_CODES = URL_API_BASIC + "/api/user/registercode";
        USER_REGISTER_CODES = URL_API_BASIC + "/api/user/register";
        // Same doBankSign path that URL_ACCOUNT_DOBANKSIGN receives later in this method.
        USER_BIND_CODES = URL_API_BASIC + "/api/gjs_account/doBankSign";
        URL_UPLOAD_PIC = URL_API_BASIC + "/api/gjs_data/uploadIMG";
        URL_UPLOADCARD_PIC = URL_API_BASIC + "/api/gjs_data/uploadCardIMG";
        URL_HOME_BANNER = URL_API_BASIC + "/api/content/banner/list";
        URL_HOME_NOTICE = URL_API_BASIC + "/api/content/gjs_notice_list";
        URL_JIN10_LIST = URL_API_BASIC + "/api/content/gjs_jin10_list";
        URL_HOME_NOTICE_DETAIL = URL_API_BASIC + "/api/content/gjs_notice";
        URL_ACCOUNT_MESSAGE = URL_API_BASIC + "/api/content/message_list";
        URL_NEWEST_GAIN = URL_API_BASIC + "/api/content/profit";
        URL_TRADE_GET_EXCHANGE_INFO = URL_API_BASIC + "/api/gjs_account/open_account_list";
        URL_EXCHANGE_LOGIN = URL_API_BASIC + "/api/gjs_trade/doTradeLogin";
        URL_EXCHANGE_BIND = URL_API_BASIC + "/api/gjs_account/doBindAccountSJS";
        URL_EXCHANGE_LOGOUT = URL_API_BASIC + "/api/gjs_trade/doTradeLogOut";
        URL_QUERY_EXCHANGE_LOGIN = URL_API_BASIC + "/api/gjs_trade/queryTradeLogin";
        URL_EXCHANGE_QUERY_GOODS_LIST = URL_API_BASIC + "/api/gjs_trade/queryGoodsList";
        URL_EXCHANGE_QUERY_HOTGOODS_LIST = URL_API_BASIC + "/api/gjs_trade/queryHotGoodsList";
        URL_EXCHANGE_HISTORY_FINISH_TRADE_GATE = URL_API_BASIC + "/api/gjs_trade/queryTradeIntegrate";
        URL_EXCHANGE_HISTORY_FINISH_ENTRUST_GATE = URL_API_BASIC + "/api/gjs_trade/queryEntrustIntegrate";
        URL_EXCHANGE_QUERY_EXCHANGE_INFO = URL_API_BASIC + "/api/gjs_account/queryGJSAccount";
        URL_MODITY_BANKCARD_NJS = URL_API_BASIC + "/api/gjs_account/doChangeBankCard";
        URL_QUERY_OPENLIMIT = URL_API_BASIC + "/api/gjs_account/queryOpenLimit";
        URL_ACTION_STATISTICS = URL_API_BASIC + "/api/gjs_account/actionStatistics";
        URL_OWN_PRODUCT = URL_API_BASIC + "/api/ownProduct/get";
        URL_UPLOAD_IDCARD = URL_API_BASIC + "/api/gjs_account/doUploadCard";
        URL_REUPLOAD_IDCARD = URL_API_BASIC + "/api/gjs_account/doReUploadCard";
        URL_TICKER_QUERY = URL_API_BASIC + "/api/gjshq/ticker/query";
        // This NJS funds path and the SJS one on the next line are identical, which is why
        // getFunds returns the same string for either flag.
        URL_TRADE_FUNDS_NJS = URL_API_BASIC + "/api/gjs_trade/queryFunds";
        URL_TRADE_FUNDS_SJS = URL_API_BASIC + "/api/gjs_trade/queryFunds";
        URL_TRADE_FUNDS_SIMPLE = URL_API_BASIC + "/api/gjs_trade/queryFundsSimple";
        URL_TRADE_DO_ENTRUST = URL_API_BASIC + "/api/gjs_trade/doEntrust";
        URL_TRADE_DO_ENTRUST_CANCEL = URL_API_BASIC + "/api/gjs_trade/doEntrustCancel";
        URL_TRADE_DO_CONDITION = URL_API_BASIC + "/api/gjs_trade/doCondition";
        URL_TRADE_DO_CONDITION_CANCEL = URL_API_BASIC + "/api/gjs_trade/doConditionCancel";
        URL_TRADE_QUERY_CONDITION = URL_API_BASIC + "/api/gjs_trade/queryCondition";
        // Both hold fields share queryHold, so getExchangeHold is flag-independent.
        URL_TRADE_QUERY_NJS_HOLD = URL_API_BASIC + "/api/gjs_trade/queryHold";
        URL_TRADE_QUERY_SJS_HOLD = URL_API_BASIC + "/api/gjs_trade/queryHold";
        URL_TRADE_QUERY_HOLD_FULL_STOP = URL_API_BASIC + "/api/gjs_trade/queryHoldFullStop";

        URL_EXCHANGE_TODAY_ENTRUST = URL_API_BASIC + "/api/gjs_trade/queryEntrust";
        URL_EXCHANGE_TODAY_FINISH_TRADE = URL_API_BASIC + "/api/gjs_trade/queryMatch";
        URL_EXCHANGE_HISTORY_FINISH_TRADE = URL_API_BASIC + "/api/gjs_trade/query_history_trade";
        // The NJS and SJS history-entrust paths are identical, which is why getHistoryEntrust
        // ignores its flag.
        URL_TRADE_QUERY_NJS_HISTORY_ENTRUST = URL_API_BASIC + "/api/gjs_trade/query_history_entrust";
        URL_TRADE_QUERY_SJS_HISTORY_ENTRUST = URL_API_BASIC + "/api/gjs_trade/query_history_entrust";
        // Unlike the entrust pair, these two trade-history paths differ, giving getHistoryTrade
        // its two distinct results.
        URL_TRADE_QUERY_NJS_HISTORY_TRADE = URL_API_BASIC + "/api/gjs_trade/query_njs_history_trade";
        URL_TRADE_QUERY_SJS_HISTORY_TRADE = URL_API_BASIC + "/api/gjs_trade/query_sjs_history_trade";

        URL_TRADE_ISTRADE = URL_API_BASIC + "/api/gjs_trade/isTrade";
        URL_TRADE_MOSTAMOUNT = URL_API_BASIC + "/api/gjs_trade/queryProdSingle";

        URL_ACCOUNT_DOBANKSIGN = URL_API_BASIC + "/api/gjs_account/doBankSign";
        // Absolute address that repeats the assignment in the second static block. It does not
        // depend on URL_API_BASIC.
        ID_RE_UPLOAD_URL = "http://upload.partner.example/user/";

        URL_QUERY_EXCHANGE_BANK_LIST = URL_API_BASIC + "/api/gjs_account/queryExchangeBank";
        URL_OPENACCOUNT_NJS = URL_API_BASIC + "/api/gjs_account/doOpenAccountNJS";
        URL_OPENACCOUNT_NJS_NEW = URL_API_BASIC + "/api/gjs_account/doOpenAccountNJSYeePay";
        URL_BIND_BANK_NJS = URL_API_BASIC + "/api/gjs_account/doSignNJSYeePay";

        URL_OPENACCOUNT_SJS = URL_API_BASIC + "/api/gjs_account/doOpenAccountSJS";
        URL_AUTH_SJS = URL_API_BASIC + "/api/gjs_account/doAuthBank";
        URL_BIND_BANK_SJS = URL_API_BASIC + "/api/gjs_account/doChangeBankSJS";

        URL_DO_TRANSFERIN = URL_API_BASIC + "/api/gjs_account/doTransferIn";
        URL_DO_TRANSFEROUT = URL_API_BASIC + "/api/gjs_account/doTransferOut";
        URL_QUERY_TRANSFER = URL_API_BASIC + "/api/gjs_account/queryTransfer";
        URL_QUERY_TRANSFER_GRATE = URL_API_BASIC + "/api/gjs_trade/queryTransferIntegrate";

        URL_DOCREATE_TRANSFER = URL_API_BASIC + "/api/gjs_account/doCreateTransferInNo";
        URL_CHECK_AUTHCODE = URL_API_BASIC + "/api/user/check_sms_code";
        URL_GET_PUSH_LIST = URL_API_BASIC + "/api/app/queryPushTagsList";
        URL_SET_PUSH_TAG = URL_API_BASIC + "/api/app/doSetPushTag";

        //获取广告
        URL_AD_LIST = URL_API_BASIC + "/api/gjs_data/queryADList";
        URL_ECONOMIC_CALENDAR = URL_API_BASIC + "/api/content/getTopEconomicCalendar";

        //获取开户高品
        URL_QUERY_GOODS_MARKET = URL_API_BASIC + "/api/gjs_data/queryProduct";

        /**
         * 以下是红包服务的接口
         */
        RED_PACKETS_LIST = URL_API_RED_PACKETS + "/api/account/redPacketList";
        // This and the remaining wallet fields use URL_API_RED_PACKETS as their prefix. In each
        // branch of the first static block that prefix is assigned separately from URL_API_BASIC.
        RECEIVE_RED_PACKET = URL_API_RED_PACKETS + "/api/account/getRedPacket";
        OBRONIA_BIND_CARD = URL_API_RED_PACKETS + "/api/account/bindCard";
        OBRONIA_CHANGE_BINDCARD = URL_API_RED_PACKETS + "/api/account/changeBindCard";
        GET_OBRONIA_BIND_CARDINDO = URL_API_RED_PACKETS + "/api/account/getBindCardInfo";
        APPLY_WITHDRAW_MESSAGE = URL_API_RED_PACKETS + "/api/account/postWithdrawMessage";
        APPLY_WITHDRAW = URL_API_RED_PACKETS + "/api/account/applyWithdraw";
        GET_ASSETACCOUNT = URL_API_RED_PACKETS + "/api/account/assetAccount";
        GET_WITHDRAW_LIST = URL_API_RED_PACKETS+"/api/mobile/finance/financeDetails";
        // Declared among the API fields, but built on the wallet-service base like the red-packet
        // endpoints.
        GET_CM_BANKLIST = URL_API_RED_PACKETS + "/api/account/getBankList";

        // Back on URL_API_BASIC; only GET_CM_BANKLIST and the red-packet group use the wallet
        // base.
        MODIFY_BASE_INFO = URL_API_BASIC + "/api/user/doModifyBaseInfo";

        //帮助中心
        HELP_TYPE_LIST = URL_API_BASIC + "/api/content/help_list";
        // The help centre has three endpoints: a type list, a centre list and a detail query. All
        // hang off the main API base.
        HELP_CENTER_LIST = URL_API_BASIC + "/api/content/help_center_list";
        HELP_DETAIL_LIST = URL_API_BASIC + "/api/content/help_center_detail";
        /**
         * 直播室
         */
        QUERY_LIVE_ONLINE_BASE_COUNT = URL_API_BASIC + "/api/gjs_live/getChartroomPeople";
        // Live-room endpoints, all under the gjs_live path on the main API base.
        QUERY_LIVE_ROOM_LIST = URL_API_BASIC + "/api/gjs_live/queryLiveList";
        QUERY_LIVE_ENTRUST = URL_API_BASIC + "/api/gjs_live/queryLiveEntrustList";
        QUERY_LIVE_MSG_LIST = URL_API_BASIC + "/api/gjs_live/queryLiveMsgList";
        QUERY_LIVE_TOKEN = URL_API_BASIC + "/api/gjs_live/getLiveToken";
        QUERY_LIVE_QUESTION = URL_API_BASIC + "/api/gjs_live/queryLiveQuestionList";
        QUERY_LIVE_SUBMIT_QUESTION = URL_API_BASIC + "/api/gjs_live/submitQuestion";
        QUERY_LIVE_AUTH = URL_API_BASIC + "/api/gjs_live/queryLiveUserCompetence";
        /**
         * 猫眼金
         */
        CONTENT_ANCHOR = URL_API_BASIC + "/api/content/anchor";
        // Both content fields use the main base; only the path segment distinguishes them.
        LIST_ANCHOR = URL_API_BASIC + "/api/content/gjs_new_article_list";

        //停损停盈帮助页面
        URL_HELP_TRADE_STOP = URL_API_BASIC + "/appHtml/help1.8/stop.html";

        // The last three fields built in setTest. Anything added after them still runs inside the
        // same call, so it sees the same bases.
        URL_QUERY_BANKRATE = URL_API_BASIC + "/api/content/queryBankRateList";
        URL_QUERY_EFT = URL_API_BASIC + "/api/content/queryEtfList";
        URL_QUERY_DYF = URL_API_BASIC + "/api/gjs_data/queryDYF";
    }

    //getTimeTrend
    public static String URL_GETTIMETREND;
    /**
     * Assigned in the final static block, not in setTest, so these fields are computed once at
     * class initialization from URL_HQAPI.
     */
    public static String URL_GETKLINE;
    public static String URL_TICKER;
    public static String URL_TICKERS;
    public static String URL_DEPTH;
    public static String URL_ALL_TICKER;

    static {
        // This block sits below the first static block, so URL_HQAPI is already set when it runs.
        // A base ending in "/hqapi" gives "/hqapi/getTimeTrend" here and "/hqapi/kline" on the
        // next line.
        URL_GETTIMETREND = URL_HQAPI + "/getTimeTrend";
        URL_GETKLINE = URL_HQAPI + "/kline";
        URL_TICKER = URL_HQAPI + "/ticker";
        URL_TICKERS = URL_HQAPI + "/tickers";
        //depth && allTicker
        URL_DEPTH = URL_HQAPI + "/depth";
        // Later changes to URL_HQAPI do not update these fields, because nothing in this class
        // recomputes them after initialization.
        URL_ALL_TICKER = URL_HQAPI + "/allTicker";
    }
}
