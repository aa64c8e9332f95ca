/*
 * Works out how many decimal places a product's price shows, from its price change unit looked up
 * through ProductProvider.
 */
package com.obronia.gjs.trade.model;

import android.text.TextUtils;

import com.obronia.gjs.response.entity.content.GoodsEntity;

/**
 * 金交所商品小数点位数
 */

public class ProductDecimalUtils {

    /**
     * A tick of 1 or more gives 0 digits, at least 0.1 gives 1, and anything smaller gives 2. For
     * example, 0.05 gives 2; an empty code gives 2.
     */
    public static int getDigit(String prodCode) {
        if (!TextUtils.isEmpty(prodCode)) {
            double precision = getPrecision(prodCode);
            if (Double.compare(precision, 1.0d) >= 0) {
                return 0;
            } else if (Double.compare(precision, 0.1d) >= 0) {
                return 1;
            } else {
                return 2;
            }
        }
        return 2;
    }

    public static double getPrecision(String prodCode) {
        GoodsEntity goodsEntity = ProductProvider.getInstance().queryGoodsInfo(prodCode);
        if (goodsEntity == null) {
            // Unknown or not yet loaded products fall back to 0.01, which gives 2 digits.
            return 0.01D;
        }
        return goodsEntity.getPriceChangeUnit();
    }
}
