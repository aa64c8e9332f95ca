/*
 * Home screen of the payment flow, driven by background threads that post numbered messages to
 * MainHandler on the main looper. StartRunnable waits for the framework and then queries the
 * order. Message 200 shows the order and starts the last-card query, and 201 selects the last card
 * if there is one and enables Next. While a new number is typed, requestCardInfo with isConfirm
 * false shows the bank (202). A confirming lookup (203) opens a dialog whose confirm leads to
 * PayFlow, which checks the card type and opens CyberPayCardActivity.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.CardNoFormatter;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.common.util.DialogWrap;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

/**
 * 支付首页：查订单（PECPCODQ）并显示，取回上次用过的卡（PECPVISQ），
 * 用户选上次的卡或输入新卡号，查卡（PECPQRCI）确认后进入付款页。
 * 消息：200 订单已取到，201 上次的卡已取到，202/203 卡信息（输入中/确认），4000-4003 对应的失败。
 */
public class CyberPayMainActivity extends CyberPayBaseActivity {
    /**
     * Bound to the main looper, so every message is handled on the UI thread, whichever thread
     * sent it.
     */
    final Handler handler = new MainHandler(this);
    /**
     * Read by the 4001 case instead of msg.obj, so whatever sends 4001 must set it first.
     */
    ResponseInfo responseInfo;
    EditText cardNoInput;
    CardNoFormatter cardNoFormatter;
    /**
     * Whether the last-card list is shown; choosing another card sets it back to false.
     */
    boolean isCardListShown;

    private TextView bankText;
    private View cardList;
    private ImageView cardListToggle;
    private View nextButton;
    private DialogWrap confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyberpay_main);
        initTitle(R.string.cyberpay_title_main);
        cardNoInput = (EditText) findViewById(R.id.id_main_cardno);
        cardNoFormatter = new CardNoFormatter();
        // The formatter is added before the lookup watcher, and CardNoLookup strips the spaces
        // that formatting adds before it checks the digits.
        cardNoInput.addTextChangedListener(cardNoFormatter);
        cardNoInput.addTextChangedListener(new CardNoLookup());
        bankText = (TextView) findViewById(R.id.id_main_bank);
        cardList = findViewById(R.id.id_main_cardlist);
        cardListToggle = (ImageView) findViewById(R.id.id_main_cardlist_toggle);
        nextButton = findViewById(R.id.id_main_next);
        findViewById(R.id.id_main_clear).setOnClickListener(new ClearCardClickListener(this));
        cardListToggle.setOnClickListener(new ToggleImageClickListener(this, cardListToggle));
        findViewById(R.id.id_main_other_card).setOnClickListener(new PayChannelClickListener(this));
        findViewById(R.id.id_main_support).setOnClickListener(new SupportBanksClickListener(this));
        nextButton.setOnClickListener(new CardQueryClickListener(this));
        // Next stays off until message 201 arrives.
        nextButton.setEnabled(false);
        // Network work stays off the UI thread; the order query runs only after the framework
        // check in StartRunnable.
        new Thread(new StartRunnable()).start();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first, and its confirm uses the same CyberPayBaseActivity$3
        // listener as the title back button.
        DialogCreater.showExitPayDialog(this, new CyberPayBaseActivity$3(this));
    }

    void sendMsg(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    /** 收起输入法（可在任何线程调用）。 */
    void CloseInputAnim() {
        runOnUiThread(new HideInputRunnable());
    }

    String getCardNo() {
        // Trims only the ends; spaces from formatting stay, so callers strip them as CardNoLookup
        // does.
        return cardNoInput.getText().toString().trim();
    }

    void requestCardInfo(String accountNo, boolean isConfirm) {
        // isConfirm false pairs with 202 or 4002, shown in the bank line; true pairs with 203 or
        // 4003, shown in dialogs.
        new Thread(new CardInfoQueryRunnable(this, accountNo, isConfirm)).start();
    }

    /** 用选定的卡（Parameters.CurrentCardInfo）付款：订单不支持这种卡时提示，否则进入付款页。 */
    void PayFlow() {
        // The confirm dialog is closed whether or not the card type then passes.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        String supported = OrderInfo.getInstance().getOrderSupportCardType();
        String cardType = Parameters.CurrentCardInfo.getCARDTYPE();
        // Supported "1" with type "1" passes; supported "1" with type "0" or an empty type shows
        // the unsupported dialog; empty support lets any card through.
        if (!Util.isEmpty(supported) && (Util.isEmpty(cardType) || supported.indexOf(cardType) == -1)) {
            DialogCreater.showCardErrorDialog(this, getString(R.string.cyberpay_card_unsupported));
            return;
        }
        startActivity(new Intent(this, CyberPayCardActivity.class));
    }

    /** 选付款的卡：01 上次用过的卡，02 另输入一张卡。 */
    void PayChannel(String channel) {
        // For 01 the formatter is turned off so the last card's number is shown as the server gave
        // it, and isEditCardNo is turned off so CardNoLookup clears instead of querying on later
        // changes. Parameters.lastCard must be non-null here.
        if ("01".equals(channel)) {
            cardNoFormatter.setOpenFormatInput(false);
            cardNoInput.setText(Parameters.lastCard.getACCNO());
            ((TextView) findViewById(R.id.id_main_lastcard)).setText(getString(R.string.cyberpay_last_card,
                    Parameters.lastCard.getBANKNAME(), Parameters.lastCard.getACCNO(), Parameters.lastCard.getMOBILE()));
            Parameters.isEditCardNo = false;
            cardListToggle.setVisibility(View.VISIBLE);
        } else {
            // Another card hides the list, resets the arrow, turns formatting and lookups back on
            // and empties the input.
            isCardListShown = false;
            cardListToggle.setImageResource(R.drawable.cyberpay_down);
            ShowCardListAnim(false);
            cardNoFormatter.setOpenFormatInput(true);
            Parameters.isEditCardNo = true;
            cardNoInput.setText("");
        }
        // Either way the bank line is cleared, so no bank from the previous number stays on
        // screen.
        bankText.setText("");
    }

    void ShowCardListAnim(boolean show) {
        // Fades in or out over 200 ms while the visibility changes at once.
        AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(200);
        cardList.startAnimation(fade);
        cardList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showOrder() {
        // Reads the OrderInfo singleton, so it only runs on message 200, after the order query has
        // filled it.
        OrderInfo order = OrderInfo.getInstance();
        ((TextView) findViewById(R.id.id_main_merchant)).setText(order.getOrderMerShortName());
        ((TextView) findViewById(R.id.id_main_orderno)).setText(order.getOrderNumber());
        ((TextView) findViewById(R.id.id_main_amount)).setText(getString(R.string.cyberpay_amount, order.getOrderMoney()));
    }

    /** 卡号确认框：确认后付款，取消则关闭。 */
    private void showCardConfirm(CardInfo card) {
        // Kept in a field so PayFlow can close it.
        confirmDialog = new DialogWrap(this);
        confirmDialog.setMessage(getString(R.string.cyberpay_card_confirm, card.getBANKNAME(),
                card.getACCNONOTAG(), cardTypeName(card.getCARDTYPE())));
        confirmDialog.setOKButton(R.string.cyberpay_confirm, new ActionClickListener(this));
        confirmDialog.setCancelButton(R.string.cyberpay_cancel, new DismissClickListener(this, confirmDialog));
        confirmDialog.show();
    }

    private String cardTypeName(String cardType) {
        // "1" gives the credit-card label; any other value, null included, gives debit.
        return getString("1".equals(cardType) ? R.string.cyberpay_credit_card : R.string.cyberpay_debit_card);
    }

    void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                showOrder();
                // The last-card query starts only after the order is shown.
                new Thread(new LastCardQueryRunnable(this)).start();
                break;
            case 201:
                // With no last card the input stays as it is, but Next is still enabled.
                if (Parameters.lastCard != null) {
                    PayChannel("01");
                }
                nextButton.setEnabled(true);
                break;
            case 202:
                CardInfo typed = (CardInfo) msg.obj;
                bankText.setText(typed.getBANKNAME() + " " + cardTypeName(typed.getCARDTYPE()));
                break;
            case 203:
                // Set before confirmation, so PayFlow and CyberPayCardActivity both read this
                // card.
                Parameters.CurrentCardInfo = (CardInfo) msg.obj;
                showCardConfirm(Parameters.CurrentCardInfo);
                break;
            case 4000:
                DialogCreater.showOrderErrorDialog(this, errorMessage((ResponseInfo) msg.obj), new CyberPayBaseActivity$3(this));
                break;
            case 4001:
                // Retry restarts only the last-card query; the other button leaves through
                // CyberPayBaseActivity$3.
                DialogCreater.showLastCardErrorDialog(this, errorMessage(responseInfo), new RetryLastCardListener(),
                        new CyberPayBaseActivity$3(this));
                break;
            case 4002:
                // A failed lookup while typing only fills the bank line; no dialog interrupts
                // input.
                bankText.setText(errorMessage((ResponseInfo) msg.obj));
                break;
            case 4003:
                DialogCreater.showCardErrorDialog(this, errorMessage((ResponseInfo) msg.obj));
                break;
        }
    }

    private static class MainHandler extends Handler {
        private final CyberPayMainActivity activity;

        MainHandler(CyberPayMainActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving once the screen is finishing are dropped, so late replies open no
            // dialogs on a closing activity.
            if (!activity.isFinishing()) {
                activity.handleMessage(msg);
            }
        }
    }

    /** 等框架握手完成（失败过则重新初始化）后查订单。 */
    private class StartRunnable implements Runnable {
        @Override
        public void run() {
            int state = FrameworkManager.getHandShakeOk();
            // States -1 and 1 restart the framework before the check; any other state goes
            // straight to frameworkInitOK.
            if (state == -1 || state == 1) {
                FrameworkManager.reStartInitFramework();
            }
            if (FrameworkManager.frameworkInitOK()) {
                // run is called directly, so the order query runs on this same background thread.
                new OrderQueryRunnable(CyberPayMainActivity.this).run();
            } else {
                // A null obj makes errorMessage fall back to the network-error text.
                sendMsg(4000, null);
            }
        }
    }

    private class HideInputRunnable implements Runnable {
        @Override
        public void run() {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(cardNoInput.getWindowToken(), 0);
        }
    }

    private class RetryLastCardListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new Thread(new LastCardQueryRunnable(CyberPayMainActivity.this)).start();
        }
    }

    /** 正在输入的卡号够 16 位时查它属于哪家银行（同一个号只查一次）。 */
    private class CardNoLookup implements TextWatcher {
        /**
         * The last number queried; it is reset to null whenever the text stops qualifying, so
         * typing the same number again after deleting a digit queries again.
         */
        private String lookedUp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String digits = s.toString().replaceAll(" ", "");
            // "1234 5678 9012 3456" gives 16 digits and qualifies; 15 digits, any '*' from a
            // masked number, or isEditCardNo off clear the bank line instead.
            if (Parameters.isEditCardNo && digits.length() >= 16 && digits.matches("[0-9]+")) {
                // Skips a repeat query when the text changes but the digits stay the same, such as
                // when only the spacing is rewritten.
                if (!digits.equals(lookedUp)) {
                    lookedUp = digits;
                    requestCardInfo(digits, false);
                }
            } else {
                lookedUp = null;
                bankText.setText("");
            }
        }
    }
}
