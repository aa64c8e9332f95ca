/*
 * Walks a card change from the unbind screen to the modify screen and back, covering one accepted
 * change and three refusals. Choosing a bank opens a list in a separate window, which is found by
 * its text through Screens.inWindows. Local checks refuse at once with a toast, while the refusal
 * of an unchanged card comes from the backend and needs a wait.
 */
package com.obronia.gjs.account;

import android.widget.EditText;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.BankCardApplyUnbindActivity;
import com.obronia.gjs.fragment.ExchangeData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The bank card of 13800000001's exchange account (工商银行 6222 **** **** 5432), changed for
 * another on the screen that applies to unbind it. The exchange screen's bank-card row that opens
 * it is shown in the HJ build only, so the screen is opened here as that row opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankCardTest {
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        Screens.logIn();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /**
     * Every test starts the same way: the apply button leads to the modify screen, which shows the
     * current card masked down to its first and last four digits.
     */
    private ModifyBankCardActivity applyToUnbind(BankCardApplyUnbindActivity unbind) {
        Screens.click(unbind, R.id.btn_apply_unbind);
        ModifyBankCardActivity modify = screens.next(ModifyBankCardActivity.class);
        assertEquals("6222 **** **** 5432", Screens.text(modify, R.id.modify_current_card));
        return modify;
    }

    private static void chooseBank(ModifyBankCardActivity modify, String bank) throws Exception {
        Screens.click(modify, R.id.modify_select_bank);
        // The bank list shows in a window over the activity only after the selector is clicked, so
        // the bank name is awaited before it is tapped.
        Backend.await(() -> Screens.inWindows(bank) != null);
        Screens.tap(Screens.inWindows(bank));
    }

    private static void submit(ModifyBankCardActivity modify, String card) {
        ((EditText) modify.findViewById(R.id.modify_card_no)).setText(card);
        Screens.click(modify, R.id.btn_modify_bankcard);
    }

    @Test
    public void theBoundCardIsChangedForOneOfTheBankListAndShows() throws Exception {
        BankCardApplyUnbindActivity unbind = screens.open(BankCardApplyUnbindActivity.class);
        assertEquals("工商银行", Screens.text(unbind, R.id.unbind_bank_name));
        ModifyBankCardActivity modify = applyToUnbind(unbind);
        chooseBank(modify, "交通银行");
        assertEquals("交通银行", Screens.text(modify, R.id.modify_select_bank));
        submit(modify, "6225880112233445");
        // The modify screen finishing is the sign that the backend accepted the change.
        Backend.await(modify::isFinishing);

        screens.back(modify, unbind);
        screens.resume(unbind);
        // Back on the unbind screen, the new bank shows, and the new 16-digit card is masked the
        // same way, keeping its first and last four digits.
        assertEquals("交通银行", Screens.text(unbind, R.id.unbind_bank_name));
        assertEquals("6225 **** **** 3445", Screens.text(unbind, R.id.unbind_bank_card));
        // After the change, the exchange account's sign flag reads 0.
        assertEquals(0, ExchangeData.Account.getIsSign());
    }

    @Test
    public void aChangeWithoutABankWithABadCardOrTheSameCardIsRefused() throws Exception {
        ModifyBankCardActivity modify = applyToUnbind(screens.open(BankCardApplyUnbindActivity.class));
        submit(modify, "6225880112233445");
        // This refusal needs no request: the toast is read right after the click, without waiting.
        assertEquals(modify.getString(R.string.string_choose_open_bank), ShadowToast.getTextOfLatestToast());

        chooseBank(modify, "农业银行");
        // A 14-digit number fails the card format check, again at once; the bank chosen above
        // stays chosen for the next submit.
        submit(modify, "62258801122334");
        assertEquals(modify.getString(R.string.string_openaccount_bankno_reg_hint), ShadowToast.getTextOfLatestToast());

        // The bound card's own number passes the local checks and reaches the backend, whose
        // refusal shows as a toast while the screen stays open.
        submit(modify, "6222020200098765432");
        Backend.await(() -> "新卡号与原卡号相同".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
    }
}
