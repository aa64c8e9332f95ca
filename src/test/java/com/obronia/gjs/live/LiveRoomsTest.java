/*
 * Drives the live-room screens under Robolectric against Backend. Each test starts from the room
 * list, clicks a named room's row to capture the intent the list would start, and builds
 * LiveRoomActivity from that intent. It then switches pager tabs and reads the first ListView of
 * the fragment shown. setUp writes a token and nickname into the static UserAccountData before
 * every test, so rooms open for a logged-in user unless a test clears the token. Most checks are
 * conditions handed to Backend.await, because rows and texts arrive after requests. The helpers
 * find views by exact text or by type, walking the view tree depth-first.
 */
package com.obronia.gjs.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.chatroom.helper.ChatRoomMemberCache;
import com.obronia.gjs.live.bean.LiveRoomInfo;
import com.obronia.gjs.live.bean.QuestionInfo;
import com.obronia.gjs.live.ui.AnalystsInfoActivity;
import com.obronia.gjs.live.ui.LiveRoomActivity;
import com.obronia.gjs.live.ui.LiveRoomListActivity;
import com.obronia.gjs.live.ui.SingleImageViewActivity;
import com.obronia.gjs.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live rooms: the list, a room's feed, suggestions and analysts, its chat and the questions
 * to its analysts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The account fields are static and carry over between tests, so each test is reset here
        // to the same logged-in token and nickname.
        UserAccountData.mToken = "kept-token-10001";
        UserAccountData.mNickName = "金先生";
    }

    @Test
    public void aRoomShowsItsFeedSuggestionsAndAnalysts() throws Exception {
        // Each call to enterRoom builds a fresh room list and waits for it to load before the room
        // opens.
        Activity room = enterRoom("金市早知道");
        TextView title = room.findViewById(R.id.title_bar_text);
        // Only the prefix is checked. The number inside the parentheses depends on the members
        // online, which the title test pins down.
        assertTrue(title.getText().toString().startsWith("金市早知道("));

        // Page 0 is the feed tab. list() clicks the tab and waits until the pager reports that
        // fragment as current and visible.
        ListView feed = list(room, 0);
        Backend.await(() -> Rows.any(feed, "附上今日黄金走势图。"));
        assertTrue(Rows.any(feed, "不建议追高，等回调到285附近再考虑。"));
        // a logged-in user may see it all: no notice of rights
        assertNull(ShadowDialog.getLatestDialog());

        ListView suggestions = list(room, 1);
        // open suggestions with their stops, and a position held with its two prices
        Backend.await(() -> Rows.any(suggestions, "284.80"));
        assertTrue(Rows.any(suggestions, "289.00"));
        assertTrue(Rows.any(suggestions, "迷你黄金延期 建仓上限 285.00 迷你黄金延期 建仓下限 283.50"));

        // This clicks the child at index 1, the second view of the avatar layout. The intro text
        // awaited below belongs to whichever analyst that view opens.
        ViewGroup avatars = room.findViewById(R.id.live_room_avatar_layout);
        avatars.getChildAt(1).performClick();
        // Under Robolectric the click only records the intent, so the analyst screen has to be
        // built by hand from it.
        Intent intent = shadowOf(room).getNextStartedActivity();
        Activity analyst = Robolectric.buildActivity(AnalystsInfoActivity.class, intent).setup().get();
        TextView intro = analyst.findViewById(R.id.analysts_intro);
        Backend.await(() -> intro.getText().toString().contains("宏观经济分析师"));
        ListView articles = analyst.findViewById(R.id.analysts_list);
        Backend.await(() -> Rows.any(articles, "黄金短线交易的三个要点"));
    }

    @Test
    public void chatAndQuestionsWithTheirReplies() throws Exception {
        Activity room = enterRoom("金市早知道");

        // Page 2 holds the chat. Its input and send button are looked up from the list's parent,
        // the page view that holds all three.
        ListView chat = list(room, 2);
        // the room lets one send once it is entered, after the chat sign-in the app asks the server for
        Backend.settle();
        View chatPage = (View) chat.getParent();
        ((EditText) chatPage.findViewById(R.id.chat_room_input)).setText("大家好");
        chatPage.findViewById(R.id.chat_room_send).performClick();
        Backend.await(() -> Rows.any(chat, "大家好"));

        // Page 3 holds the questions. A question from the server is already listed before one is
        // sent.
        ListView questions = list(room, 3);
        Backend.await(() -> Rows.any(questions, "今晚的数据对金价影响大吗？"));
        View page = (View) questions.getParent();
        ((EditText) page.findViewById(R.id.live_room_question_input)).setText("周线怎么看？");
        page.findViewById(R.id.live_question_send).performClick();
        Backend.await(() -> Rows.any(questions, "周线怎么看？"));

        // Scans every row and keeps the last QuestionInfo whose content matches, to learn the id
        // the server gave the new question. Rows of other types fail the instanceof check and are
        // skipped.
        QuestionInfo asked = null;
        for (int i = 0; i < questions.getAdapter().getCount(); i++) {
            Object item = questions.getAdapter().getItem(i);
            if (item instanceof QuestionInfo && "周线怎么看？".equals(((QuestionInfo) item).getContent())) {
                asked = (QuestionInfo) item;
            }
        }
        // Calls Backend's stub reply endpoint on localhost with the question id. The Chinese
        // content is URL-encoded as UTF-8 because it travels in a query string, and the stream is
        // opened only to send the request.
        new URL("http://127.0.0.1:" + Backend.PORT + "/__stub/live/reply?questionId=" + asked.getId()
                + "&content=" + URLEncoder.encode("周线仍在上升通道。", "UTF-8")).openStream().close();
        // the list asks for what is new every 30 seconds while it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Backend.await(() -> Rows.any(questions, "周线仍在上升通道。"));
        // the reply comes after the question, from the room's first analyst
        assertTrue(Rows.of(questions).get(Rows.of(questions).size() - 1).contains("王金明 周线仍在上升通道。"));
    }

    @Test
    public void aGuestIsToldWhatLoggingInGivesAndIsSentToLogInToAsk() throws Exception {
        // Clearing the token makes the room treat the user as a guest, which brings up the notice
        // dialog read below.
        UserAccountData.mToken = "";
        Activity room = enterRoom("金市早知道");
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_content_text);
        assertEquals("登录后可以向分析师提问，并查看您的问答记录", notice.getText().toString());

        ListView questions = list(room, 3);
        View page = (View) questions.getParent();
        ((EditText) page.findViewById(R.id.live_room_question_input)).setText("周线怎么看？");
        page.findViewById(R.id.live_question_send).performClick();
        Backend.await(() -> "云帆账户未登录".equals(ShadowToast.getTextOfLatestToast()));
        // The login intent is read from the application's record of started activities, after the
        // guest's send has been refused with the toast.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aPictureOfTheFeedOpensFullScreenAndZooms() throws Exception {
        ListView feed = list(enterRoom("金市早知道"), 0);
        Backend.await(() -> Rows.any(feed, "附上今日黄金走势图。"));
        // Each row is built afresh through the adapter, and every row with a visible picture gets
        // a click. More than one viewer intent may be recorded, but only one is opened below.
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            View row = feed.getAdapter().getView(i, null, feed);
            View picture = row.findViewById(R.id.live_room_content_pic);
            if (picture != null && picture.getVisibility() == View.VISIBLE) picture.performClick();
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(SingleImageViewActivity.class, intent).setup().get();
        PhotoView photo = viewer.findViewById(R.id.photo_view);
        Backend.await(() -> photo.getDrawable() instanceof BitmapDrawable);
        // The photo's width must equal the window's, so the picture fills the screen width.
        assertEquals(photo.getWidth(), viewer.getWindow().getDecorView().getWidth());

        tap(photo);
        tap(photo);
        // The two taps above form a double tap, which must leave the photo at scale 2 within 0.01.
        assertEquals(2f, photo.getScale(), 0.01f);
        viewer.findViewById(R.id.photo_view_close).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aRoomsTitleCountsTheServersPeopleAndEachMemberOnce() throws Exception {
        Intent intent = roomIntent("金市早知道");
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        // 200 ms of looper time runs the work posted during setup before Backend.settle is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Backend.settle();
        // a poll once this user is in the room: the server's 120 and the members in the room
        room.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Backend.settle();
        // The cache is keyed by the room id as a string. The title must equal 120 plus that count,
        // so 3 members online would give 金市早知道(123人).
        int members = ChatRoomMemberCache.getInstance().getOnlineUserCount(
                "" + ((LiveRoomInfo) intent.getSerializableExtra("params_room_info")).getRoomId());
        assertTrue(members > 0);
        assertEquals("金市早知道(" + (120 + members) + "人)", ((TextView) room.get().findViewById(R.id.title_bar_text)).getText().toString());
    }

    @Test
    public void aRoomWithNoGoodsOpensAndComesBackToTheScreen() throws Exception {
        Intent intent = roomIntent("金市早知道");
        LiveRoomInfo info = (LiveRoomInfo) intent.getSerializableExtra("params_room_info");
        // The room gets an empty goods list and goes through create, pause and resume. The only
        // check is that it has not finished, so the test fails only if that cycle finishes the
        // activity or throws.
        info.setGoodsList(new ArrayList<>());
        intent.putExtra("params_room_info", info);
        Activity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().pause().resume().get();
        assertFalse(room.isFinishing());
    }

    @Test
    public void aRoomsQuoteLineShowsTheQuoteOfItsFirstGoods() throws Exception {
        // the main screen loads the goods the app trades, whose quotes a room shows
        Robolectric.buildActivity(MainActivity.class).setup();
        TextView quote = enterRoom("白银实战营").findViewById(R.id.live_room_info);
        // The expected form is the name, two spaces, then price, change and percent change, each
        // with two decimals and the last two signed, for example 白银延期  4000.00 +12.00 +0.30%.
        Backend.await(() -> quote.getText().toString().matches("白银延期  \\d+\\.\\d\\d [+-]\\d+\\.\\d\\d [+-]\\d+\\.\\d\\d%"));
    }

    private static void tap(View view) {
        // Sends a down at (100, 100) and an up 50 ms later with the same down time, then runs 100
        // ms of looper time so gesture timers can fire. Two calls in a row make a double tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Activity enterRoom(String name) throws Exception {
        return Robolectric.buildActivity(LiveRoomActivity.class, roomIntent(name)).setup().get();
    }

    /** The intent the room list starts the room of this name with. */
    private static Intent roomIntent(String name) throws Exception {
        Activity rooms = Robolectric.buildActivity(LiveRoomListActivity.class).setup().get();
        // Each call builds a new list screen and waits until a text view equal to the room's name
        // exists anywhere in its window.
        Backend.await(() -> find(rooms.getWindow().getDecorView(), name) != null);
        View row = find(rooms.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        // The click goes to the view found by the loop above, the direct child of the AdapterView,
        // which is the whole row rather than its text.
        row.performClick();
        return shadowOf(rooms).getNextStartedActivity();
    }

    /** Turns the room to a page by its tab, and gives the list of that page. */
    private ListView list(Activity room, int page) throws Exception {
        // The indicator's first child holds one tab view per page, so a page index is also a tab
        // index: 0 feed, 1 suggestions, 2 chat, 3 questions.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) room.findViewById(R.id.live_room_indicator)).getChildAt(0);
        tabs.getChildAt(page).performClick();
        Backend.await(() -> page(room, page) != null);
        return firstList(page(room, page).getView());
    }

    private static Fragment page(Activity room, int page) {
        android.support.v4.view.ViewPager pager = room.findViewById(R.id.live_room_pager);
        // Returns null while the pager is still on another page, so the await around it keeps
        // trying.
        if (pager.getCurrentItem() != page) return null;
        Fragment shown = ((com.obronia.gjs.view.PagerSlidingTab.PagerAdapter) pager.getAdapter()).getItem(page);
        // The fragment comes from the adapter's getItem for this index. It counts only once its
        // view exists and its user-visible hint is set.
        return shown.getView() != null && shown.getUserVisibleHint() ? shown : null;
    }

    private static ListView firstList(View view) {
        // Searches depth-first in child order and returns the view itself when it is a ListView. A
        // list nested inside another list is never reached, and null comes back when there is
        // none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly, depth-first. The first match wins, and hidden views
        // match too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
