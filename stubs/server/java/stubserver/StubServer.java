// The backend replacement: a small working server on 127.0.0.1 that stands in for the app's
// backend, which can't be had. HTTP paths answer from in-memory state seeded from the data files
// in stubs/server/data; each *Paths class registers the paths of one part of the app.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final String OK = "000000";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A path's work: the request's fields in, the answer's data out (or a Failure thrown). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A refused request: the code and message the app shows. */
    public static class Failure extends Exception {
        final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The fields of a request, from its query and its form or multipart body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The request's headers (names in lower case, first values) and its body as sent. */
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body;
        /** Headers to send with a byte[] answer. */
        public final Map<String, String> replyHeaders = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String key) {
            return params.get(key);
        }

        public String require(String key, String message) throws Failure {
            String value = params.get(key);
            if (value == null || value.trim().isEmpty()) throw new Failure("100010", message);
            return value.trim();
        }
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    public State state;

    public StubServer() {
        state = new State();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves HTTP on the port and the quote socket on the port after it. */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        UserPaths.register(this);
        GoodsPaths.register(this);
        AppPaths.register(this);
        TransferPaths.register(this);
        QuotePaths.register(this);
        HomePaths.register(this);
        QuoteSocket.start(this, port + 1);
        ChartPaths.register(this);
        MarketPaths.register(this);
        LivePaths.register(this);
        CardPayPaths.register(this);
        AccountPaths.register(this);
        OpenAccountPaths.register(this);
        TradePaths.register(this);
        route("/__stub/reset", r -> {
            state = new State();
            return null;
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> answer = new LinkedHashMap<>();
        Handler handler = routes.get(path);
        int status = 200;
        if (handler == null) {
            status = 404;
            System.err.println("stub server: no such path " + path);
            answer.put("code", "404");
            answer.put("msg", "no such path: " + path);
        } else {
            try {
                Request request = parse(exchange, path);
                Object data;
                synchronized (this) {
                    data = handler.handle(request);
                }
                if (data instanceof byte[]) {
                    request.replyHeaders.forEach(exchange.getResponseHeaders()::set);
                    send(exchange, 200, (byte[]) data, type((byte[]) data));
                    return;
                }
                answer.put("code", OK);
                answer.put("msg", "成功");
                answer.put("data", data);
            } catch (Failure f) {
                answer.put("code", f.code);
                answer.put("msg", f.getMessage());
            } catch (Exception e) {
                answer.put("code", "999999");
                answer.put("msg", "服务器异常");
                e.printStackTrace();
            }
        }
        send(exchange, status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The type of an answer a path writes whole: JSON, a page or a file. */
    private static String type(byte[] body) {
        String start = new String(body, 0, Math.min(body.length, 16), StandardCharsets.UTF_8).trim();
        if (start.startsWith("{") || start.startsWith("[")) return "application/json; charset=utf-8";
        if (start.startsWith("<")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(path);
        decodeForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        request.body = body;
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Reads a seed file of stubs/server/data (a test or run resource). */
    static <T> T seed(String name, Class<T> type) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("no seed file " + name, e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /**
     * Starts the server on the port unless one already serves there (a server started earlier in
     * this JVM), then resets its state.
     */
    public static void ensureRunning(int port) throws IOException {
        try {
            new StubServer().start(port);
        } catch (BindException alreadyServing) {
            // the running one is reset below
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + port + "/__stub/reset").openConnection();
        c.getResponseCode();
        c.disconnect();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18480;
        new StubServer().start(port);
        System.out.println("stub server on 127.0.0.1:" + port);
    }
}
