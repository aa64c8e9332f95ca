/*
 * Enumerates tracked click events, each pairing an event ID string with a Chinese display label,
 * and lets callers map an incoming ID back to its constant through findByCode. The setters write
 * into the shared enum constants, so a change is seen by every user of that constant and alters
 * what later lookups match.
 */
package com.obronia.gjs.response.entity.enums;

/**
 * 统计事件定义
 *
 */
public enum STATISTICS_EVENT {
    EVENT_INDEX_BANNER_CLICK("IndexBanner", "首页Banner"),
    EVENT_INDEX_MARKET_CLICK("IndexMarket", "首页行情"),
    EVENT_INDEX_NEWS_CLICK("IndexNews", "首页资讯"),

    EVENT_OPENACCOUNT_NJS_CLICK("OpenAccountNJS", "南交所开户按钮"),
    EVENT_OPENACCOUNT_SJS_CLICK("OpenAccountSJS", "上金所开户按钮"),
    EVENT_OPENACCOUNT_SJS_BIND_CLICK("OpenAccountSJSBind", "上金所绑定"),


    EVENT_FIND_CJYW_CLICK("FindCJYW", "发现财经要闻"),
    EVENT_FIND_SSKX_CLICK("FindSSKX", "发现实时快讯"),
    EVENT_FIND_CJRL_CLICK("FindCJRL", "发现财经日历"),
    EVENT_FIND_XSXT_CLICK("FindXSXT", "发现新手学堂"),
    EVENT_FIND_HELP_CLICK("FindHelp", "发现帮助中心"),
    EVENT_FIND_SERVICE_CLICK("FindService", "发现客服"),
    EVENT_SERVICE_CLICK("Service", "点击客服"),
    EVENT_SERVICE_CALL_CLICK("CallService", "客服电话"),

    EVENT_TRADE_NJS_BUY_CLICK("TradeBuyNJS", "南交所买入"),
    EVENT_TRADE_NJS_SELL_CLICK("TradeSellNJS", "南交所买入"),
    EVENT_TRADE_SJS_BUY_CLICK("TradeBuySJS", "上金所买入"),
    EVENT_TRADE_SJS_SELL_CLICK("TradeSellSJS", "上金所买入"),


    EVENT_TRADE_LOGIN_NJS_CLICK("TradeloginNJS", "南交所登陆"),
    EVENT_TRADE_LOGIN_SJS_CLICK("TradeloginSJS", "上金所登陆");


    private String eventId;      // 事件ID
    private String name;    // 事件名称

    STATISTICS_EVENT(String eId, String name) {
        this.eventId = eId;
        this.name = name;
    }

    /**
     * Scans values() in order and compares with equals on the stored ID, so matching is
     * case-sensitive: findByCode("TradeloginNJS") returns EVENT_TRADE_LOGIN_NJS_CLICK, while
     * "TradeLoginNJS" or a null argument returns null.
     */
    public static STATISTICS_EVENT findByCode(String eId) {
        for (STATISTICS_EVENT event : STATISTICS_EVENT.values()) {
            if (event.getEventId().equals(eId)) {
                return event;
            }
        }
        return null;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String code) {
        this.eventId = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
