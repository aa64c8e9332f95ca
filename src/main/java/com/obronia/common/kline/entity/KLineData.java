/*
 * A single static orientation flag shared by every chart in the process, not one per chart.
 */
package com.obronia.common.kline.entity;

import com.obronia.common.utils.KlineConstants;

/**
 * The orientation the K-line chart is shown in: KlineConstants.DEFAULT_ORIENTATION_PORTRAIT (1,
 * 48 bars at a time) or DEFAULT_ORIENTATION_LANDSCAPE (2, 100 bars).
 */
public class KLineData {
    public static int KLINE_ORIENTATION = KlineConstants.DEFAULT_ORIENTATION_PORTRAIT;
}
