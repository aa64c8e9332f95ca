/*
 * Exercises the login screen as the guide opens it: a successful login, the empty-field and
 * wrong-password messages, and resetting a lost password with the code the Backend sends. Each
 * test starts the Backend, clears the stored login and the remembered mobile, and dismisses any
 * dialog left from an earlier test. It then builds the guide and follows the intent the guide
 * started into the login screen. Text goes in through type, which handles both plain fields and
 * input widgets. Results that depend on the server are awaited, because its answers come in
 * asynchronously.
 */
package com.obronia.gjs.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.activity.ui.GuidePagerActivity;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.SPEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen reached from the guide, and the lost password found again from it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
    /**
     * Kept so that the login test can check that the guide has also finished once the main screen
     * opens.
     */
    private GuidePagerActivity guide;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserAccountData.clearLoginInfo(RuntimeEnvironment.getApplication());
        // Removing the remembered mobile keeps it out of the login field, so the first click of
        // the empty-field test sees no number.
        SPEx.remove("mobile");
        // DialogUtils keeps its popup in a static field, so a popup left showing by another test
        // would satisfy the wrong-password await too early.
        DialogUtils.dismiss_dialog();
    }

    private UserLoginActivity loginScreen() {
        guide = Robolectric.buildActivity(GuidePagerActivity.class).setup().get();
        guide.findViewById(R.id.login).performClick();
        // The login screen is built from the exact intent the guide's login button started, so any
        // extras the guide puts in that intent reach the screen.
        return Robolectric.buildActivity(UserLoginActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
    }

    /** Types into the field, or into the field inside an input widget. */
    private static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        // Looks for an input_edit child first. A plain EditText has no such child, so casting the
        // view itself is the fallback.
        EditText inner = field.findViewById(R.id.input_edit);
        (inner != null ? inner : (EditText) field).setText(text);
    }

    private static Intent awaitStarted(Activity screen) throws Exception {
        // Uses peek inside the loop so the intent stays queued; the get after the loop then
        // returns it.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theUserLogsInAndTheMainScreenOpens() throws Exception {
        UserLoginActivity login = loginScreen();
        type(login, R.id.login_mobile_input, "13800000001");
        type(login, R.id.login_pwd_input, "abc12345");
        login.findViewById(R.id.btn_login_confirm).performClick();

        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(guide.isFinishing());
        assertEquals("13800000001", UserAccountData.mPhone);
        assertEquals(UserAccountData.mToken, SPEx.get("user_token", ""));
        // The nickname is awaited, unlike the phone and token, because it is filled in later than
        // they are.
        Backend.await(() -> "金先生".equals(UserAccountData.mNickName));
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordShowsTheMessageAndStays() throws Exception {
        UserLoginActivity login = loginScreen();
        // The two empty-field checks need no await: their toasts come from checks made before any
        // request is sent.
        login.findViewById(R.id.btn_login_confirm).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_mobile_input, "13800000001");
        login.findViewById(R.id.btn_login_confirm).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_pwd_input, "abc99999");
        login.findViewById(R.id.btn_login_confirm).performClick();
        // The wrong-password notice is a popup window rather than a toast, so the test waits on
        // DialogUtils' static popup and reads its text view.
        Backend.await(() -> DialogUtils.popupWindow != null && DialogUtils.popupWindow.isShowing());
        assertEquals("您输入的密码有误，请重新输入或找回密码",
                ((TextView) DialogUtils.popupWindow.getContentView().findViewById(R.id.dialog_content_text)).getText().toString());
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserAccountData.isLogin());
    }

    /** The code the backend has sent to the phone, as the phone would show it. */
    private static String smsSentTo(String mobile) throws Exception {
        // Asks the Backend which code it recorded for the mobile. The regex takes the digits of
        // the reply's "sms" field and gives null while no code exists yet.
        try (InputStream in = new URL("http://127.0.0.1:" + Backend.PORT + "/__stub/sms?mobile=" + mobile).openStream()) {
            Matcher m = Pattern.compile("\"sms\"\\s*:\\s*\"(\\d+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return m.find() ? m.group(1) : null;
        }
    }

    @Test
    public void aLostPasswordIsSetAgainWithTheCodeSent() throws Exception {
        UserLoginActivity login = loginScreen();
        type(login, R.id.login_mobile_input, "13800000001");
        login.findViewById(R.id.forget_pwd).performClick();
        UserPasswordFindActivity find = Robolectric.buildActivity(UserPasswordFindActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("13800000001", ((TextView) find.findViewById(R.id.pwd_find_phone)).getText().toString());

        find.findViewById(R.id.pwd_find_code_btn).performClick();
        String[] code = new String[1];
        // The code goes into a one-element array because a lambda can only capture effectively
        // final locals. An exception counts as not ready, so the await keeps polling.
        Backend.await(() -> {
            try {
                return (code[0] = smsSentTo("13800000001")) != null;
            } catch (Exception e) {
                return false;
            }
        });
        // Changes only the sixth character to a different digit (0 becomes 1, anything else
        // becomes 0). For example, 123450 becomes 123451, so the code is surely wrong but keeps
        // its length. This needs a code of at least six characters.
        type(find, R.id.pwd_find_code, code[0].substring(0, 5) + (code[0].charAt(5) == '0' ? '1' : '0'));
        type(find, R.id.pwd_find_new, "new12345");
        type(find, R.id.pwd_find_confirm, "new12345");
        find.findViewById(R.id.pwd_find_submit).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());

        type(find, R.id.pwd_find_code, code[0]);
        find.findViewById(R.id.pwd_find_submit).performClick();
        // Once the reset finishes this screen, the login screen is still open with the mobile
        // already typed, so only the new password has to be entered.
        Backend.await(find::isFinishing);
        assertEquals("密码已修改，请使用新密码登录", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_pwd_input, "new12345");
        login.findViewById(R.id.btn_login_confirm).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }
}
