package com.obronia.gjs.app;

import com.obronia.gjs.network.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
    /** Absolute addresses of Urls that no base makes and nothing calls. */
    private static final Set<String> FIXED = Set.of("URL_APP_UPDATE_TEST", "URL_DOWNLOAD_URL", "ID_RE_UPLOAD_URL");

    @Test
    public void everyAddressMadeFromABasePointsAtTheLoopbackServer() throws Exception {
        int checked = 0;
        for (Field field : Urls.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class || FIXED.contains(field.getName())) continue;
            field.setAccessible(true);
            String url = (String) field.get(null);
            assertTrue(field.getName() + " = " + url, url.startsWith("http://127.0.0.1:18480") || url.startsWith("ws://127.0.0.1:18481"));
            checked++;
        }
        assertEquals(150, checked);
        assertEquals("http://127.0.0.1:18480/hqapi/kline", Urls.URL_GETKLINE);
        assertEquals("http://127.0.0.1:18480/wallet/api/account/assetAccount", Urls.GET_ASSETACCOUNT);
    }
}
