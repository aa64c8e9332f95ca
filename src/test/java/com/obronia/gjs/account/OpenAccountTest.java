/*
 * Drives the account-opening screens under Robolectric with native graphics, so that real JPEG
 * pictures can be encoded. Each test logs in through the login screen in setUp, then reaches the
 * form from the main screen's trade tab by way of the risk page. Shared helpers walk through the
 * form, the agreements and the ID card upload, and openedAndChecked also asks a server stub to
 * pass or refuse the check. Tests take each screen a click starts through Screens.next, wait on
 * asynchronous replies with Backend.await, and read results from ExchangeData, toasts and view
 * text. tearDown closes every opened screen and resets the static bank-card flag that one test
 * changes.
 */
package com.obronia.gjs.account;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.AccountPicActivity;
import com.obronia.gjs.account.ui.ExchangeInfoActivity;
import com.obronia.gjs.activity.BankCardBindActivity;
import com.obronia.gjs.trade.ui.ExchangeAccountLoginActivity;
import com.obronia.gjs.trade.ui.TradeTransferActivity;
import com.obronia.gjs.utils.TradeUtils;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.activity.OpenAccountOne;
import com.obronia.gjs.activity.OpenAccountReone;
import com.obronia.gjs.activity.OpenAccountStatusActivity;
import com.obronia.gjs.activity.OpenAccountThird;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.response.entity.enums.ERROR_CODE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening an exchange account, for 13800000002 who has none: from the trade tab through the risk
 * check, the name and ID number, the agreements and the ID card pictures to the status screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenAccountTest {
    /**
     * The ID number the form accepts. The first test also types a number that differs only in its
     * last digit, and the form refuses that one.
     */
    private static final String ID_CARD = "440106199102030021";
    /**
     * Records the screens each test opens so that tearDown can close them all.
     */
    private final Screens screens = new Screens();
    /**
     * Set by openAccountForm and used again by the tests that go back to the main screen's tabs.
     */
    private MainActivity main;

    /** The phone's gallery: a picked picture's row names its file (the path of its uri). */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The tests never write to the gallery: insert returns no uri, and delete and update
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Screens.loggedOut();
        Robolectric.setupContentProvider(Gallery.class, "media");
        UserLoginActivity login = screens.open(UserLoginActivity.class);
        type(login, R.id.login_mobile_input, "13800000002");
        type(login, R.id.login_pwd_input, "qwe98765");
        Screens.click(login, R.id.btn_login_confirm);
        // Waits until the app reports a login and ExchangeData.getAccountStatus is true, so each
        // test starts after both have happened.
        Backend.await(() -> UserAccountData.isLogin() && ExchangeData.getAccountStatus);
        // Drops the activities the login started, so the started-activity queue holds only what
        // the test itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        // Statics survive from one test to the next in this process, so the flag the bank-card
        // test waits on is put back to false.
        ExchangeData.NoBindBankCard = false;
    }

    private static void type(Activity screen, int id, String text) {
        // Walks down through first children until it reaches an EditText, so the id may name a
        // wrapping layout. A chain with no EditText ends in a cast failure or a null.
        View view = screen.findViewById(id);
        while (!(view instanceof EditText)) view = ((ViewGroup) view).getChildAt(0);
        ((EditText) view).setText(text);
    }

    /** The trade tab's open-account button, the risk check, and its link on to the form. */
    private OpenAccountOne openAccountForm() throws Exception {
        main = screens.open(MainActivity.class);
        Screens.click(main, R.id.main_tab_trade);
        // The open-account button only exists once the trade tab has loaded, so the test polls for
        // it by id.
        Backend.await(() -> main.findViewById(R.id.openaccount_btn) != null);
        Screens.click(main, R.id.openaccount_btn);
        // Waits until the click's asynchronous work has started an activity, and only then takes
        // it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WebViewActivity risk = screens.next(WebViewActivity.class);
        WebView page = (WebView) risk.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/html/risk_html/check.html", shadowOf(page).getLastLoadedUrl());
        // Simulates the risk page navigating to the app's open-account intercept address. The
        // page's client handles that by finishing the page and opening the form, which the next
        // two lines check.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ConfigConstant.WB_INTERCEPT_OPENACCOUNT);
        assertTrue(risk.isFinishing());
        return screens.next(OpenAccountOne.class);
    }

    /** Picks a picture in the gallery for the front (0) or back (1) of the ID card. */
    private static void pick(AccountPicActivity screen, int side) throws Exception {
        Screens.click(screen, side == 0 ? R.id.upload_front_pic : R.id.upload_back_pic);
        Screens.inWindows(screen.getString(R.string.menu_pick_photo)).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The file name carries the side, so the two pictures are separate files, idcard0.jpg and
        // idcard1.jpg.
        File picture = new File(screen.getCacheDir(), "idcard" + side + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        // The two sides get different solid colours, so their encoded bytes differ.
        bitmap.eraseColor(side == 0 ? Color.rgb(120, 160, 200) : Color.rgb(200, 180, 120));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media" + picture.getPath())));
    }

    /** Applies with the name and a good ID number on the form and the agreements accepted. */
    private AccountPicActivity applyFor(OpenAccountOne one) throws Exception {
        type(one, R.id.et_open_name, "李四");
        type(one, R.id.et_open_idcard, ID_CARD);
        Screens.click(one, R.id.btn_open_next);
        OpenAccountThird third = screens.next(OpenAccountThird.class);
        ((CheckBox) third.findViewById(R.id.open_third_agree_cb)).setChecked(true);
        Screens.click(third, R.id.btn_open_submit);
        // The third screen finishes once the server has accepted the submission. The test then
        // returns to the first form, which must also be finishing, before it takes the picture
        // screen.
        Backend.await(third::isFinishing);
        screens.back(third, one);
        assertTrue(one.isFinishing());
        return screens.next(AccountPicActivity.class);
    }

    /** Both sides of the ID card picked, uploaded and submitted. */
    private static void uploadIdCard(AccountPicActivity pic) throws Exception {
        pick(pic, 0);
        // Each side is confirmed by its label ending in the success text, and the back is picked
        // only after the front has been confirmed.
        Backend.await(() -> Screens.text(pic, R.id.pic_idcard_front_tx).endsWith(pic.getString(R.string.string_idcard_upload_success)));
        pick(pic, 1);
        Backend.await(() -> Screens.text(pic, R.id.pic_idcard_back_tx).endsWith(pic.getString(R.string.string_idcard_upload_success)));
        // auth_jump submits both pictures, and the screen finishing marks the end of the upload.
        Screens.click(pic, R.id.auth_jump);
        Backend.await(pic::isFinishing);
    }

    /** The account opened and its ID card checked by the exchange, which passes or refuses it. */
    private void openedAndChecked(boolean pass) throws Exception {
        uploadIdCard(applyFor(openAccountForm()));
        // Has the stub pass (1) or refuse (0) this account's ID check, then refreshes the exchange
        // info. It waits for the upload status the code expects: 4 after a pass and 3 after a
        // refusal.
        Screens.get("/__stub/audit?mobile=13800000002&pass=" + (pass ? 1 : 0));
        TradeUtils.updateExchangeInfo(null);
        Backend.await(() -> ExchangeData.Account != null && ExchangeData.Account.getUploadStatus() == (pass ? 4 : 3));
    }

    @Test
    public void anAccountIsOpenedAndItsIdCardWaitsForTheCheck() throws Exception {
        OpenAccountOne one = openAccountForm();
        type(one, R.id.et_open_name, "李四");
        // This number is one digit off the accepted one. The form answers with the ID hint toast
        // and stays open, so applyFor can go on using it.
        type(one, R.id.et_open_idcard, "440106199102030022");
        Screens.click(one, R.id.btn_open_next);
        assertEquals(one.getString(R.string.string_openaccount_idcard_hint), ShadowToast.getTextOfLatestToast());

        AccountPicActivity pic = applyFor(one);
        // The picture screen shows the ID number that was typed on the form.
        assertEquals(ID_CARD, Screens.text(pic, R.id.pic_person_idcard));
        uploadIdCard(pic);
        OpenAccountStatusActivity status = screens.next(OpenAccountStatusActivity.class);
        Backend.await(() -> ExchangeData.Account != null);
        // Right after the upload, the status read back is 1 and the status screen shows the
        // auditing text.
        assertEquals(1, ExchangeData.Account.getUploadStatus());
        assertEquals(status.getString(R.string.string_openaccount_hint_auditing), Screens.text(status, R.id.open_status_resut1));
    }

    @Test
    public void aNewAccountBindsABankCardFromTheBankListForItsFirstTransfer() throws Exception {
        // Starts from an account whose ID check passed.
        openedAndChecked(true);
        Screens.click(main, R.id.main_tab_account);
        Screens.click(main, R.id.rela02);
        // The first tap on the account row asks for the exchange password. After that login, the
        // same row opens the exchange info screen.
        ExchangeAccountLoginActivity login = screens.next(ExchangeAccountLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_input_password)).setText("910203");
        Screens.click(login, R.id.btn_login_confirm);
        Backend.await(login::isFinishing);
        // Clears what the exchange login started, so the next Screens.next sees the info screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.click(main, R.id.rela02);
        ExchangeInfoActivity info = screens.next(ExchangeInfoActivity.class);
        Screens.click(info, R.id.ex_fund_transfer);

        // With no card bound yet, fund transfer leads to the card binding screen.
        BankCardBindActivity bind = screens.next(BankCardBindActivity.class);
        Screens.click(bind, R.id.mb_select_bank);
        Backend.await(() -> Screens.inWindows("中信银行") != null);
        Screens.tap(Screens.inWindows("中信银行"));
        type(bind, R.id.phone_number_text, "13800000002");
        // Asking for a code before the card number has been typed leaves the code button enabled.
        Screens.click(bind, R.id.auth_code_tv);
        assertTrue(bind.findViewById(R.id.auth_code_tv).isEnabled());

        type(bind, R.id.id_txt_card_no, "6217680099887766");
        Screens.click(bind, R.id.auth_code_tv);
        // The second request for a code goes through. The test polls the stub's SMS endpoint until
        // a code is there, then types that code.
        Backend.await(() -> Screens.get("/__stub/sms?mobile=13800000002").contains("\"sms\":\""));
        type(bind, R.id.input_auth_code_text, Screens.sms("13800000002"));
        Screens.click(bind, R.id.next_step);
        // A successful bind clears NoBindBankCard.
        Backend.await(() -> !ExchangeData.NoBindBankCard);

        screens.next(MainActivity.class);
        Backend.await(() -> "中信银行".equals(ExchangeData.Account.getBankName()));
        Screens.click(info, R.id.ex_fund_transfer);
        TradeTransferActivity transfer = screens.next(TradeTransferActivity.class);
        // On the transfer-out tab, the bank name shown is the bank that was just bound.
        Screens.tap(Screens.find(transfer, "转出"));
        assertEquals("中信银行", Screens.text(transfer, R.id.transfer_bankname));
        // the code's countdown ends after the screens have closed
        screens.closeAll();
        // Advances the main looper past the countdown, so its pending callbacks run inside this
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void anApplicationTheServerRefusesShowsItsReasonAndStartsOver() throws Exception {
        OpenAccountOne one = openAccountForm();
        // With this name the server refuses the application, and no pictures are ever uploaded.
        type(one, R.id.et_open_name, "王五");
        type(one, R.id.et_open_idcard, ID_CARD);
        Screens.click(one, R.id.btn_open_next);
        OpenAccountThird third = screens.next(OpenAccountThird.class);
        // Submitting without ticking the agreement box only shows the toast that asks for
        // agreement.
        Screens.click(third, R.id.btn_open_submit);
        assertEquals(third.getString(R.string.string_agree_protocal), ShadowToast.getTextOfLatestToast());
        ((CheckBox) third.findViewById(R.id.open_third_agree_cb)).setChecked(true);
        Screens.click(third, R.id.btn_open_submit);
        Backend.await(third::isFinishing);

        OpenAccountStatusActivity status = screens.next(OpenAccountStatusActivity.class);
        // The retry button shows once the refusal has arrived. The second text line carries the
        // server's reason.
        Backend.await(() -> status.findViewById(R.id.open_status_btn).isShown());
        assertEquals(status.getString(R.string.string_openaccount_failed), Screens.text(status, R.id.open_status_resut1));
        assertEquals("开户失败：须为本人开户", Screens.text(status, R.id.open_status_resut2));
        // The retry button closes the status screen and opens the form again.
        Screens.click(status, R.id.open_status_btn);
        assertTrue(status.isFinishing());
        screens.next(OpenAccountOne.class);
    }

    @Test
    public void anIdCardTheExchangeRefusedIsUploadedAgainFromTheExchangeLogin() throws Exception {
        // Starts from an account whose ID check was refused.
        openedAndChecked(false);
        Screens.click(main, R.id.main_tab_account);
        // Switching away from the trade tab and back brings up its exchange password form.
        Screens.click(main, R.id.main_tab_trade);
        Backend.await(() -> main.findViewById(R.id.et_input_password) != null);
        ((EditText) main.findViewById(R.id.et_input_password)).setText("910203");
        Screens.click(main, R.id.btn_login_confirm);
        // The login is answered with ERROR_CODE_300023, which is shown in a window offering an
        // upload-ID-card action.
        Backend.await(() -> Screens.inWindows(ERROR_CODE.ERROR_CODE_300023.getName()) != null);
        Screens.inWindows(main.getString(R.string.string_upload_idcard)).performClick();

        OpenAccountReone again = screens.next(OpenAccountReone.class);
        // The re-upload screen already shows the name given when the account was applied for.
        assertEquals("李四", Screens.text(again, R.id.pic_person_name));
        uploadIdCard(again);
        screens.next(OpenAccountStatusActivity.class);
        TradeUtils.updateExchangeInfo(null);
        // After the new pictures are uploaded, the status read back returns to 1.
        Backend.await(() -> ExchangeData.Account.getUploadStatus() == 1);
    }
}
