/*
 * Runs HttpUtils requests against a JDK HttpServer on loopback and checks the callback order, the
 * thread the callbacks run on, interceptor rewriting and the error path. The /echo context
 * reflects the request back, so one response string shows the method, query, body and header the
 * client actually sent. Recorder keeps the callbacks, and await pumps the main looper until
 * onAfter has run.
 */
package com.obronia.baselib.network;

import android.os.Handler;
import android.os.Looper;

import com.obronia.baselib.network.exception.NetException;
import com.obronia.baselib.network.interceptor.Interceptor;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.params.PostParams;
import com.obronia.baselib.network.response.ResponseListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The echo field is method|raw query|body|X-Token, for example GET|q=a+b||t1 for the
            // first request.
            byte[] answer = ("{\"code\":\"000000\",\"echo\":\"" + exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery()
                    + "|" + body + "|" + exchange.getRequestHeaders().getFirst("X-Token") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/broken", exchange -> {
            // Length -1 sends the 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Records the callbacks in order, with the thread each ran on. */
    private static class Recorder implements ResponseListener<String> {
        final List<String> calls = new ArrayList<>();
        String result;
        Throwable error;
        /**
         * Sticky: one callback off the main looper keeps it true.
         */
        boolean offMain = false;

        private void record(String call) {
            offMain |= Looper.myLooper() != Looper.getMainLooper();
            calls.add(call);
        }

        public void onBefore() { record("before"); }
        public void onFinish() { record("finish"); }
        public void onSuccess(String response) { record("success"); result = response; }
        public void onError(Throwable e) { record("error"); error = e; }
        public void onAfter() { record("after"); }

        /**
         * Returns the body unchanged, so result is the exact JSON text after the interceptors.
         */
        public String parserResponse(Handler uiHandler, String json, Class<String> clazz) {
            return json;
        }
    }

    private Recorder await(Recorder recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Stops at onAfter or after 10 seconds; a timeout is not failed here but shows up in the
        // assertions.
        while (!recorder.calls.contains("after") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void getAndPostPassThroughInterceptorsAndAnswerOnMainThread() throws Exception {
        Interceptor interceptor = new Interceptor() {
            // Adds X-Token to every outgoing request.
            public Request intercept(Request request, okhttp3.Interceptor.Chain chain) {
                return request.newBuilder().header("X-Token", "t1").build();
            }

            public Response intercept(Response response, okhttp3.Interceptor.Chain chain) throws IOException {
                // The body can be read only once, so the rewritten text goes into a new
                // ResponseBody; the closing quote and brace gain |seen before them.
                String body = response.body().string().replace("\"}", "|seen\"}");
                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
            }
        };
        HttpUtils.getInstance().addInterceptor(interceptor);
        try {
            Recorder get = new Recorder();
            // The space in a b arrives encoded as a+b in the raw query.
            HttpUtils.getInstance().request(new GetParams.Builder().url(base + "/echo").addParam("q", "a b").build(), String.class, get);
            await(get);
            assertEquals("{\"code\":\"000000\",\"echo\":\"GET|q=a+b||t1|seen\"}", get.result);
            // All four callbacks, in this order, on the main thread.
            assertEquals(List.of("before", "finish", "success", "after"), get.calls);
            assertTrue(!get.offMain);

            Recorder post = new Recorder();
            HttpUtils.getInstance().request(new PostParams.Builder().url(base + "/echo").addParam("name", "gold").build(), String.class, post);
            // A POST has no query, so getRawQuery gives null, and the parameter travels as the
            // body name=gold.
            assertEquals("{\"code\":\"000000\",\"echo\":\"POST|null|name=gold|t1|seen\"}", await(post).result);
        } finally {
            // HttpUtils is a singleton, so the interceptor is removed before it can reach other
            // tests.
            HttpUtils.getInstance().removeInterceptor(interceptor);
        }
    }

    @Test
    public void failuresReachTheErrorPath() throws Exception {
        Recorder broken = new Recorder();
        HttpUtils.getInstance().request(new GetParams.Builder().url(base + "/broken").build(), String.class, broken);
        await(broken);
        assertEquals(List.of("before", "finish", "error", "after"), broken.calls);
        // The HTTP status becomes NetException's code.
        assertEquals("500", ((NetException) broken.error).getCode());

        // With the server stopped, the connection is refused, which arrives as an IOException.
        server.stop(0);
        Recorder refused = new Recorder();
        HttpUtils.getInstance().request(new GetParams.Builder().url(base + "/echo").build(), String.class, refused);
        await(refused);
        assertTrue(refused.error instanceof IOException);
    }
}
