/*
 * Drives the exchange-account flows through the real activities against a locally started backend,
 * beginning each test from the kept login that Screens.logIn restores. Screens opens activities
 * and picks up the ones the app starts through next, while Backend.await waits until an
 * asynchronous reply shows up as a toast, a finishing screen or a change in ExchangeData's static
 * fields. Nothing carries over between tests because setUp reseeds the backend and tearDown
 * destroys every screen a test opened. The gesture tests draw the same GESTURE to set the lock and
 * later to verify it.
 */
package com.obronia.gjs.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.ExchangeInfoActivity;
import com.obronia.gjs.account.ui.SecurityAccountVerificationActivity;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.trade.ui.ExchangeAccountLoginActivity;
import com.obronia.gjs.utils.MD5Utils;
import com.obronia.gjs.view.NinePointLineView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exchange account reached from the account tab: its login, the gesture lock that verifies
 * it later, and its trade and funds passwords.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangeAccountTest {
    /**
     * Point indexes 0 to 8 drawn both to set and to verify the gesture; the verify test relies on
     * its wrong pattern differing from this one.
     */
    private static final int[] GESTURE = {0, 1, 2, 4, 6, 7, 8};
    /**
     * Built anew for each test, so it only holds the controllers of this test's screens.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        // Must run before every test, because the flags in ExchangeData and UserAccountData are
        // static and would otherwise keep the previous test's login.
        Screens.logIn();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /** The exchange account row of the account tab, tapped. */
    private void tapExchangeAccount() {
        // The click's result is a started intent, not a shown screen; callers take it with
        // screens.next.
        MainActivity main = screens.open(MainActivity.class);
        Screens.click(main, R.id.main_tab_account);
        Screens.click(main, R.id.rela02);
    }

    /**
     * The reply arrives asynchronously, so callers wait on a toast, a flag or the screen
     * finishing.
     */
    private static void logIn(Activity login, String password) {
        ((EditText) login.findViewById(R.id.et_input_password)).setText(password);
        Screens.click(login, R.id.btn_login_confirm);
    }

    /** The gesture drawn twice on the setting screen the exchange login leads to. */
    private void setGesture() throws Exception {
        // next drops every intent queued ahead of the one it matches, so the setting screen has to
        // be taken before anything started after it is looked for.
        SecuritySetActivity set = screens.next(SecuritySetActivity.class);
        NinePointLineView nine = (NinePointLineView) set.findViewById(R.id.ninepoint_setview);
        // The first drawing enters the pattern and the second confirms it; only a matching second
        // drawing gives the success toast and finishes the screen.
        Screens.draw(nine, GESTURE);
        Screens.draw(nine, GESTURE);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
    }

    @Test
    public void theExchangeLoginRefusesAWrongTradePasswordThenSetsTheGesture() throws Exception {
        tapExchangeAccount();
        ExchangeAccountLoginActivity login = screens.next(ExchangeAccountLoginActivity.class);
        logIn(login, "111111");
        // A refused password leaves the account logged out, and the same login screen stays open
        // for the retry below.
        Backend.await(() -> "交易密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ExchangeData.AccountLogin);

        logIn(login, "246810");
        // Waiting for the screen to finish, not for the flag, makes sure the gesture-setting
        // intent has already been queued.
        Backend.await(login::isFinishing);
        setGesture();
        assertTrue(MD5Utils.hasGesture());
        ExchangeInfoActivity info = screens.next(ExchangeInfoActivity.class);
        // The info screen shows the account number of the seeded exchange account.
        assertEquals("8800010001", Screens.text(info, R.id.exchange_no));
    }

    /** Logged in with the gesture set, then the session ended as a restart ends it. */
    private SecurityAccountVerificationActivity lockedWithGesture() throws Exception {
        // Reaches the verification screen: log in, set a gesture, then end the trade session while
        // the stored gesture stays, so the next tap on the row asks for the gesture.
        tapExchangeAccount();
        logIn(screens.next(ExchangeAccountLoginActivity.class), "246810");
        Backend.await(() -> ExchangeData.AccountLogin);
        setGesture();
        // The screens are destroyed before the session flags are cleared, so no open screen reacts
        // to the logout.
        screens.closeAll();
        ExchangeData.clearTradeLogin();

        tapExchangeAccount();
        return screens.next(SecurityAccountVerificationActivity.class);
    }

    @Test
    public void theGestureVerifiesTheExchangeAccountAndAWrongOneCountsDown() throws Exception {
        SecurityAccountVerificationActivity verify = lockedWithGesture();
        NinePointLineView nine = (NinePointLineView) verify.findViewById(R.id.ninepoint_verview);
        // A wrong six-point pattern; with one failure spent, the view reports 4 tries left.
        Screens.draw(nine, 0, 3, 6, 7, 8, 5);
        assertEquals("手势密码错误，还可以输入4次", nine.getPassinfo());
        // Moves the paused main looper a second ahead, so work the view delays after the failed
        // drawing runs before the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Screens.draw(nine, GESTURE);
        // Lets the view's delayed handling of the right pattern run before the login is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Backend.await(() -> ExchangeData.AccountLogin);
        assertFalse(ExchangeData.AccountLock);
        screens.next(ExchangeInfoActivity.class);
    }

    @Test
    public void aForgottenGestureIsVerifiedByTheTradePasswordAndSetAgain() throws Exception {
        SecurityAccountVerificationActivity verify = lockedWithGesture();
        Screens.click(verify, R.id.tv_forget_password);
        ExchangeAccountLoginActivity login = screens.next(ExchangeAccountLoginActivity.class);
        logIn(login, "246810");
        Backend.await(login::isFinishing);
        // Going through the forgotten-gesture login removes the stored gesture, so a new one has
        // to be drawn.
        assertFalse(MD5Utils.hasGesture());
        setGesture();
        assertTrue(MD5Utils.hasGesture());
    }

    @Test
    public void theTradeAndFundsPasswordsAreChanged() throws Exception {
        // setUp's kept login already holds an exchange account, so the info screen opens directly.
        ExchangeInfoActivity info = screens.open(ExchangeInfoActivity.class);
        Screens.click(info, R.id.ex_edit_trade_pwd);
        TradePasswordModifyActivity trade = screens.next(TradePasswordModifyActivity.class);
        // A wrong old password only shows a toast, and the open screen is used again for the
        // second try.
        modify(trade, "111111", "135790");
        Backend.await(() -> "交易密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        modify(trade, "246810", "135790");
        Backend.await(trade::isFinishing);
        // Once the result is handed back, the info screen finishes and the exchange login is
        // started, so the old session no longer holds.
        screens.back(trade, info);
        assertTrue(info.isFinishing());
        ExchangeAccountLoginActivity login = screens.next(ExchangeAccountLoginActivity.class);
        logIn(login, "135790");
        // Logging in with the new password shows the change was stored.
        Backend.await(() -> ExchangeData.AccountLogin);

        Screens.click(screens.open(ExchangeInfoActivity.class), R.id.ex_edit_fund_pwd);
        TradePasswordModifyActivity funds = screens.next(TradePasswordModifyActivity.class);
        modify(funds, "123456", "112233");
        Backend.await(funds::isFinishing);
        // The funds change ends in the generic success toast and, unlike the trade change, is not
        // followed here by a new login.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The new password goes into both the new and the confirm field, so only the old one can cause
     * a refusal.
     */
    private static void modify(Activity screen, String old, String password) {
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.et_confirm_pwd)).setText(password);
        Screens.click(screen, R.id.btn_pwd_submit);
    }

    @Test
    public void theTradeAndFundsPasswordsAreResetWithTheSmsCode() throws Exception {
        tapExchangeAccount();
        ExchangeAccountLoginActivity login = screens.next(ExchangeAccountLoginActivity.class);
        Screens.click(login, R.id.btn_forget_password);
        TradePasswordUpdateActivity trade = screens.next(TradePasswordUpdateActivity.class);
        // The login screen stays open under the reset screen and is used again below.
        reset(trade, "975310");
        Backend.await(trade::isFinishing);
        logIn(login, "975310");
        Backend.await(() -> ExchangeData.AccountLogin);

        // The funds reset screen is opened directly with pwd_type 1.
        TradePasswordUpdateActivity funds = screens.open(new Intent(RuntimeEnvironment.getApplication(),
                TradePasswordUpdateActivity.class).putExtra("pwd_type", 1));
        ((EditText) funds.findViewById(R.id.et_auth_code)).setText("000000");
        ((EditText) funds.findViewById(R.id.et_new_pwd)).setText("864200");
        ((EditText) funds.findViewById(R.id.et_confirm_pwd)).setText("864200");
        // The code typed above was never sent by the stub, so the submit is refused with a code
        // error.
        Screens.click(funds, R.id.btn_pwd_submit);
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        reset(funds, "864200");
        Backend.await(funds::isFinishing);
    }

    private static void reset(Activity screen, String password) throws Exception {
        Screens.click(screen, R.id.btn_send_code);
        // The send button is disabled once the request is accepted; waiting for that makes sure
        // the stub holds the code before sms reads it.
        Backend.await(() -> !screen.findViewById(R.id.btn_send_code).isEnabled());
        ((EditText) screen.findViewById(R.id.et_auth_code)).setText(Screens.sms("13800000001"));
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.et_confirm_pwd)).setText(password);
        Screens.click(screen, R.id.btn_pwd_submit);
    }
}
