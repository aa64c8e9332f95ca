/*
 * Drives the card payment end to end in Robolectric. Each test starts a fresh order from the local
 * server and walks CyberPayMainActivity, CyberPayCardActivity and CyberPayResultActivity by taking
 * each started intent and building its activity. It clicks through the confirm dialogs between
 * them. Codes from CyberPay's callback land in results, and the assertions read the text the
 * screens and dialogs show. Before acting, each step waits through Backend.await for the view,
 * dialog or intent it needs.
 */
package com.lanvelix.cyberpay.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.main.CyberPay;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.lanvelix.cyberpay.assist.ui.CyberPayCardActivity;
import com.lanvelix.cyberpay.assist.ui.CyberPayMainActivity;
import com.lanvelix.cyberpay.assist.ui.CyberPayResultActivity;
import com.lanvelix.cyberpay.assist.ui.CyberPaySupportBanksActivity;
import com.obronia.gjs.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card payment as the app's transfer-in starts it (TransferController.payMethodPlugin): the
 * card screens against the gateway stand-in in stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class CyberPayTest {
    /**
     * A card number the test orders accept; the third test contrasts it with one they refuse.
     */
    private static final String ICBC_DEBIT = "6222021234567890123";
    /**
     * Result codes from onPayEnd, one per finished payment, across all payments of a test.
     */
    private final List<String> results = new ArrayList<>();
    private Activity host;

    @Before
    public void start() throws Exception {
        Backend.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static JsonObject stub(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + Backend.PORT + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peek leaves the intent queued; getNextStartedActivity then takes it, so each started
        // screen is consumed once.
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog awaitDialog() throws Exception {
        // Returns the newest dialog once it shows, whichever screen opened it.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Starts paying a new order for the amount, as TransferController does, and waits for the order on screen. */
    private CyberPayMainActivity startPay(String amount) throws Exception {
        // The server creates an order for the amount; its ORDERNO and MERID form the string
        // CyberPay.pay takes.
        JsonObject order = stub("/__stub/cardpay/order?amount=" + amount).getAsJsonObject("data");
        CyberPay cyberPay = new CyberPay(host.getApplication());
        cyberPay.registerCallback(new CyberPayListener() {
            @Override
            public void onPayEnd(String resultCode) {
                results.add(resultCode);
                // Removing itself after one result keeps results at one code per startPay call.
                cyberPay.unregisterCallback(this);
            }
        });
        cyberPay.pay(host, "{ORDERNO:" + order.get("ORDERNO").getAsString() + ",MERID:" + order.get("MERID").getAsString() + "}");
        CyberPayMainActivity main = next(host, CyberPayMainActivity.class);
        // An enabled next button marks the order as loaded; the amount line then shows it with a
        // yuan sign.
        Backend.await(() -> main.findViewById(R.id.id_main_next).isEnabled());
        assertEquals("¥" + amount, text(main, R.id.id_main_amount));
        return main;
    }

    /** Chooses the card on the main screen and confirms it; returns the pay screen. */
    private static CyberPayCardActivity chooseCard(CyberPayMainActivity main, String cardNo) throws Exception {
        // A null card number keeps whatever card the screen already shows, such as the one
        // remembered from the last payment.
        if (cardNo != null) {
            ((TextView) main.findViewById(R.id.id_main_cardno)).setText(cardNo);
        }
        main.findViewById(R.id.id_main_next).performClick();
        // The next button opens a confirm dialog whose OK leads on to the pay screen.
        awaitDialog().findViewById(R.id.id_common_dialog_btn_ok).performClick();
        return next(main, CyberPayCardActivity.class);
    }

    /** Pays on the pay screen and ends the payment from the result screen; returns the result screen's title. */
    private String payAndFinish(CyberPayCardActivity card, String mobile) throws Exception {
        if (mobile != null) {
            ((TextView) card.findViewById(R.id.id_card_mobile)).setText(mobile);
        }
        card.findViewById(R.id.id_card_pay).performClick();
        CyberPayResultActivity result = next(card, CyberPayResultActivity.class);
        // Title and message are joined by one space, the form the tests compare.
        String title = text(result, R.id.id_result_title) + " " + text(result, R.id.id_result_msg);
        result.findViewById(R.id.id_result_action).performClick();
        // The result screen's action asks for confirmation; after OK, both the result screen and
        // the pay screen must be finishing.
        awaitDialog().findViewById(R.id.id_common_dialog_btn_ok).performClick();
        assertTrue(result.isFinishing() && card.isFinishing());
        return title;
    }

    @Test
    public void anApprovedPaymentSucceedsAndItsCardIsOfferedNextTime() throws Exception {
        // Called for what the request does on the server; the JSON it returns is unused.
        stub("/__stub/cardpay/approve");
        assertEquals("支付成功 交易成功", payAndFinish(chooseCard(startPay("800.00"), ICBC_DEBIT), "13800000001"));

        CyberPayMainActivity main = startPay("200.00");
        // The second order offers the first card masked: its 19 digits keep the first 4 and last 4
        // with 11 stars between.
        assertEquals("6222***********0123", text(main, R.id.id_main_cardno));
        CyberPayCardActivity card = chooseCard(main, null);
        // The mobile number from the first payment comes back masked too: 3 digits, 4 stars, 4
        // digits.
        assertEquals("138****0001", text(card, R.id.id_card_mobile));
        assertEquals("支付成功 交易成功", payAndFinish(card, null));
        assertEquals(List.of("01", "01"), results);
    }

    @Test
    public void theSupportedBanksAreListed() throws Exception {
        CyberPayMainActivity main = startPay("100.00");
        main.findViewById(R.id.id_main_support).performClick();
        CyberPaySupportBanksActivity banks = next(main, CyberPaySupportBanksActivity.class);
        ListView list = banks.findViewById(R.id.id_support_list);
        Backend.await(() -> list.getAdapter() != null);
        // Four supported banks; item 1 is one preformatted line of name, per-payment limit and
        // daily limit.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("工商银行　单笔限额5000.00元　单日限额20000.00元", list.getAdapter().getItem(1));
    }

    @Test
    public void aCardTheOrderDoesNotTakeOrAWrongMobileGoesNoFurther() throws Exception {
        CyberPayMainActivity main = startPay("300.00");
        ((TextView) main.findViewById(R.id.id_main_cardno)).setText("6225881234567890");
        main.findViewById(R.id.id_main_next).performClick();
        awaitDialog().findViewById(R.id.id_common_dialog_btn_ok).performClick();
        // The refusal comes after the confirm dialog, as a second dialog, and no screen is
        // started.
        Dialog unsupported = awaitDialog();
        assertEquals("本订单不支持该类银行卡，请更换", text(unsupported, R.id.id_common_dialog_msg));
        assertNull(shadowOf(main).getNextStartedActivity());
        unsupported.findViewById(R.id.id_common_dialog_btn_ok).performClick();

        // The same main screen then accepts the other card and moves on to the pay screen.
        CyberPayCardActivity card = chooseCard(main, ICBC_DEBIT);
        ((TextView) card.findViewById(R.id.id_card_mobile)).setText("1380000");
        // Seven digits are refused by a dialog before any result screen starts, and the pay button
        // stays enabled.
        card.findViewById(R.id.id_card_pay).performClick();
        assertEquals("请输入正确的11位手机号码", text(awaitDialog(), R.id.id_common_dialog_msg));
        assertTrue(card.findViewById(R.id.id_card_pay).isEnabled());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
