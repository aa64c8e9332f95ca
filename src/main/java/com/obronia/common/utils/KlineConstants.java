/*
 * Shared constants for candlestick chart layout, indicator codes and touch modes. The margin and
 * padding fields are not final, so any code can change them, and every later reader sees the new
 * value.
 */
package com.obronia.common.utils;

public class KlineConstants {
    /**
     * Fraction of each candle's slot width that the candle body fills.
     */
    public static final float DEFAULT_CANDLE_WIDTH_SCALE = 0.7f;
    public static final int DEFAULT_STROKE_WIDTH = 1;// 线条宽度
    /**
     * The landscape default of 100 and portrait default of 48 both lie within the 20 to 300 range
     * set by DEFAULT_MIN_NUMBER and DEFAULT_MAX_NUMBER.
     */
    public static final int DEFAULT_LANDSCAPE_SHOWNUMBER = 100;// 显示的个数
    public static final int DEFAULT_PORTRAIT_SHOWNUMBER = 48;// 显示的个数
    public static final int DEFAULT_MIN_NUMBER = 20;// 最小显示的个数
    public static final int DEFAULT_MAX_NUMBER = 300;// 最大显示的个数

    public static final int DEFAULT_ORIENTATION_PORTRAIT = 1;// 屏幕方向
    public static final int DEFAULT_ORIENTATION_LANDSCAPE = 2;// 屏幕方向

    public static float DEFAULT_MARGIN_LEFT = 10;// 边距
    public static float DEFAULT_MARGIN_RIGHT = 10;// 边距
    public static float DEFAULT_MARGIN_BOTTOM = 15;// 边距
    public static float DEFAULT_MARGIN_TOP = 0;// 边距
    public static float DEFAULT_MARGIN_MIDDLE = 6;// 边距
    public static float DEFAULT_MARGIN_HIGH_TOP = 10;// 独立坐标的边距

    public static float DEFAULT_PADDING_TOP = 15;//内边距
    public static float DEFAULT_PADDING_BOTTOM = 15;
    public static float DEFAULT_PADDING_RIGHT = 0;
    public static float DEFAULT_PADDING_LEFT = 0;

    public static float DEFAULT_PADDING_LOWER = 10;// 副图内边距

    public static final float DEFAULT_LOWERCHART_HEIGHT = 65;// 下图高度

    public static final int DEFAULT_FONT_PADDING = 3;//区域价格线margin

    public static final int DEFAULT_AXIS_TITLE_SIZE = 10;//坐标标题字号

    /**
     * The vertical grid lines divide the chart width into this many columns.
     */
    public static final int DEFAULT_COLUMN_NUMBER = 4;//竖线划分区域个数

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public static final int DEFAULT_MIN_HEIGHT = 1; // 最小高度

    public static final long DEFAULT_LONG_PRESS_TIME = 300; //长按时间

    public static final int volumeDotLength = 2;  //成交量单位换算2位数
    public static final int volumeThreeLength = 3;  //成交量单位换算3位数

    //**指标
    public static final int TARGET_MACD = 1;
    public static final int TARGET_KDJ = 2;
    public static final int TARGET_RSI = 3;
    public static final int TARGET_WR = 4; //威廉指数
    public static final int TARGET_VOL = 5;
    /**
     * MA and BOLL take codes from 101 up, apart from the codes 1 to 5 of the other indicators, so
     * one int can hold any of them without clashing.
     */
    public static final int TARGET_MA = 101;
    public static final int TARGET_BOLL = 102;

    public static final int View_VISIBLE = 0;
    public static final int View_GONE = 1;

    //图片触控状态
    public static final int DEFAULT_MODE_DRAG = 1;
    public static final int DEFAULT_MODE_ZOOM = 2;

    public static final int DEFAULT_KDJ_J_COLOR = 0xffDA108B;

}
