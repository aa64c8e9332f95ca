/*
 * Shows how a payment ended, using two intent extras: a boolean "success" and a string "message".
 * The amount comes from the OrderInfo singleton. The success flag read in onCreate picks the icon
 * and title, and later the text of the leave dialog, so onCreate must run before showDialog.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.model.OrderInfo;

/**
 * 支付结果页：成功或失败、说明与金额；“完成”或返回键询问是否返回商户（结束支付）。
 */
public class CyberPayResultActivity extends CyberPayBaseActivity {
    /**
     * Set once in onCreate. It is also false when the intent has no "success" extra, so a missing
     * flag shows the failure page.
     */
    private boolean success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyberpay_result);
        initTitle(R.string.cyberpay_title_result);
        success = getIntent().getBooleanExtra("success", false);
        ((ImageView) findViewById(R.id.id_result_icon)).setImageResource(success ? R.drawable.cyberpay_icon_success
                : R.drawable.cyberpay_icon_fail);
        ((TextView) findViewById(R.id.id_result_title)).setText(success ? R.string.cyberpay_pay_success
                : R.string.cyberpay_pay_fail);
        ((TextView) findViewById(R.id.id_result_msg)).setText(getIntent().getStringExtra("message"));
        ((TextView) findViewById(R.id.id_result_amount)).setText(getString(R.string.cyberpay_amount,
                OrderInfo.getInstance().getOrderMoney()));
        findViewById(R.id.id_result_action).setOnClickListener(new ResultActionClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the page on its own; it only
        // opens the dialog.
        showDialog();
    }

    void showDialog() {
        // The dialog reuses the page's icon and picks the success or failure message, so it always
        // matches what the page shows.
        DialogCreater.showResultDialog(this, success ? R.drawable.cyberpay_icon_success : R.drawable.cyberpay_icon_fail,
                getString(success ? R.string.cyberpay_back_msg_success : R.string.cyberpay_back_msg_fail),
                new CyberPayBaseActivity$3(this));
    }
}
