/*
 * Changes the nickname and the avatar through the profile screens of the kept login, then asks the
 * server for the user info again to show that each change was stored. reload clears the cached
 * fields and waits for the fresh reply, so values read afterwards come from the server. The avatar
 * is picked through a result intent carrying a JPEG written to the cache directory.
 */
package com.obronia.gjs.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.NickNameModifyActivity;
import com.obronia.gjs.account.ui.UserAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen: the nickname and the avatar, and both read back from the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * Holds this test's screens, which tearDown destroys.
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

    /** The user info asked for again, as the next start does. */
    private void reload() throws Exception {
        // mUid is cleared so the wait below only ends once the fresh reply has arrived.
        UserAccountData.mUid = null;
        UserAccountData.mNickName = null;
        UserAccountData.mAvatar = null;
        UserAccountData.getUserInfo(RuntimeEnvironment.getApplication());
        Backend.await(() -> UserAccountData.mUid != null);
    }

    @Test
    public void anEmptyNicknameIsRefusedAndANewOneShowsAfterReload() throws Exception {
        UserAccountActivity account = screens.open(UserAccountActivity.class);
        Screens.click(account, R.id.account_nickname);
        NickNameModifyActivity modify = screens.next(NickNameModifyActivity.class);
        EditText name = (EditText) modify.findViewById(R.id.nick_name_et);

        // A nickname of spaces disables save, and the screen stays open.
        name.setText("   ");
        Screens.click(modify, R.id.nickname_save);
        assertFalse(modify.findViewById(R.id.nickname_save).isEnabled());
        assertFalse(modify.isFinishing());

        name.setText("小金");
        Screens.click(modify, R.id.nickname_save);
        Backend.await(modify::isFinishing);
        // The screen has finished, so its result is handed to the profile screen, which shows the
        // new name.
        screens.back(modify, account);
        assertEquals("小金", Screens.text(account, R.id.account_nickname));

        reload();
        assertEquals("小金", UserAccountData.mNickName);
    }

    @Test
    public void aPickedPictureIsCroppedUploadedAndShowsAfterReload() throws Exception {
        UserAccountActivity account = screens.open(UserAccountActivity.class);
        Screens.click(account, R.id.account_avatar);
        Screens.inWindows(account.getString(R.string.menu_pick_photo)).performClick();
        // The picker intent started from the popup menu; it has to ask for content.
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picture = new File(account.getCacheDir(), "picked.jpg");
        // The picture is wider than it is tall, so the screen has to crop it before the upload.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 160, 40));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Backend.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored path is kept for comparison after the reload.
        assertTrue(UserAccountData.mAvatar.contains("/upload/avatar_10001_"));
        String avatar = UserAccountData.mAvatar;

        reload();
        // Only the part from /upload/ on is compared, so whatever comes before the path may
        // differ.
        assertTrue(UserAccountData.mAvatar.endsWith(avatar.substring(avatar.indexOf("/upload/"))));
    }
}
