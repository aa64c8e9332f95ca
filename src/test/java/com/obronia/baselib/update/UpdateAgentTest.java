/*
 * Checks the update flow against a local HTTP server, which offers an update only when the client
 * reports version 1.0. UpdateAgent.update is driven with a listener that parses the answer with
 * Gson, and the main looper is pumped until one of the listener's callbacks arrives. The first
 * test opens the started dialog activity from its intent, presses update now, then reads the
 * queued DownloadManager request and the stored MD5 back through SP. The second test expects no
 * activity to be started at all.
 */
package com.obronia.baselib.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obronia.baselib.R;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.response.ResponseListener;
import com.obronia.baselib.utils.SP;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateAgentTest {
    private HttpServer server;
    private String base;
    private boolean answered;

    /**
     * Gson fills these package-private fields by name from the server's JSON, and the getters
     * serve UpdateResponseIntf.
     */
    public static class VersionResponse implements UpdateResponseIntf {
        String version;
        String updateLog;
        String fileUrl;
        String fileSize;
        String fileMd5;
        boolean hasUpdate;

        public String getVersion() { return version; }
        public String getUpdateLog() { return updateLog; }
        public String getFileUrl() { return fileUrl; }
        public String getFileSize() { return fileSize; }
        public String getFileMd5() { return fileMd5; }
        public boolean isHasUpdate() { return hasUpdate; }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, so repeated runs do not collide; the actual
        // port is read back into base once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/version", exchange -> {
            // Only a query that carries current=1.0 gets hasUpdate true, so checkFrom("2.0") is
            // answered with false.
            boolean has = exchange.getRequestURI().getQuery().contains("current=1.0");
            // base is read when a request arrives, after startServer has set it, so fileUrl points
            // back at this server; the '#' in updateLog is what the dialog shows as a line break.
            String json = "{\"code\":\"000000\",\"version\":\"2.0\",\"updateLog\":\"faster#safer\",\"fileUrl\":\"" + base + "/app.apk\","
                    + "\"fileSize\":\"8M\",\"fileMd5\":\"abc\",\"hasUpdate\":" + has + "}";
            byte[] answer = json.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the client gets a fixed-length response rather
            // than a chunked one.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Intent checkFrom(String current) throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Reset on every call because the field outlives a single check; onSuccess and onError
        // both set it, so the wait ends on either outcome.
        answered = false;
        UpdateAgent.update(activity, new GetParams.Builder().url(base + "/version").addParam("current", current).build(),
                VersionResponse.class, new ResponseListener<VersionResponse>() {
                    public void onBefore() {}
                    public void onFinish() {}
                    public void onSuccess(VersionResponse response) { answered = true; }
                    public void onError(Throwable e) { answered = true; }
                    public void onAfter() {}

                    public VersionResponse parserResponse(Handler uiHandler, String json, Class<VersionResponse> clazz) {
                        return new Gson().fromJson(json, clazz);
                    }
                });
        // Polls for up to ten seconds and idles the main looper each round, so callbacks the
        // network layer posts there run on this thread.
        long end = System.currentTimeMillis() + 10000;
        while (!answered && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered);
        // This is the activity UpdateAgent started from the check, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anOfferedUpdateOpensTheDialogAndItsDownloadIsQueued() throws Exception {
        Intent dialog = checkFrom("1.0");
        assertEquals(UpdateDialogActivity.class.getName(), dialog.getComponent().getClassName());

        // The dialog is built from the very intent UpdateAgent produced, so its extras carry the
        // server's answer.
        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class, dialog).setup().get();
        assertEquals("faster\nsafer", ((TextView) activity.findViewById(R.id.update_content)).getText().toString());
        activity.findViewById(R.id.update_now).performClick();
        // Pressing update now closes the dialog and, as the assertions below show, queues the
        // download.
        assertTrue(activity.isFinishing());

        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 is only the fallback when no id was stored; getRequest has to find a request under
        // the id that was stored.
        long id = SP.get(UpdateAgent.DOWNLOAD_ID, -1L);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals(base + "/app.apk", shadowOf(request).getUri().toString());
        assertEquals("abc", SP.get(UpdateAgent.DOWNLOAD_MD5, ""));
    }

    @Test
    public void noUpdateOpensNothing() throws Exception {
        assertNull(checkFrom("2.0"));
    }
}
