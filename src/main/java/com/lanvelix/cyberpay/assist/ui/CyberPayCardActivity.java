/*
 * Payment screen for the card picked on the main screen. onCreate fills the order and card details
 * from OrderInfo and Parameters.CurrentCardInfo, and pre-fills the mobile number when the card is
 * the last-used one. access$6900 forwards to pay, which checks the number and starts PayUtils.
 * Replies come to PayHandler on the main looper and then to handleMessage: 1002 stores SECURITY
 * and opens a success result, and 1003 either offers a retry or opens a failed result.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.common.util.bussness.PayUtils;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

import org.json.JSONObject;

/**
 * 付款页：订单金额（可展开看订单详情）、选定的卡、预留手机号（上次的卡带出手机号，可修改），付款（PECPOPAY）。
 * 付款成功或失败都进入结果页；失败而还能再试（失败次数未到上限）时提示重试。
 */
public class CyberPayCardActivity extends CyberPayBaseActivity {
    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread even though PayUtils
     * replies from its own thread.
     */
    final Handler handler = new PayHandler(this);
    boolean expanded;
    EditText inputField;
    Button actionButton;

    private View detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyberpay_card);
        initTitle(R.string.cyberpay_title_card);
        OrderInfo order = OrderInfo.getInstance();
        // PayFlow reads this card before starting the screen, so it is non-null on entry.
        CardInfo card = Parameters.CurrentCardInfo;
        ((TextView) findViewById(R.id.id_card_amount)).setText(getString(R.string.cyberpay_amount, order.getOrderMoney()));
        ((TextView) findViewById(R.id.id_card_merchant)).setText(order.getOrderMerShortName());
        ((TextView) findViewById(R.id.id_card_orderno)).setText(order.getOrderNumber());
        ((TextView) findViewById(R.id.id_card_arrival)).setText(order.getOrderArrivalDate() + " " + order.getOrderArrivalTime());
        ((TextView) findViewById(R.id.id_card_bank)).setText(card.getBANKNAME() + " " + card.getACCNONOTAG());
        detail = findViewById(R.id.id_card_detail);
        ImageView arrow = (ImageView) findViewById(R.id.id_card_arrow);
        findViewById(R.id.id_card_order).setOnClickListener(new CyberPayCardActivity$2(this, arrow));
        findViewById(R.id.id_card_change).setOnClickListener(new CyberPayCardActivity$5(this));
        inputField = (EditText) findViewById(R.id.id_card_mobile);
        View editMobile = findViewById(R.id.id_card_mobile_edit);
        editMobile.setOnClickListener(new CyberPayCardActivity$3(this));
        actionButton = (Button) findViewById(R.id.id_card_pay);
        actionButton.setOnClickListener(new CyberPayCardActivity$6(this));
        // Details always start collapsed, whatever the expanded field holds.
        applyExpanded(false);
        // 上次的卡带出预留手机号
        if (Parameters.lastCard != null && !Util.isEmpty(Parameters.lastCard.getMOBILE())
                && Parameters.lastCard.getACCNO().equals(card.getACCNONOTAG())) {
            inputField.setText(Parameters.lastCard.getMOBILE());
            inputField.setEnabled(false);
        } else {
            editMobile.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only visibility; the expanded field is not updated here.
     */
    void applyExpanded(boolean expanded) {
        detail.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    static void access$6700(CyberPayCardActivity activity) {
        activity.changeCard();
    }

    static void access$6900(CyberPayCardActivity activity) {
        activity.pay();
    }

    /** 换卡：回到首页。 */
    private void changeCard() {
        finish();
    }

    private void pay() {
        String mobile;
        // An enabled field means the user types the number; a disabled one means it came from
        // lastCard and is used unchanged.
        if (inputField.isEnabled()) {
            mobile = inputField.getText().toString().trim();
            // After trimming, exactly 11 digits starting with 1: "12345678901" passes,
            // "1234567890" (10 digits) and "22345678901" fail.
            if (!mobile.matches("1[0-9]{10}")) {
                DialogCreater.showMobileErrorDialog(this);
                // No request goes out on this path, so the pay button is set enabled again for
                // another attempt.
                actionButton.setEnabled(true);
                return;
            }
        } else {
            mobile = Parameters.lastCard.getMOBILE();
        }
        // Each attempt uses a new PayUtils on its own thread; its reply arrives through handler.
        new PayUtils(mobile).pay(handler);
    }

    private void showResult(boolean success, String message) {
        Intent intent = new Intent(this, CyberPayResultActivity.class);
        intent.putExtra("success", success);
        intent.putExtra("message", message);
        startActivity(intent);
    }

    void handleMessage(Message msg) {
        if (msg.what == 1002) {
            // msg.obj is the reply JSONObject for 1002; SECURITY is stored in Parameters before
            // the result screen opens.
            Parameters.PayCardSecurity = Util.getjsonObj((JSONObject) msg.obj, "SECURITY");
            showResult(true, Util.getjsonObj((JSONObject) msg.obj, "RETMSG"));
        } else if (msg.what == 1003) {
            ResponseInfo info = (ResponseInfo) msg.obj;
            int failed = toInt(info.getResponse_Failno());
            int max = toInt(info.getResponse_MaxFailno());
            // Failno 1 with MaxFailno 3 offers a retry with 2 attempts left; 3 of 3, 0 of 3 or
            // unreadable counts (treated as 0) go straight to the failed result.
            if (failed > 0 && failed < max) {
                DialogCreater.showPayFailDialog(this, getString(R.string.cyberpay_pay_retry, errorMessage(info), max - failed),
                        new RetryPayListener(), new CyberPayCardActivity$1(this));
            } else {
                showResult(false, errorMessage(info));
            }
        }
    }

    /**
     * Null, blank or non-numeric text all return 0, since every exception from trim or parseInt is
     * caught.
     */
    private static int toInt(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Unlike MainHandler it does not check isFinishing, so a reply that arrives after the screen
     * closes still reaches handleMessage.
     */
    private static class PayHandler extends Handler {
        private final CyberPayCardActivity activity;

        PayHandler(CyberPayCardActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.handleMessage(msg);
        }
    }

    /**
     * Retry only re-enables the pay button; pressing it again sends a new request.
     */
    private class RetryPayListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            actionButton.setEnabled(true);
        }
    }
}
