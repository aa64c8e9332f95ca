package com.obronia.gjs.account;

import android.view.View;
import android.widget.ListView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.MessageActivity;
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
        Backend.await(() -> main.findViewById(R.id.ac_newmsg_icon) != null
                && !Screens.text(main, R.id.ac_newmsg_icon).isEmpty());
        return main;
    }

    @Test
    public void theTabShowsTheUserTheUnreadCountAndTheExchangeAccount() throws Exception {
        MainActivity main = accountTab();
        assertEquals("金先生", Screens.text(main, R.id.account_name));
        assertEquals("2", Screens.text(main, R.id.ac_newmsg_icon));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ac_newmsg_icon).getVisibility());
        assertEquals("8800010001", Screens.text(main, R.id.ac_trade_no));
    }

    @Test
    public void readMessagesAreAllMarkedReadAndTheUnreadCountDrops() throws Exception {
        MainActivity main = accountTab();
        Screens.click(main, R.id.ac_mymessage);
        MessageActivity messages = screens.next(MessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.message_listview);
        Backend.await(() -> Screens.find(list, "您的委托已成交") != null);
        Backend.await(() -> Screens.get("/api/content/get_not_read_num?token=kept-token-10001").contains("\"data\":0"));
        screens.closeAll();

        MainActivity again = accountTab();
        assertEquals("0", Screens.text(again, R.id.ac_newmsg_icon));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.ac_newmsg_icon).getVisibility());
    }
}
