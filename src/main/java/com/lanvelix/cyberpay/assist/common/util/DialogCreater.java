/*
 * Builds the payment prompt dialogs. Each helper creates a new DialogWrap, stores it in the static
 * dialog field, sets icon, message and buttons, and only then shows it. Buttons get
 * DialogCreater$N wrappers around the caller's action, or around null where the button needs no
 * extra action.
 */
package com.lanvelix.cyberpay.assist.common.util;

import android.content.Context;
import android.view.View;

import com.lanvelix.cbframework.R;

/**
 * 支付界面的提示框。最近打开的一个记在 dialog；每个按键先关闭它，再做给定的事（可为 null）。
 */
public class DialogCreater {
    /**
     * Only the newest dialog is kept; making another overwrites this reference while an earlier
     * dialog may still be showing. Package-private, so other classes in this package can reach it.
     */
    static DialogWrap dialog;

    private static DialogWrap create(Context context) {
        dialog = new DialogWrap(context);
        return dialog;
    }

    /** 订单查不到：只能结束支付。 */
    public static void showOrderErrorDialog(Context context, String message, View.OnClickListener exit) {
        DialogWrap wrap = create(context);
        wrap.setMessage(message);
        // Single button, so the user can only leave through the exit action.
        wrap.setOKButton(R.string.cyberpay_ok, new DialogCreater$1(exit));
        wrap.show();
    }

    /** 上次的卡查询失败：重试或结束支付。 */
    public static void showLastCardErrorDialog(Context context, String message, View.OnClickListener retry,
                                               View.OnClickListener exit) {
        DialogWrap wrap = create(context);
        wrap.setMessage(message);
        // OK retries the last-card query, while cancel ends the payment.
        wrap.setOKButton(R.string.cyberpay_retry, new DialogCreater$2(retry));
        wrap.setCancelButton(R.string.cyberpay_cancel_pay, new DialogCreater$3(exit));
        wrap.show();
    }

    /** 卡号查不到或不能用于本订单。 */
    public static void showCardErrorDialog(Context context, String message) {
        DialogWrap wrap = create(context);
        wrap.setMessage(message);
        // Unlike most helpers, this one passes the button text as a resolved string rather than a
        // resource id, and attaches no extra action.
        wrap.setOKButton(context.getString(R.string.cyberpay_ok), new DialogCreater$4(null));
        wrap.show();
    }

    /** 确认放弃支付。 */
    public static void showExitPayDialog(Context context, View.OnClickListener exit) {
        DialogWrap wrap = create(context);
        wrap.setMessage(R.string.cyberpay_exit_pay_msg);
        // Here the OK button is the one that ends the payment; the black cancel button continues
        // paying with no extra action.
        wrap.setOKButton(context.getString(R.string.cyberpay_cancel_pay), new DialogCreater$5(exit));
        wrap.setBlackCancelButton(context.getString(R.string.cyberpay_continue_pay), new DialogCreater$6(null));
        wrap.show();
    }

    /** 手机号格式不对。 */
    public static void showMobileErrorDialog(Context context) {
        DialogWrap wrap = create(context);
        wrap.setIcon(R.drawable.cyberpay_icon_warn);
        wrap.setMessage(R.string.cyberpay_pay_error_mobilefalse);
        // Single OK with no extra action; the warning icon marks it as an input problem.
        wrap.setOKButton(R.string.cyberpay_ok, new DialogCreater$7(null));
        wrap.show();
    }

    /** 支付失败但还可以再试。 */
    public static void showPayFailDialog(Context context, String message, View.OnClickListener retry,
                                         View.OnClickListener exit) {
        DialogWrap wrap = create(context);
        wrap.setMessage(message);
        wrap.setOKButton(R.string.cyberpay_retry, new DialogCreater$8(retry));
        // Same retry and exit pair as the last-card error, but the cancel button uses the
        // black-text style.
        wrap.setCancelButtonBlackText(R.string.cyberpay_cancel_pay, new DialogCreater$9(exit));
        wrap.show();
    }

    /** 支付结果页：返回商户（结束支付）或留在此页。 */
    public static void showResultDialog(Context context, int iconId, String message, View.OnClickListener back) {
        DialogWrap wrap = create(context);
        wrap.setIcon(iconId);
        wrap.setMessage(message);
        // This overload also takes a drawable for the button. Back leaves to the merchant, while
        // stay carries no action.
        wrap.setOKButton(R.string.cyberpay_back_merchant, R.drawable.cyberpay_btn_ok, new DialogCreater$10(back));
        wrap.setCancelButton(context.getString(R.string.cyberpay_stay), new DialogCreater$11(null));
        wrap.show();
    }

    /** 连不上支付服务：只能结束支付。 */
    public static void showConnectErrorDialog(Context context, View.OnClickListener exit) {
        DialogWrap wrap = create(context);
        wrap.setIcon(R.drawable.cyberpay_icon_fail);
        wrap.setMessage(R.string.cyberpay_connect_error);
        // Only exit is offered, after the fail icon and message.
        wrap.setOKButton(R.string.cyberpay_ok, new DialogCreater$12(exit));
        wrap.show();
    }

    /** 支持的银行查询失败。 */
    public static void showSupportBanksErrorDialog(Context context, String message) {
        DialogWrap wrap = create(context);
        wrap.setMessage(message);
        // Single OK with no extra action.
        wrap.setOKButton(R.string.cyberpay_ok, new DialogCreater$13(null));
        wrap.show();
    }
}
