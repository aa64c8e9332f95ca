/*
 * Tests the red packet screen, withdrawals and changing the wallet's bound card under Robolectric,
 * with each test starting logged in through Screens.logIn. redPackets opens the packet list and
 * waits until an unreceived packet row and a balance of 5.0 both show, so every test works from
 * those figures. Tests then act on rows and forms and use Backend.await to wait for replies,
 * toasts and new screens. changeCardForm fills in the change-card form except for the province and
 * city, which a test either picks through the provinces-and-cities picker or leaves empty.
 */
package com.obronia.gjs.account;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.ObroniaChangeBindCardActivity;
import com.obronia.gjs.account.ui.ObroniaProvincesCities;
import com.obronia.gjs.account.ui.RedPacketsActivity;
import com.obronia.gjs.account.ui.WithDrawActivity;
import com.obronia.gjs.account.ui.WithDrawListActivity;
import com.obronia.gjs.account.ui.WithDrawResultActivity;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.constanst.ConfigConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The red packets, the asset account they pay into, withdrawals and the wallet's bank card.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Records the opened screens so that tearDown closes them.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        Screens.logIn();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    private RedPacketsActivity redPackets() throws Exception {
        RedPacketsActivity packets = screens.open(RedPacketsActivity.class);
        Backend.await(() -> Screens.find(packets, "新人红包 8.88元") != null
                && "5.0".equals(Screens.text(packets, R.id.red_packets_financial)));
        return packets;
    }

    /** The button of the row that shows the packet's name. */
    private static View button(RedPacketsActivity packets, String name) {
        // The name's text view sits two levels below its row, and the row's state button is found
        // by id. A name that is not on screen makes find return null, and the parent call then
        // fails.
        return ((View) Screens.find(packets, name).getParent().getParent()).findViewById(R.id.red_packets_state);
    }

    @Test
    public void aReceivedRedPacketMovesToTheReceivedTabAndRaisesTheAssetAccount() throws Exception {
        RedPacketsActivity packets = redPackets();
        button(packets, "新人红包 8.88元").performClick();
        // Receiving the 8.88 packet raises the balance from 5.0 to 13.88 and takes the packet off
        // the to-receive list, where a 20.00 packet shows instead.
        Backend.await(() -> "13.88".equals(Screens.text(packets, R.id.red_packets_financial))
                && Screens.find(packets, "新人红包 8.88元") == null && Screens.find(packets, "交易红包 20.00元") != null);
        assertEquals("领取成功，已存入账户余额", ShadowToast.getTextOfLatestToast());

        Screens.click(packets, R.id.redpackets_tab_received_tx);
        // On the received tab, the same packet's button reads as already received.
        assertEquals("已领取", ((Button) button(packets, "新人红包 8.88元")).getText().toString());
    }

    @Test
    public void aReceivedRedPacketIsNotPaidTwice() throws Exception {
        RedPacketsActivity packets = redPackets();
        Screens.click(packets, R.id.redpackets_tab_received_tx);
        button(packets, "注册红包 5.00元").performClick();
        // The 5.00 packet has already been received. Tapping it again only brings a toast, and the
        // balance stays at 5.0.
        Backend.await(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5.0", Screens.text(packets, R.id.red_packets_financial));
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefusedAndOneWithinItIsListed() throws Exception {
        RedPacketsActivity packets = redPackets();
        Screens.click(packets, R.id.btn_with_drawals);
        // Waits until the click has started an activity before taking it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WithDrawActivity withdraw = screens.next(WithDrawActivity.class);
        // The form shows the bound card and a withdrawable balance of 5.0.
        Backend.await(() -> "北京西单支行6222020200012345678".equals(Screens.text(withdraw, R.id.withdraw_bindcard))
                && "可提现余额5.0元".equals(Screens.text(withdraw, R.id.withdraw_yue)));

        Screens.click(withdraw, R.id.withdraw_send_message);
        // Requesting a code disables the send button.
        Backend.await(() -> !withdraw.findViewById(R.id.withdraw_send_message).isEnabled());
        ((EditText) withdraw.findViewById(R.id.withdraw_message_code)).setText(Screens.sms("13800000001"));
        ((EditText) withdraw.findViewById(R.id.withdraw_input_amount)).setText("5.01");
        // 5.01 is one cent over the 5.0 balance, so the form refuses it with a toast and stays
        // open.
        Screens.click(withdraw, R.id.btn_with_drawals);
        Backend.await(() -> "提现金额超过可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());

        ((EditText) withdraw.findViewById(R.id.withdraw_input_amount)).setText("3");
        // 3 is within the balance, so the form closes and the result screen shows the amount and
        // the card.
        Screens.click(withdraw, R.id.btn_with_drawals);
        Backend.await(withdraw::isFinishing);
        WithDrawResultActivity result = screens.next(WithDrawResultActivity.class);
        assertEquals("3", Screens.text(result, R.id.withdraw_amount));
        assertEquals("提现至北京西单支行6222020200012345678", Screens.text(result, R.id.withdraw_bankcard));

        WithDrawListActivity list = screens.open(WithDrawListActivity.class);
        // The withdrawal list names the card by its bank and last four digits and shows the amount
        // as -3.0.
        Backend.await(() -> Screens.find(list, "提现至工商银行5678") != null);
        assertNotNull(Screens.find(list, "-3.0"));
        RedPacketsActivity after = screens.open(RedPacketsActivity.class);
        // The balance drops by the amount withdrawn: 5.0 - 3 = 2.0.
        Backend.await(() -> "2.0".equals(Screens.text(after, R.id.red_packets_financial)));
    }

    /**
     * Opens the change-card form from the withdraw screen's card row, then picks a bank and fills
     * in the holder, branch and card number and ticks the agreement box.
     */
    private ObroniaChangeBindCardActivity changeCardForm() throws Exception {
        WithDrawActivity withdraw = screens.open(WithDrawActivity.class);
        Screens.click(withdraw, R.id.withdraw_bindcard);
        ObroniaChangeBindCardActivity form = screens.next(ObroniaChangeBindCardActivity.class);
        Screens.click(form, R.id.btn_select_bank);
        Backend.await(() -> Screens.inWindows("中国银行") != null);
        // Taps the bank text's parent, the whole row, rather than the text itself.
        Screens.tap((View) Screens.inWindows("中国银行").getParent());
        ((EditText) form.findViewById(R.id.edit_cardholder)).setText("张三");
        ((EditText) form.findViewById(R.id.edit_bankaddress)).setText("深圳南山支行");
        ((EditText) form.findViewById(R.id.cm_edit_cardno)).setText("6216600000000000001");
        ((CheckBox) form.findViewById(R.id.cm_bindcard_protocal_cb)).setChecked(true);
        return form;
    }

    @Test
    public void theCardIsChangedWithTheProvinceAndCityPicked() throws Exception {
        ObroniaChangeBindCardActivity form = changeCardForm();
        Screens.click(form, R.id.btn_select_province);
        ObroniaProvincesCities picker = screens.next(ObroniaProvincesCities.class);
        // Picking a province and then a city closes the picker, and the form shows both choices.
        pick(picker, "广东");
        pick(picker, "深圳");
        assertTrue(picker.isFinishing());
        screens.back(picker, form);
        assertEquals("广东", Screens.text(form, R.id.btn_select_province));
        assertEquals("深圳", Screens.text(form, R.id.btn_select_city));

        Screens.click(form, R.id.btn_next);
        // Success is shown in a window, and a freshly opened withdraw screen then shows the new
        // branch and card number.
        Backend.await(() -> Screens.inWindows("银行卡绑定成功") != null);
        WithDrawActivity withdraw = screens.open(WithDrawActivity.class);
        Backend.await(() -> "深圳南山支行6216600000000000001".equals(Screens.text(withdraw, R.id.withdraw_bindcard)));
    }

    @Test
    public void theCardFormRefusesAnUnpickedProvince() throws Exception {
        ObroniaChangeBindCardActivity form = changeCardForm();
        Screens.click(form, R.id.btn_next);
        // Without a province the form only toasts, and the card stored on the server is still the
        // old one.
        assertEquals("请填写开户省份", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.get("/wallet/api/account/getBindCardInfo?token=kept-token-10001").contains("6222020200012345678"));
    }

    @Test
    public void theCardFormsAgreementOpensTheReleasedPage() throws Exception {
        ObroniaChangeBindCardActivity form = screens.open(ObroniaChangeBindCardActivity.class);
        Screens.click(form, R.id.cm_bindcard_protocal_name);
        WebViewActivity page = screens.next(WebViewActivity.class);
        // The page loaded is ConfigConstant.OPEN_ACCOUNT_SJS_URL, which GjsApplication replaces
        // from the server properties when those name a server.
        assertEquals(ConfigConstant.OPEN_ACCOUNT_SJS_URL, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Taps the row of the picker's list that shows the name (scrolled to first). */
    private static void pick(ObroniaProvincesCities picker, String name) {
        ListView list = (ListView) picker.findViewById(R.id.provinces_cities_list);
        // Searches the adapter's items rather than the visible rows, so a name that is off screen
        // is still found. A name that is not in the list fails the test.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
