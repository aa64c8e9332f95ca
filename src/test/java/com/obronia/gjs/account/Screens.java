/*
 * Gives the account tests one way to open screens, read and touch their views, and reach the local
 * backend. Activities are built with Robolectric controllers and kept in open, so back, resume and
 * closeAll can move them through their lifecycle; next takes the app's queued start intents and
 * opens the matching one. View lookups search the decor view or every window the window manager
 * holds, newest first. draw replays finger events over NinePointLineView's points, and get and sms
 * read the backend's stub endpoints over HTTP.
 */
package com.obronia.gjs.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.view.NinePointLineView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper of the account screens: the kept login as the app restores it at start, the screens
 * a test opens (closed after it, so their presenters leave the event bus), the views shown and the
 * phone's last SMS code.
 */
class Screens {
    /**
     * Every controller this instance built, in opening order; closeAll empties it.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    /** The kept session of 13800000001, its user and exchange account fetched as the start does. */
    static void logIn() throws Exception {
        loggedOut();
        // Setting the token directly acts as a restored session, without the login screen.
        UserAccountData.mToken = "kept-token-10001";
        UserAccountData.getUserInfo(RuntimeEnvironment.getApplication());
        TradeUtils.updateExchangeInfo(null);
        // Both fetches reply asynchronously, and the test waits for both.
        Backend.await(() -> UserAccountData.mUid != null && ExchangeData.Account != null);
    }

    /** No user logged in, on a freshly seeded backend. */
    static void loggedOut() throws Exception {
        // A dialog an earlier test's screen left showing would keep the next one from showing.
        DialogUtils.popupWindow = null;
        // Restarting the backend reseeds its data before the stored login is cleared.
        Backend.start();
        UserAccountData.clearLoginInfo(RuntimeEnvironment.getApplication());
    }

    <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name a component; an implicit intent fails here with a
            // NullPointerException.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start and resume, so the screen is shown when returned.
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            open.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app asked for last, opened. */
    <T extends Activity> T next(Class<T> cls) {
        Intent intent;
        List<Intent> others = new ArrayList<>();
        // Takes queued intents oldest first; those that don't match are used up and only listed in
        // the failure message, so their screens can't be opened later.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return open(intent);
            }
            others.add(intent);
        }
        throw new AssertionError("not started: " + cls.getSimpleName() + ", but " + others);
    }

    /** Closes a finished screen and hands its result to the one that asked for it. */
    void back(Activity finished, Activity caller) {
        for (ActivityController<? extends Activity> c : open) {
            // The finished screen is destroyed before its result goes to the caller, as when it
            // closes on a device.
            if (c.get() == finished) c.pause().stop().destroy();
        }
        // The finished screen's own intent stands for the request the caller made.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Shows a screen again, as when the one over it has closed: its onResume runs. */
    void resume(Activity screen) {
        for (ActivityController<? extends Activity> c : open) {
            // Pausing first lets resume run onResume again on a screen already resumed.
            if (c.get() == screen) c.pause().resume();
        }
    }

    void closeAll() {
        for (ActivityController<? extends Activity> c : open) {
            // Screens back already destroyed are skipped.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        open.clear();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and lets the screen take in what the click changed. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main-thread tasks the click posted, so the screen reflects the click before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this text, in the view or below it. */
    static View find(View view, String text) {
        // Only shown TextViews with exactly this text match, so hidden copies are skipped.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps a view as a finger does: a list row, or a view in it, is clicked as the list's item. */
    static void tap(View view) {
        View row = view;
        // Climbs to the nearest view with its own click listener, stopping at a direct child of an
        // AdapterView.
        while (!row.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // A row that is a list's child and has no listener of its own is clicked as an item at its
        // position; for example, tapping a bank name's TextView inside a row clicks that row's
        // item.
        if (row.getParent() instanceof AdapterView && !row.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** The shown view with this text in any window, the newest first: screens, dialogs, popups. */
    static View inWindows(String text) {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        // Root names are searched from the last one back, so newer windows such as dialogs and
        // popups are searched before the screens under them.
        for (int i = names.length - 1; i >= 0; i--) {
            View found = find(WindowManagerGlobal.getInstance().getRootView(names[i]), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Draws a pattern over the nine points, given by their numbers 0 to 8, with one finger. */
    static void draw(NinePointLineView view, int... points) throws Exception {
        // Reads NinePointLineView's private points array through reflection to get each point's
        // centre.
        Field field = NinePointLineView.class.getDeclaredField("points");
        field.setAccessible(true);
        Object[] infos = (Object[]) field.get(view);
        if (infos[0] == null) {
            // the points are placed on the first drawing
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            Object info = infos[points[i]];
            Method x = info.getClass().getMethod("getCenterX");
            Method y = info.getClass().getMethod("getCenterY");
            x.setAccessible(true);
            y.setAccessible(true);
            // The first point is a down event and the rest are moves, one millisecond apart;
            // GESTURE's seven points give times now to now+6, with the up event at now+7.
            MotionEvent event = MotionEvent.obtain(now, now + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (Integer) x.invoke(info), (Integer) y.invoke(info), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // The up event ends the stroke, which lets the view handle the pattern.
        MotionEvent up = MotionEvent.obtain(now, now + points.length, MotionEvent.ACTION_UP, 0, 0, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    /** The backend's answer to a path, as text. */
    static String get(String path) {
        // The backend listens on loopback at Backend.PORT; any failure fails the test.
        try (InputStream in = new URL("http://127.0.0.1:" + Backend.PORT + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The code last sent to the mobile, as the phone shows it. */
    static String sms(String mobile) {
        // Takes the digits of the sms field from the stub's reply and fails the test if none was
        // sent.
        Matcher m = Pattern.compile("\"sms\":\"(\\d+)\"").matcher(get("/__stub/sms?mobile=" + mobile));
        assertTrue("no code sent", m.find());
        return m.group(1);
    }
}
