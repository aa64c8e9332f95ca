/*
 * Walks the help flow under Robolectric: the list of help types, a type's full question list, a
 * question's answer, and the customer service offer. Each screen is built by hand from the intent
 * the previous screen recorded, because Robolectric records started activities without launching
 * them. Lists are read through Rows, and each step waits on Backend.await until the backend's data
 * has reached the views.
 */
package com.obronia.gjs.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.live.ui.HelpActivity;
import com.obronia.gjs.live.ui.HelpDetailActivity;
import com.obronia.gjs.live.ui.HelpListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * The help types with their first questions, all the questions of a type, a question's answer,
     * and the customer service when it did not help.
     */
    @Test
    public void typesAListTheDetailAndTheCustomerService() throws Exception {
        Backend.start();
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView types = help.findViewById(R.id.help_list);
        Backend.await(() -> Rows.of(types).size() == 3);
        // The third of the three types; each row's text starts with the type's name.
        assertTrue(Rows.of(types).get(2).startsWith("出入金"));
        // a type shows its first three questions on the screen
        View first = types.getChildAt(0);
        assertEquals("开户与登录 如何开通交易账户？ 忘记登录密码怎么办？ 一个手机号能开几个账户？ 更多", Rows.texts(first));

        first.findViewById(R.id.item_help_more).performClick();
        // The more button starts the question list, and the intent carries the type whose name
        // becomes that screen's title.
        Intent intent = shadowOf(help).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(HelpListActivity.class, intent).setup().get();
        assertEquals("开户与登录", ((TextView) list.findViewById(R.id.title_bar_text)).getText().toString());
        ListView questions = list.findViewById(R.id.help_info_list);
        Backend.await(() -> Rows.of(questions).size() == 4);
        assertEquals("开户需要多长时间？", Rows.of(questions).get(3));

        Rows.click(questions, "忘记登录密码怎么办？");
        // The start caused by the row click is read from the application's shadow, not from the
        // list activity.
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.help_title);
        Backend.await(() -> title.getText().toString().equals("忘记登录密码怎么办？"));
        // Only checks that the answer is not empty; its wording is not compared.
        assertTrue(((TextView) detail.findViewById(R.id.help_content)).getText().length() > 0);

        detail.findViewById(R.id.help_unuse_layout).performClick();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's right button answers that the answer did not help, which brings up the
        // service dialog checked below.
        ask.getContentView().findViewById(R.id.dialog_right_btn).performClick();
        AlertDialog service = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(service.isShowing());
        assertTrue(((TextView) service.findViewById(android.R.id.message)).getText().toString().startsWith("客服会话"));
    }
}
