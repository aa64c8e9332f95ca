/*
 * Checks CImageLoader end to end: an 8 by 6 red PNG is served on loopback by a JDK HttpServer and
 * loaded into an ImageView. The test then pumps the main looper until a BitmapDrawable appears or
 * 10 seconds pass.
 */
package com.obronia.baselib.images;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The NATIVE graphics mode gives real bitmap encoding and pixels, which the PNG and getPixel rely
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CImageLoaderTest {

    @Test
    public void showsAnImageServedOnLoopback() throws Exception {
        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);

        // Port 0 lets the system pick a free port, read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            CImageLoader.getInstance().load(view, "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png");
            long end = System.currentTimeMillis() + 10000;
            // Idling the main looper runs whatever the loader posts back to the main thread.
            while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(view.getDrawable() instanceof BitmapDrawable);
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            // The width and a red pixel show that the view holds the served image.
            assertEquals(8, shown.getWidth());
            assertEquals(Color.RED, shown.getPixel(3, 3));
        } finally {
            server.stop(0);
        }
    }
}
