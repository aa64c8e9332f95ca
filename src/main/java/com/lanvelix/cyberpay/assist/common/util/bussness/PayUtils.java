/*
 * Builds the pay request for the chosen card and sends it on a background thread. The constructor
 * fixes the mobile number, pay starts PayUtils$1 with the handler, and access$5800 passes a
 * request object to buildPayRequest. buildPayRequest fills that object from Parameters, the
 * OrderInfo singleton and Parameters.CurrentCardInfo.
 */
package com.lanvelix.cyberpay.assist.common.util.bussness;

import android.os.Handler;

import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起支付（PECPOPAY）：当前订单、选定的卡与预留手机号。
 * 结果以消息交给 handler：1002 成功（obj 为应答 JSON），1003 失败（obj 为 ResponseInfo）。
 */
public class PayUtils {
    ResponseInfo responseInfo;
    private final String mobile;

    public PayUtils(String mobile) {
        this.mobile = mobile;
    }

    public void pay(Handler handler) {
        new Thread(new PayUtils$1(this, handler)).start();
    }

    static void access$5800(PayUtils utils, JSONObject request) throws JSONException {
        utils.buildPayRequest(request);
    }

    private void buildPayRequest(JSONObject request) throws JSONException {
        // Parameters.CurrentCardInfo and its ACCNONOTAG must be non-null here, or the indexOf call
        // below throws.
        CardInfo card = Parameters.CurrentCardInfo;
        request.put("MERID", Parameters.CurrentOrderMerID);
        request.put("ORDERNO", Parameters.CurrentOrderNo);
        request.put("ORDERAMT", OrderInfo.getInstance().getOrderMoney());
        // 上次的卡只有带掩码的卡号，以标记代替
        if (card.getACCNONOTAG().indexOf("*") != -1) {
            request.put("ACCNO-encrypt", Util.getCardNoTag(card.getACCNONOTAG()));
        } else {
            // Spaces from input formatting are stripped, so "1234 5678 9012 3456" is sent as
            // "1234567890123456".
            request.put("ACCNO", card.getACCNONOTAG().replaceAll(" ", ""));
        }
        request.put("BANKNO", card.getBANKNO());
        request.put("CARDTYPE", card.getCARDTYPE());
        request.put("MOBILE", mobile);
        request.put("PAYCHANNEL", "08");
    }
}
