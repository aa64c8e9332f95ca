/*
 * Public entry to the card-payment control. Constructing it starts InitCyberPay, and the callback
 * methods edit the shared Parameters.payListeners list. pay stores the order's number and merchant
 * id in Parameters and opens CyberPayMainActivity.
 */
package com.lanvelix.cyberpay.assist.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.ui.CyberPayMainActivity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 银行卡支付控件的入口：创建时初始化框架（与支付服务器握手），pay 打开支付界面，结果交给登记的回调。
 */
public class CyberPay {

    public CyberPay(Application application) {
        new InitCyberPay(application);
    }

    public void registerCallback(CyberPayListener listener) {
        // The contains check keeps a listener from appearing twice in the list.
        if (!Parameters.payListeners.contains(listener)) {
            Parameters.payListeners.add(listener);
        }
    }

    public void unregisterCallback(CyberPayListener listener) {
        Parameters.payListeners.remove(listener);
    }

    /**
     * 为一个订单付款。
     *
     * @param info 订单，如 {ORDERNO:订单号,MERID:商户号}；读不出时按异常结束（03）
     */
    public void pay(Activity activity, String info) {
        // Both ORDERNO and MERID are required; if either is missing or the text can't be read,
        // result 03 is reported and no screen opens.
        try {
            JSONObject order = NBSJSONObjectInstrumentation.init(info);
            Parameters.CurrentOrderNo = order.getString("ORDERNO");
            Parameters.CurrentOrderMerID = order.getString("MERID");
        } catch (Exception e) {
            LoggerUtil.exception(e);
            Util.payResultCallback("03");
            return;
        }
        // Every payment starts with payResponse at 03 and no chosen card, so nothing from an
        // earlier payment carries over.
        Parameters.payResponse = "03";
        Parameters.CurrentCardInfo = null;
        activity.startActivity(new Intent(activity, CyberPayMainActivity.class));
    }
}
