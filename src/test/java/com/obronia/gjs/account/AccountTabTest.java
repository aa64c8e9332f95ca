/*
 * Drives the main screen's account tab after a login through the stub backend, following it into a
 * logout from the profile, a new login and the message list. Screens opens and closes the
 * activities, and every wait goes through Backend.await, so answers posted to the main looper are
 * handled before any value is read.
 */
package com.obronia.gjs.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.MessageActivity;
import com.obronia.gjs.account.ui.UserAccountActivity;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The account tab of the main screen and the messages it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
    /**
     * Holds the screens this test opens, and tearDown closes them through it.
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

    private MainActivity accountTab() throws Exception {
        MainActivity main = screens.open(MainActivity.class);
        Screens.click(main, R.id.main_tab_account);
        // The tab's requests are answered before any test reads the tab, because this waits until
        // the badge view exists and has some text.
        Backend.await(() -> main.findViewById(R.id.ac_newmsg_icon) != null
                && !Screens.text(main, R.id.ac_newmsg_icon).isEmpty());
        return main;
    }

    @Test
    public void theTabShowsTheUserTheUnreadCountAndTheExchangeAccountOfWhoeverLogsIn() throws Exception {
        MainActivity main = accountTab();
        assertEquals("金先生", Screens.text(main, R.id.account_name));
        assertEquals("2", Screens.text(main, R.id.ac_newmsg_icon));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ac_newmsg_icon).getVisibility());
        assertEquals("8800010001", Screens.text(main, R.id.ac_trade_no));

        // Logged out from the profile, then in as 13800000002, who has no exchange account.
        Screens.click(main, R.id.account_settings);
        Screens.click(screens.next(UserAccountActivity.class), R.id.logout_btn);
        UserLoginActivity login = screens.next(UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.login_mobile_input).findViewById(R.id.input_edit)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_pwd_input).findViewById(R.id.input_edit)).setText("qwe98765");
        Screens.click(login, R.id.btn_login_confirm);
        // A finishing login screen marks a successful login; after main is resumed, its name and
        // exchange account follow the new user.
        Backend.await(login::isFinishing);
        screens.resume(main);
        Backend.await(() -> "138****0002".equals(Screens.text(main, R.id.account_name))
                && Screens.text(main, R.id.ac_trade_no).isEmpty());
    }

    @Test
    public void readMessagesAreAllMarkedReadAndTheUnreadCountDrops() throws Exception {
        MainActivity main = accountTab();
        Screens.click(main, R.id.ac_mymessage);
        MessageActivity messages = screens.next(MessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.message_listview);
        Backend.await(() -> Screens.find(list, "您的委托已成交") != null);
        // Polls the backend's own unread count until it reports zero, instead of relying on the
        // screen.
        Backend.await(() -> Screens.get("/api/content/get_not_read_num?token=kept-token-10001").contains("\"data\":0"));
        screens.closeAll();

        // A freshly opened main screen reads the count again: the badge shows 0 and is INVISIBLE,
        // which hides it but keeps its space, unlike GONE.
        MainActivity again = accountTab();
        assertEquals("0", Screens.text(again, R.id.ac_newmsg_icon));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.ac_newmsg_icon).getVisibility());
    }
}
