/*
 * Prepares each test's backend: it clears SP's cached preferences through reflection and makes
 * sure the stub server is listening. It also offers polling waits that pump the main looper.
 * settle reaches into HttpUtils for its OkHttp dispatcher, so it can wait until no call is running
 * or queued.
 */
package com.obronia.gjs;

import android.os.Looper;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.utils.SP;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend replacement on the port that res/raw/server.properties names, freshly
 * seeded, with the device's stored values fresh too, and a wait that lets the main looper run the
 * answers.
 */
public class Backend {
    public static final int PORT = 18480;

    public static void start() throws Exception {
        // SP keeps the preferences it opened first, those of an earlier test's application: the
        // stored values start empty as each test's new application does.
        for (String name : new String[]{"sp", "editor"}) {
            Field field = SP.class.getDeclaredField(name);
            field.setAccessible(true);
            // With both static fields null, the preferences of an earlier application can no
            // longer be reached through them.
            field.set(null, null);
        }
        StubServer.ensureRunning(PORT);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for up to ten seconds, idling the main looper so answers posted there
        // are handled; the assertion checks the condition once more, so a success at the deadline
        // still passes.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits until the app has no request under way, and lets the main looper take the answers. */
    public static void settle() throws Exception {
        Field field = HttpUtils.class.getDeclaredField("DEFAULT_CLIENT");
        field.setAccessible(true);
        // The private DEFAULT_CLIENT field is read from the HttpUtils instance, and its dispatcher
        // counts the calls in flight.
        Dispatcher calls = ((OkHttpClient) field.get(HttpUtils.getInstance())).dispatcher();
        // a call ends only after its answer is posted to the main looper, which may start others
        await(() -> {
            // The looper is idled only once the counts reach zero, and then they are counted
            // again: handled answers may start new calls, and then the wait goes on.
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) return false;
            shadowOf(Looper.getMainLooper()).idle();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }
}
