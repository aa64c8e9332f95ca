/*
 * Static fields shared across the pay screens for one payment. Nothing here is synchronized or
 * reset, so values from an earlier payment remain until overwritten. payResponse starts as 03, so
 * a payment ended without setting it reports 03 to listeners through Util.finishCurrentPay.
 */
package com.lanvelix.cyberpay.assist.common;

import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.lanvelix.cyberpay.assist.model.CardInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一次支付过程中各界面共用的数据。
 */
public class Parameters {
    /** 当前订单号与商户号（由 CyberPay.pay 给出）。 */
    public static String CurrentOrderNo;
    public static String CurrentOrderMerID;
    /** 本次支付选定的卡。 */
    public static CardInfo CurrentCardInfo;
    /** 上次支付成功用的卡（卡号带掩码），没有时为 null。 */
    public static CardInfo lastCard;
    /** 上次支付成功时服务器给的卡凭证，用来取回上次的卡。 */
    public static String PayCardSecurity = "";
    /** 卡号是用户正在输入的（不是上次的卡）。 */
    public static boolean isEditCardNo = true;
    /** 本次支付的结果：01 成功，02 失败，03 取消或异常结束。 */
    public static String payResponse = "03";
    /** 登记的支付结果回调。 */
    public static final List<CyberPayListener> payListeners = new CopyOnWriteArrayList<CyberPayListener>();
}
