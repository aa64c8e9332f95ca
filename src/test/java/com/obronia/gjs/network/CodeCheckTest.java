/*
 * Makes two app calls whose answers carry error codes and checks what the user sees. An ordinary
 * error shows the server's message as a toast and starts no screen. A login-required error also
 * starts the login screen. The first call pairs a kept token with an unknown product. The second
 * swaps in another token, so the user-info request comes back as not logged in. Both answers
 * arrive asynchronously, so each check waits on the latest toast instead of asserting at once.
 */
package com.obronia.gjs.network;

import android.app.Application;
import android.content.Intent;

import com.obronia.gjs.Backend;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.dao.SelfGoodsDao;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.mvp.listener.OnSelfListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's network layer does with an answer that carries an error code
 * (CodeCheckInterceptor, registered by GjsApplication).
 */
@RunWith(RobolectricTestRunner.class)
public class CodeCheckTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void anErrorShowsTheServersMessageAndALoginRequiredOneOpensTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAccountData.mToken = "kept-token-10001";
        // The callbacks stay empty because only the toast and the started activities are observed,
        // not the DAO's own result.
        new SelfGoodsDao(app).editSelfProduct("XX.SJS.0,", new OnSelfListener() {
            public void onUpdateListProduct(List<GjsMarketItem> list) { }
            public void onEditSelfProduct() { }
            public void onDeleteSelfProduct() { }
            public void onSuccess(Object response) { }
            public void onFailure(String method, Object response) { }
        });
        Backend.await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A plain error must start no screen: the queue of started activities is still empty after
        // the first call.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Another token, which the backend answers with the not-logged-in code for the user-info
        // request below.
        UserAccountData.mToken = "a-token-that-is-over";
        UserAccountData.getUserInfo(app);
        // Both the toast and the queued start must hold at the same time. peekNextStartedActivity
        // leaves the intent in the queue so it can be taken just below.
        Backend.await(() -> "云帆账户未登录".equals(ShadowToast.getTextOfLatestToast())
                && shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must be opened in login mode.
        assertEquals("login", login.getStringExtra("mode"));
    }
}
