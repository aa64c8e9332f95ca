package com.obronia.gjs.account;

import com.obronia.gjs.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserAccountDataTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserAccountData.clearLoginInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theKeptTokenFillsTheUser() throws Exception {
        UserAccountData.mToken = "kept-token-10001";
        UserAccountData.getUserInfo(RuntimeEnvironment.getApplication());
        Backend.await(() -> UserAccountData.mUid != null);
        assertEquals("10001", UserAccountData.mUid);
        assertEquals("金先生", UserAccountData.mNickName);
        assertEquals("13800000001", UserAccountData.mPhone);
        assertEquals("110101199003071234", UserAccountData.mOpenCid);
    }
}
