/*
 * Defines the chart cycle periods, from one minute up to one year, each paired with a fixed int
 * code from 0 to 15. The codes follow declaration order, so each code equals the constant's
 * ordinal. valueOf(int) turns a code back into a constant, and isInCodeList checks whether a raw
 * int is one of the codes.
 */
package com.obronia.gjs.utils;

public enum CYCLEV1_5 {
	CYCLE_MIN1(0), CYCLE_MIN3(1), CYCLE_MIN5(2), CYCLE_MIN15(3), CYCLE_MIN30(4), CYCLE_HOUR1(5), CYCLE_HOUR2(6), CYCLE_HOUR4(7), CYCLE_HOUR6(8), CYCLE_HOUR12(9), CYCLE_DAY1(10), CYCLE_DAY3(11), CYCLE_DAY5(
			12), CYCLE_WEEK(13), CYCLE_MONTH(14), CYCLE_YEAR(15);

	/**
	 * Set only by the constructor from the explicit number in each declaration, so reordering the
	 * constants would not change a constant's code.
	 */
	private int value = 0;

	private CYCLEV1_5(int value) {
		this.value = value;
	}

	/**
	 * Overloads the enum's built-in valueOf(String) with an int version; any code outside 0..15
	 * (for example -1 or 16) matches no case and returns null.
	 */
	public static CYCLEV1_5 valueOf(int value) { // 手写的从int到enum的转换函数
		CYCLEV1_5 cycle = null;
		switch (value) {
		case 0:
			cycle = CYCLE_MIN1;
			break;
		case 1:
			cycle = CYCLE_MIN3;
			break;
		case 2:
			cycle = CYCLE_MIN5;
			break;
		case 3:
			cycle = CYCLE_MIN15;
			break;
		case 4:
			cycle = CYCLE_MIN30;
			break;
		case 5:
			cycle = CYCLE_HOUR1;
			break;
		case 6:
			cycle = CYCLE_HOUR2;
			break;
		case 7:
			cycle = CYCLE_HOUR4;
			break;
		case 8:
			cycle = CYCLE_HOUR6;
			break;
		case 9:
			cycle = CYCLE_HOUR12;
			break;
		case 10:
			cycle = CYCLE_DAY1;
			break;
		case 11:
			cycle = CYCLE_DAY3;
			break;
		case 12:
			cycle = CYCLE_DAY5;
			break;
		case 13:
			cycle = CYCLE_WEEK;
			break;
		case 14:
			cycle = CYCLE_MONTH;
			break;
		case 15:
			cycle = CYCLE_YEAR;
			break;
		}
		return cycle;
	}

	public int value() {
		return this.value;
	}
	
	/**
	 * The codes run from 0 to 15 with no gaps, so this returns true for exactly that range, for
	 * example 7 gives true and 16 gives false.
	 */
	public static boolean isInCodeList(int code){
		boolean flag = false;
		if ((code == CYCLE_MIN1.value)||
		(code == CYCLE_MIN3.value)||
		(code == CYCLE_MIN5.value)||
		(code == CYCLE_MIN15.value)||
		(code == CYCLE_MIN30.value)||
		(code == CYCLE_HOUR1.value)||
		(code == CYCLE_HOUR2.value)||
		(code == CYCLE_HOUR4.value)||
		(code == CYCLE_HOUR6.value)||
		(code == CYCLE_HOUR12.value)||
		(code == CYCLE_DAY1.value)||
		(code == CYCLE_DAY3.value)||
		(code == CYCLE_DAY5.value)||
		(code == CYCLE_WEEK.value)||
		(code == CYCLE_MONTH.value)||
		(code == CYCLE_YEAR.value)
		){
			flag = true;
		}
		return flag;
	}
}
