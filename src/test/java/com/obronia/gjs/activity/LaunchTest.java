/*
 * Drives the app's start in Robolectric and checks where the splash leads for each login state.
 * afterSplash builds the splash, lets 500 ms of main looper time pass and returns the intent the
 * splash started. setUp clears any kept login, so the guide is the default path; the logged-in
 * test stores a token and reruns the application's onCreate itself. The back-key test installs a
 * security manager that turns System.exit into an Exit exception, so the exit status can be
 * asserted without the JVM stopping.
 */
package com.obronia.gjs.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.activity.ui.GuidePagerActivity;
import com.obronia.gjs.activity.ui.StartFlashActivity;
import com.obronia.gjs.constanst.SPKey;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.utils.SPEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash, then the guide for a new user or the main screen for a logged-in one.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts logged out, so a login kept by an earlier test cannot send the splash
        // to the main screen instead of the guide.
        Backend.start();
        UserAccountData.clearLoginInfo(RuntimeEnvironment.getApplication());
    }

    /** The screen the splash opens once its wait is over. */
    private Intent afterSplash() {
        StartFlashActivity splash = Robolectric.buildActivity(StartFlashActivity.class).setup().get();
        // The splash waits on the main looper, so it starts its next screen only when looper time
        // is advanced; isFinishing and the started intent are read only after this step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Returns the drawable resource the i-th indicator dot was created from, which tells the
     * selected dot (page_oval_s) from a plain one (page_oval).
     */
    private static int dot(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aNewUserSwipesThroughTheGuideToTheLogin() {
        Intent next = afterSplash();
        assertEquals(GuidePagerActivity.class.getName(), next.getComponent().getClassName());

        GuidePagerActivity guide = Robolectric.buildActivity(GuidePagerActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewPager);
        LinearLayout dots = guide.findViewById(R.id.circyle_layout);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(R.drawable.page_oval_s, dot(dots, 0));
        // Moving to the last of the four pages moves the selected mark from dot 0 to dot 3.
        pages.setCurrentItem(3);
        assertEquals(R.drawable.page_oval, dot(dots, 0));
        assertEquals(R.drawable.page_oval_s, dot(dots, 3));

        guide.findViewById(R.id.login).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("mode"));
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreen() throws Exception {
        // kept where a login keeps it, and read back as the app starts
        SPEx.set(SPKey.USER_TOKEN, "kept-token-10001");
        // Without this second onCreate, the token stored above would not be picked up before the
        // splash decides which screen comes next.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        // The nickname comes from a later account load, so it is awaited instead of asserted at
        // once.
        Backend.await(() -> "金先生".equals(UserAccountData.mNickName));
    }

    /** What the app's System.exit becomes here. */
    private static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void theBackKeyOnTheSplashQuits() {
        StartFlashActivity splash = Robolectric.buildActivity(StartFlashActivity.class).setup().get();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }

            // Every other permission is allowed; without this override the manager would also
            // refuse the setSecurityManager(null) in the finally block.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // Both halves of the key press are sent, as a real back press delivers them; reaching
            // fail means neither one called System.exit.
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            fail("the app stayed");
        } catch (Exit exit) {
            // The exit must carry status 0, and the splash must already be finishing when it
            // happens.
            assertEquals(0, exit.status);
            assertTrue(splash.isFinishing());
        } finally {
            // The manager is removed in finally so that System.exit behaves normally in later
            // tests, even when an assertion above fails.
            System.setSecurityManager(null);
        }
    }
}
