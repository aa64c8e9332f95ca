/*
 * Maps order status codes from two code sets, upper-case letters and a set of digits and
 * lower-case letters, to display names, and decides which states allow cancelling.
 */
package com.obronia.gjs.response.entity.enums;

/**
 * 订单状态转换
 */
public enum OrderState {

	ORDER_STATE_A("A", "未成交"),
	ORDER_STATE_B("B", "部分成交"),
	ORDER_STATE_C("C", "全部成交"),
	ORDER_STATE_D("D", "已撤销"),

	/**
	 * 上海金交所订单状态
	 */
	ORDER_STATE_SJS_1("1", "正在申报"),
	ORDER_STATE_SJS_2("2", "无效"),
	ORDER_STATE_SJS_3("3", "部分已成交"),
	ORDER_STATE_SJS_c("c", "全部成交"),
	ORDER_STATE_SJS_d("d", "已撤销"),
	ORDER_STATE_SJS_o("o", "已报入"),
	ORDER_STATE_SJS_p("p", "部分成交"),
	ORDER_STATE_SJS_s("s", "系统撤销");

	OrderState(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public static OrderState findByCode(String code) {
		for (OrderState d : values()) {
			if (d.getCode().equals(code)) {
				return d;
			}
		}
		return null;
	}

	/**
	 * 是否可以撤单
	 * */
	public static boolean canRevert(String code) {
		// Only A, B, o and p allow cancelling. Lookup is case-sensitive, so "c" and "C" are
		// different states, and an unknown or null code finds nothing and returns false.
		OrderState d = findByCode(code);
		return d == ORDER_STATE_A || d == ORDER_STATE_B || d == ORDER_STATE_SJS_o || d == ORDER_STATE_SJS_p;
	}

	private String code;
	private String name;

	public String getCode() {
		return code;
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
