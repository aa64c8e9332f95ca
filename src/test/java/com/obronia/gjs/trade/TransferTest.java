/*
 * Moves funds between bank and exchange along three routes the app offers. These are the trade
 * tab's transfer pager, the transfer screen opened by TradeUtils.goTransferIn, and
 * DoTransferActivity with its history screen. Each test opens real activities and finds fragments
 * by searching the fragment managers recursively. It fills amount and funds password by id and
 * taps confirm. Screens the app starts are taken from the shadow's queue of started intents and
 * opened in turn. The available amount is read from the out page's hint, and the history from its
 * list adapter's rows. The card route also passes through the card-payment module's screens. It
 * calls the backend directly to change the bank card or approve payments.
 */
package com.obronia.gjs.trade;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvelix.cyberpay.assist.ui.CyberPayCardActivity;
import com.lanvelix.cyberpay.assist.ui.CyberPayMainActivity;
import com.lanvelix.cyberpay.assist.ui.CyberPayResultActivity;
import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.DoTransferActivity;
import com.obronia.gjs.activity.DoTransferHistoryActivity;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.fragment.TransferInFragment;
import com.obronia.gjs.fragment.TransferOutFragment;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshSectionListView;
import com.obronia.gjs.trade.ui.TradeTransferActivity;
import com.obronia.gjs.trade.ui.TradeTransferFragment;
import com.obronia.gjs.trade.ui.TradeTransferHistoryFragment;
import com.obronia.gjs.trade.ui.TradeTransferInFragment;
import com.obronia.gjs.trade.ui.TradeTransferOutFragment;
import com.obronia.gjs.trade.ui.TradeTransferResultActivity;
import com.obronia.gjs.utils.TradeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Transfers between the bank and the exchange funds, reached as the app reaches them after the
 * exchange login of 13800000001: the trade tab's transfer page, the transfer screen of
 * TradeUtils.goTransferIn, and DoTransferActivity with its history.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    /**
     * The current date in the same yyyy-MM-dd form the history uses for its header of transfers
     * made during a test.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Every activity built by open, so close can destroy those a test leaves running.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Backend.start();
        ExchangeData.clearInfo();
        UserAccountData.mToken = "kept-token-10001";
    }

    @After
    public void close() {
        for (ActivityController<? extends Activity> c : open) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        open.add(c);
        return c.get();
    }

    /** The screen the app started from this one, opened. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // A one-element array, because the lambda may capture only effectively final locals yet
        // has to record the match.
        Intent[] found = new Intent[1];
        Backend.await(() -> {
            // Each poll drains this activity's queue until a match turns up. Intents of other
            // types taken before it are discarded.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return open(found[0]);
    }

    /** Closes a screen as leaving it does. */
    private void leave(Activity activity) {
        for (ActivityController<? extends Activity> c : open) {
            // Only the controller of this activity is driven down; the others stay up.
            if (c.get() == activity) c.pause().stop().destroy();
        }
    }

    /** The main screen after the exchange login on the trade tab. */
    private MainActivity logInExchange() throws Exception {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ExchangeLogin.onTradeTab(main);
        return main;
    }

    /** The transfer page of the trade tab. */
    private TradeTransferFragment tradeTabTransferPage(MainActivity main) throws Exception {
        // Tapping home and then trade re-enters the trade tab after the login.
        main.findViewById(R.id.main_tab_home).performClick();
        main.findViewById(R.id.main_tab_trade).performClick();
        Backend.await(() -> main.findViewById(R.id.trade_tab) != null);
        // Unlike a shown-only search, withText ignores visibility, so the first view with the text
        // wins even when hidden.
        withText(main.findViewById(R.id.trade_tab), "转入转出").performClick();
        Backend.await(() -> fragment(main, TradeTransferFragment.class) != null);
        return fragment(main, TradeTransferFragment.class);
    }

    /** The page of the transfer pager, its tab tapped. */
    private static <T extends Fragment> T page(Fragment transfer, String tab, Class<T> type) throws Exception {
        withText(transfer.getView().findViewById(R.id.trade_transfer_tabs), tab).performClick();
        // A pager may create pages next to the current one ahead of time. The user-visible hint
        // marks the page that was actually switched to.
        Backend.await(() -> fragment(transfer.getChildFragmentManager(), type) != null
                && fragment(transfer.getChildFragmentManager(), type).getUserVisibleHint());
        return fragment(transfer.getChildFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Null entries and fragments that are not added are skipped. The search goes
            // depth-first through child managers and returns the first instance of the type.
            if (f == null || !f.isAdded()) continue;
            if (type.isInstance(f)) return type.cast(f);
            T inside = fragment(f.getChildFragmentManager(), type);
            if (inside != null) return inside;
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * EditText is a TextView, so the text is set directly, without key events.
     */
    private static void set(View field, String text) {
        ((TextView) field).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String hint(Fragment page) {
        // String.valueOf turns a missing hint into the text null, so the waits that compare hints
        // do not throw.
        return String.valueOf(((TextView) page.getView().findViewById(R.id.transfer_amount)).getHint());
    }

    /** Fills a transfer page and confirms it. */
    private static void transfer(Fragment page, String amount, String fundsPwd) {
        set(page.getView().findViewById(R.id.transfer_amount), amount);
        set(page.getView().findViewById(R.id.transfer_funds_pwd), fundsPwd);
        // Amount and password are filled first, so the confirm tap sees both.
        page.getView().findViewById(R.id.transfer_comfirm_btn).performClick();
    }

    /** The shown popup or dialog view with the id, in the windows over the screens. */
    private static View popup(int id) {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = WindowManagerGlobal.getInstance().getRootView(names[i]).findViewById(id);
            // Windows are scanned newest first, and only a shown view counts, so a hidden one
            // still attached is passed over.
            if (found != null && found.isShown()) return found;
        }
        return null;
    }

    /** The history's rows as shown: each date, then its transfers (way, amount, state). */
    private static List<String> rows(TradeTransferHistoryFragment history) {
        ListView list = ((PullToRefreshSectionListView) history.getView().findViewById(R.id.transfer_history_listview))
                .getRefreshableView();
        // A ListView with headers wraps its adapter in HeaderViewListAdapter. Unwrapping keeps the
        // header views out, so index 0 is the first data row.
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built anew from the adapter without a convertView, so rows are read even
            // when they are off screen.
            View row = adapter.getView(i, null, list);
            // A row with a middle_title is a date header. Any other row is a transfer, joined as
            // way, amount and state with single spaces.
            rows.add(row.findViewById(R.id.middle_title) != null ? text(row, R.id.middle_title)
                    : text(row, R.id.item_transfer_type) + " " + text(row, R.id.item_transfer_money) + " " + text(row, R.id.item_transfer_state));
        }
        return rows;
    }

    private static String stub(String path) throws Exception {
        // Posts straight to the backend on the loopback address, outside the app, and returns the
        // reply body as UTF-8 text.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void aTransferOutWithinTheFundsMovesToTheBankAndShowsInTheHistory() throws Exception {
        TradeTransferFragment transfer = tradeTabTransferPage(logInExchange());
        TradeTransferOutFragment out = page(transfer, "转出", TradeTransferOutFragment.class);
        // The history page beside it loads too; its refresh after the transfer is dropped while
        // that load runs.
        TradeTransferHistoryFragment history = fragment(transfer.getChildFragmentManager(), TradeTransferHistoryFragment.class);
        // Both the full out limit and a loaded history must be in place before the transfer.
        Backend.await(() -> hint(out).equals("最多可转出20000.00") && !rows(history).isEmpty());
        assertEquals("尾号5432", text(out.getView(), R.id.transfer_bankno));

        transfer(out, "500", "123456");
        TradeTransferResultActivity result = next(transfer.getActivity(), TradeTransferResultActivity.class);
        assertEquals("转出成功 ￥500", text(result.getWindow().getDecorView(), R.id.transfer_result)
                + " " + text(result.getWindow().getDecorView(), R.id.transfer_result_money));
        result.findViewById(R.id.transfer_result_button).performClick();
        // The result's button finishes the screen. leave then runs the rest of its lifecycle.
        assertTrue(result.isFinishing());
        leave(result);

        // 20000.00 less 500 gives 19500.00 on the out page's hint.
        Backend.await(() -> hint(out).equals("最多可转出19500.00"));
        // After the transfer the pager must stand on its page at index 2.
        assertEquals(2, ((ViewPager) transfer.getView().findViewById(R.id.trade_transfer_pager)).getCurrentItem());
        Backend.await(() -> rows(history).contains("转出 -500.00 成功"));
        // Newest first: today's header heads the list, and the new transfer is its first row.
        assertEquals(List.of(TODAY, "转出 -500.00 成功"), rows(history).subList(0, 2));
    }

    @Test
    public void aTransferAboveTheFundsOrTheCapOrEmptyOrWithAWrongFundsPasswordIsRefused() throws Exception {
        TradeTransferFragment transfer = tradeTabTransferPage(logInExchange());
        TradeTransferOutFragment out = page(transfer, "转出", TradeTransferOutFragment.class);
        Backend.await(() -> hint(out).equals("最多可转出20000.00"));
        // 25000 is above the 20000.00 that can be moved out. The refusal arrives as a toast and is
        // awaited.
        transfer(out, "25000", "123456");
        Backend.await(() -> "转出金额超过可转出资金".equals(ShadowToast.getTextOfLatestToast()));
        transfer(out, "", "123456");
        // An empty amount is refused at once with a toast, without any wait.
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        transfer(out, "500", "111111");
        // A wrong funds password comes back as a dialog. Its left button closes it before the
        // pages are switched.
        Backend.await(() -> popup(R.id.dialog_content_text) != null);
        assertEquals("资金密码不正确", ((TextView) popup(R.id.dialog_content_text)).getText().toString());
        popup(R.id.dialog_left_btn).performClick();

        TradeTransferInFragment in = page(transfer, "转入", TradeTransferInFragment.class);
        // A lone dot is refused in the same way as an empty amount.
        transfer(in, ".", "123456");
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        // the funds password is typed on a number pad and stays masked on both pages
        for (Fragment page : List.of(out, in)) {
            assertTrue(((TextView) page.getView().findViewById(R.id.transfer_funds_pwd)).getTransformationMethod()
                    instanceof PasswordTransformationMethod);
        }
        transfer(in, "60000", "123456");
        // 60000 is above the single transfer-in cap of 50000, which is named on the popup's
        // button.
        assertTrue(withText(popup(R.id.transfer_max_btn), "单笔转入不能超过50000元") != null);
        popup(R.id.transfer_max_btn).performClick();
        // No started intent may be the result screen, so the capped transfer never went through.
        for (Intent i; (i = shadowOf(transfer.getActivity()).getNextStartedActivity()) != null; ) {
            assertNotEquals(TradeTransferResultActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    /**
     * A transfer in paid by card on the screen of TradeUtils.goTransferIn, the user's card changed
     * to one of the direct-sale bank (212), whose transfers in are paid through the card-payment
     * module: the card chosen, the amount paid, the payment ended on its result screen, whose title
     * and message this returns.
     */
    private String payByCard(TradeTransferActivity transfer, String amount) throws Exception {
        TradeTransferInFragment in = fragment(transfer, TradeTransferInFragment.class);
        // For this bank, the hint says transfers in are paid by quick pay.
        assertEquals("快捷支付转入，支付成功后实时到账", text(in.getView(), R.id.transfer_time_hint));
        transfer(in, amount, "123456");
        CyberPayMainActivity main = next(transfer, CyberPayMainActivity.class);
        Backend.await(() -> main.findViewById(R.id.id_main_next).isEnabled());
        // The amount reaches the payment screen with two decimals: 500 shows as ¥500.00.
        assertEquals("¥" + amount + ".00", text(main.getWindow().getDecorView(), R.id.id_main_amount));
        set(main.findViewById(R.id.id_main_cardno), "6222021234567890123");
        main.findViewById(R.id.id_main_next).performClick();
        Backend.await(() -> popup(R.id.id_common_dialog_btn_ok) != null);
        popup(R.id.id_common_dialog_btn_ok).performClick();
        CyberPayCardActivity card = next(main, CyberPayCardActivity.class);
        set(card.findViewById(R.id.id_card_mobile), "13800000001");
        card.findViewById(R.id.id_card_pay).performClick();
        CyberPayResultActivity result = next(card, CyberPayResultActivity.class);
        String said = text(result.getWindow().getDecorView(), R.id.id_result_title) + " "
                + text(result.getWindow().getDecorView(), R.id.id_result_msg);
        result.findViewById(R.id.id_result_action).performClick();
        Backend.await(() -> popup(R.id.id_common_dialog_btn_ok) != null);
        popup(R.id.id_common_dialog_btn_ok).performClick();
        // Ending the payment finishes both the result screen and the card screen of the module.
        assertTrue(result.isFinishing() && card.isFinishing());
        leave(result);
        leave(card);
        return said;
    }

    private TradeTransferActivity transferScreenWithACardOfTheDirectSaleBank() throws Exception {
        // The card is changed on the backend before the app logs in and opens the transfer screen.
        // The reply must contain 000000.
        assertTrue(stub("/api/gjs_account/doChangeBankCard?token=kept-token-10001&exchange=SJS&openBankCode=212"
                + "&bankCard=6217680055667788").contains("000000"));
        MainActivity main = logInExchange();
        TradeUtils.goTransferIn(main);
        TradeTransferActivity transfer = next(main, TradeTransferActivity.class);
        Backend.await(() -> fragment(transfer, TradeTransferInFragment.class) != null);
        return transfer;
    }

    @Test
    public void aTransferInByCardIsDeclinedByDefaultAndTheFundsStay() throws Exception {
        TradeTransferActivity transfer = transferScreenWithACardOfTheDirectSaleBank();
        // With no approval switched on at the backend, the card payment is declined.
        assertEquals("支付失败 交易被拒绝(PECP0051)", payByCard(transfer, "500"));
        Backend.await(() -> popup(R.id.dialog_middle_btn) != null);
        assertEquals("支付未成功，资金没有转入。请确认银行卡的余额和限额后再试",
                ((TextView) popup(R.id.dialog_content_text)).getText().toString());
        popup(R.id.dialog_middle_btn).performClick();

        TradeTransferFragment page = fragment(transfer, TradeTransferFragment.class);
        TradeTransferOutFragment out = page(page, "转出", TradeTransferOutFragment.class);
        // The funds are unchanged, so the out limit still reads 20000.00.
        Backend.await(() -> hint(out).equals("最多可转出20000.00"));
        // the declined payment's transfer shows as failed in the history
        TradeTransferHistoryFragment history = page(page, "转账记录", TradeTransferHistoryFragment.class);
        Backend.await(() -> rows(history).contains("转入 +500.00 失败"));
    }

    @Test
    public void anApprovedTransferInByCardRaisesTheFunds() throws Exception {
        TradeTransferActivity transfer = transferScreenWithACardOfTheDirectSaleBank();
        // Switches the backend's card payments to approval before paying.
        stub("/__stub/cardpay/approve");
        assertEquals("支付成功 交易成功", payByCard(transfer, "500"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        TradeTransferFragment page = fragment(transfer, TradeTransferFragment.class);
        Backend.await(() -> fragment(page.getChildFragmentManager(), TradeTransferHistoryFragment.class) != null
                && rows(fragment(page.getChildFragmentManager(), TradeTransferHistoryFragment.class)).contains("转入 +500.00 成功"));
        TradeTransferOutFragment out = page(page, "转出", TradeTransferOutFragment.class);
        // 20000.00 plus 500 gives 20500.00.
        Backend.await(() -> hint(out).equals("最多可转出20500.00"));
    }

    @Test
    public void theHistoryListsTransfersInAndOutByDateNewestFirst() throws Exception {
        logInExchange();
        DoTransferActivity transfer = open(new Intent(RuntimeEnvironment.getApplication(), DoTransferActivity.class)
                .putExtra("exchange", true));
        Backend.await(() -> fragment(transfer, TransferInFragment.class) != null);
        transfer(fragment(transfer, TransferInFragment.class), "300", "123456");
        TradeTransferResultActivity result = next(transfer, TradeTransferResultActivity.class);
        assertEquals("转入成功", text(result.getWindow().getDecorView(), R.id.transfer_result));
        leave(result);
        withText(transfer.findViewById(R.id.tabs), "转出").performClick();
        Backend.await(() -> fragment(transfer, TransferOutFragment.class) != null);
        transfer(fragment(transfer, TransferOutFragment.class), "200", "123456");
        leave(next(transfer, TradeTransferResultActivity.class));

        // The right part of the title bar opens the transfer history screen.
        transfer.findViewById(R.id.title_bar_right_layout).performClick();
        DoTransferHistoryActivity records = next(transfer, DoTransferHistoryActivity.class);
        TradeTransferHistoryFragment history = fragment(records, TradeTransferHistoryFragment.class);
        // Seven rows: today's header with the two new transfers, then two older headers with one
        // transfer each from the backend.
        Backend.await(() -> rows(history).size() == 7);
        // Within a day the newest comes first, so the out of 200 comes before the in of 300.
        assertEquals(List.of(TODAY, "转出 -200.00 成功", "转入 +300.00 成功", "2026-11-27", "转出 -10000.00 成功",
                "2026-11-20", "转入 +30000.00 成功"), rows(history));
    }
}
