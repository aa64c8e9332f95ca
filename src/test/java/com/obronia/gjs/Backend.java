package com.obronia.gjs;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend replacement on the port that res/raw/server.properties names, freshly
 * seeded, and a wait that lets the main looper run the answers.
 */
public class Backend {
    public static final int PORT = 18480;

    public static void start() throws Exception {
        StubServer.ensureRunning(PORT);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
