/*
 * Maps trade codes to a display name and an icon drawable, covering both single-letter codes and
 * four-digit numeric codes. findByCode turns a code from data back into its constant so the UI can
 * use getName and getIconRes, and three drawables are shared across all constants. The setters
 * modify the singleton constants, so they affect every later lookup and display.
 */
package com.obronia.gjs.response.entity.enums;

import com.obronia.gjs.R;

/**
 * 交易代码定义
 *
 */
public enum TradeType {
    NJS_BUY("B", "现货买入", R.drawable.trade_position_multi),
    NJS_SELL("S", "现货卖出",R.drawable.trade_position_empty),

    SJS_BUY("4011", "现货买入",R.drawable.trade_position_multi),
    SJS_SELL("4012", "现货卖出",R.drawable.trade_position_empty),

    SJS_BUY_YQKDC("4041", "延期开多仓",R.drawable.trade_position_multi),
    SJS_SELL_YQKKC("4042", "延期开空仓",R.drawable.trade_position_empty),
    SJS_SELL_YQPDC("4043", "延期平多仓",R.drawable.trade_position_close),
    SJS_BUY_YQPKC("4044", "延期平空仓",R.drawable.trade_position_close),
    SJS_BUY_YUQKDC("4021", "远期开多仓",R.drawable.trade_position_multi),
    SJS_SELL_YUQKKC("4022", "远期开空仓",R.drawable.trade_position_empty),
    SJS_BUY_YQSJ("4045", "延期收金",R.drawable.trade_position_multi),
    SJS_SELL_YQJJ("4046", "延期交金",R.drawable.trade_position_close),
    SJS_BUY_YQZLCSJ("4047", "延期中立仓收金",R.drawable.trade_position_multi),
    SJS_SELL_YQZLCJJ("4048", "延期中立仓交金",R.drawable.trade_position_close);

    private String code;      // 交易码
    private String name;    // 交易名称

    private int iconRes;

    TradeType(String code, String name, int res) {
        this.code = code;
        this.name = name;
        iconRes = res;
    }

    /**
     * Returns the first constant whose code equals the argument, e.g. "4043" gives SJS_SELL_YQPDC
     * with trade_position_close; an unknown or null code returns null, so callers must check.
     */
    public static TradeType findByCode(String code) {
        for (TradeType type : TradeType.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
