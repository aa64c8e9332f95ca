/*
 * Drives the about, system setting and account screens through Screens against the local Backend.
 * Every test starts logged in and ends with all of its opened screens closed. The first test reads
 * the push switch as the server sends it and flips it, then drops the local "push_switch" copy so
 * that the reopened screen must show the server's value. The second checks that logging out clears
 * the login state and token and hands over to the login screen.
 */
package com.obronia.gjs.account;

import android.widget.CheckBox;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.AboutActivity;
import com.obronia.gjs.account.ui.SystemSettingActivity;
import com.obronia.gjs.account.ui.UserAccountActivity;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.utils.SPEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The system setting and about screens, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Records the screens a test opens so that tearDown can close them all; JUnit makes a new
     * instance for each test, so nothing carries over between tests.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts with a logged-in user instead of depending
        // on what an earlier test left behind.
        Screens.logIn();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void theAboutScreenLeadsToTheSettingWhoseSwitchIsSavedAndReadBack() throws Exception {
        AboutActivity about = screens.open(AboutActivity.class);
        assertEquals("V1.9.0", Screens.text(about, R.id.app_version));
        Screens.click(about, R.id.system_setting);
        SystemSettingActivity setting = screens.next(SystemSettingActivity.class);
        CheckBox push = (CheckBox) setting.findViewById(R.id.push_switch_box);
        // the server's setting has come when its progress dialog is gone
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(push.isChecked());

        push.performClick();
        // The success toast is awaited only after the screens are closed, so the test passes
        // whether the switch is saved on the click or on leaving the screen.
        screens.closeAll();
        Backend.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        // Without this removal the reopened screen could show the switch from the local copy, and
        // the check would not prove that the server kept the unchecked state.
        SPEx.remove("push_switch");
        SystemSettingActivity again = screens.open(SystemSettingActivity.class);
        // Awaited rather than asserted, because the server's answer arrives after the screen
        // opens.
        Backend.await(() -> !((CheckBox) again.findViewById(R.id.push_switch_box)).isChecked());
    }

    @Test
    public void loggingOutClearsTheTokenAndShowsTheLogin() throws Exception {
        UserAccountActivity account = screens.open(UserAccountActivity.class);
        Screens.click(account, R.id.logout_btn);
        // These checks run straight after the click with no await, so the logout must clear the
        // state without waiting on the backend.
        assertFalse(UserAccountData.isLogin());
        assertEquals("", SPEx.get("user_token", ""));
        assertTrue(account.isFinishing());
        screens.next(UserLoginActivity.class);
    }
}
