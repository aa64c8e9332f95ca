/*
 * Lists the supported banks for the current order. onCreate starts a GetSystemInfoUtils query with
 * the order's risk level and a BanksHandler, and the answer comes back as a Message on the main
 * thread. A message whose what is 10000 fills the list from that same GetSystemInfoUtils instance.
 * Any other value is shown as an error, both in the state text and in a dialog.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.common.util.bussness.GetSystemInfoUtils;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持的银行：按当前订单的风险等级查询（PECPSYSQ），列出银行与单笔、单日限额。
 */
public class CyberPaySupportBanksActivity extends CyberPayBaseActivity {
    /**
     * One instance both starts the query and is read back in handleMessage, so the list shown
     * comes from the query this page started.
     */
    private final GetSystemInfoUtils systemInfo = new GetSystemInfoUtils();
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyberpay_support_banks);
        stateText = (TextView) findViewById(R.id.id_support_state);
        systemInfo.getSystemInfo(OrderInfo.getInstance().getOrderRiskLevel(), new BanksHandler(this));
    }

    void handleMessage(Message msg) {
        if (msg.what == 10000) {
            List<String> rows = new ArrayList<String>();
            for (JSONObject bank : systemInfo.getSupportBanks()) {
                // optString gives an empty string for a missing key, so a bank lacking a limit
                // still gets a row instead of breaking the list.
                rows.add(getString(R.string.cyberpay_bank_limit, bank.optString("BANKNAME"),
                        bank.optString("SINGLELIMIT"), bank.optString("DAYLIMIT")));
            }
            ((ListView) findViewById(R.id.id_support_list)).setAdapter(
                    new ArrayAdapter<String>(this, R.layout.cyberpay_support_bank_item, rows));
            stateText.setText("");
        } else {
            // Every message that is not 10000 must carry a ResponseInfo in obj; anything else
            // fails this cast.
            String message = errorMessage((ResponseInfo) msg.obj);
            stateText.setText(message);
            DialogCreater.showSupportBanksErrorDialog(this, message);
        }
    }

    private static class BanksHandler extends Handler {
        private final CyberPaySupportBanksActivity activity;

        BanksHandler(CyberPaySupportBanksActivity activity) {
            // Bound to the main looper, so the activity's views are touched on the UI thread
            // whichever thread sends the result.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the activity starts finishing are dropped, so a closing
            // page gets no view update and no dialog.
            if (!activity.isFinishing()) {
                activity.handleMessage(msg);
            }
        }
    }
}
