// The backend replacement's quote socket (URL_SOCKET_HQAPI), on the port after the HTTP one, with
// Java-WebSocket's server. At /hqapi/ws it speaks what HQSocketController sends and parses:
// [{"type":"subHq"|"subHq_cancel","event":"ticker"|"allticker"|"depth"|"kline",
//   "param":{"symbol":"prodCode.exchange"[,"kType":CYCLEV1_5 code]}}, ...] subscribes and cancels,
// and each subscription is answered at once and then, taking turns within its event, every second
// with {"event","param","data"}. At /socket.io/ it speaks socket.io over a WebSocket (engine.io 3)
// as SocketMarketUtils does: "request" events subscribe (reqMsgSubscribe), unsubscribe and ask
// for bars (reqKLine); "message" events push what the subscriptions name, every second. Prices
// come from Market as they move.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class QuoteSocket extends WebSocketServer {
    private final StubServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    /** A connection's subscriptions: by key, the subscription's fields. */
    static class Session {
        final boolean socketIo;
        final Map<String, JsonObject> subs = new LinkedHashMap<>();
        final Map<String, Integer> turns = new HashMap<>();

        Session(boolean socketIo) {
            this.socketIo = socketIo;
        }
    }

    QuoteSocket(StubServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
    }

    /**
     * Serves the socket on the port unless one already serves there (a server started earlier in
     * this JVM), and registers the path that drops its connections.
     */
    static void start(StubServer server, int port) throws IOException {
        QuoteSocket socket = new QuoteSocket(server, port);
        socket.setReuseAddr(true);
        socket.start();
        try {
            socket.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new java.io.InterruptedIOException();
        }
        if (socket.failure instanceof BindException) return;
        if (socket.failure != null) throw new IOException(socket.failure);
        ScheduledExecutorService ticks = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "quote-socket-ticks");
            t.setDaemon(true);
            return t;
        });
        ticks.scheduleAtFixedRate(socket::tick, 1, 1, TimeUnit.SECONDS);
        // Closes every connection as a server going away does (1001), and answers once they are
        // closed.
        server.route("/__stub/quotes/drop", r -> {
            int count = socket.getConnections().size();
            for (WebSocket conn : socket.getConnections()) conn.close(1001, "going away");
            for (int i = 0; i < 500 && !socket.getConnections().isEmpty(); i++) Thread.sleep(10);
            return count;
        });
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        boolean socketIo = handshake.getResourceDescriptor().startsWith("/socket.io/");
        conn.setAttachment(new Session(socketIo));
        if (socketIo) {
            // The sid here is this connection's hash code in hex, which two connections can share,
            // whereas an engine.io server gives each session a random id meant to be unique.
            conn.send("0{\"sid\":\"" + Integer.toHexString(conn.hashCode()) + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
            conn.send("40");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Session session = conn.getAttachment();
        try {
            synchronized (server) {
                if (session.socketIo) receiveSocketIo(conn, session, text);
                else if (text.startsWith("[")) receiveHq(conn, session, JsonParser.parseString(text).getAsJsonArray());
            }
        } catch (RuntimeException | StubServer.Failure e) {
            e.printStackTrace();
        }
    }

    private void tick() {
        long now = System.currentTimeMillis();
        synchronized (server) {
            for (WebSocket conn : getConnections()) {
                Session session = conn.getAttachment();
                if (session == null || !conn.isOpen()) continue;
                try {
                    if (session.socketIo) pushSocketIo(conn, session, now);
                    else pushHq(conn, session, now);
                } catch (RuntimeException | StubServer.Failure e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // --- /hqapi/ws

    private void receiveHq(WebSocket conn, Session session, JsonArray requests) throws StubServer.Failure {
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement element : requests) {
            JsonObject request = element.getAsJsonObject();
            JsonObject param = request.getAsJsonObject("param");
            String event = request.get("event").getAsString();
            String key = event + " " + param;
            if ("subHq_cancel".equals(request.get("type").getAsString())) {
                session.subs.remove(key);
            } else if (Market.of(server).products.containsKey(param.get("symbol").getAsString())) {
                if (event.equals("kline")) QuotePaths.period(param.has("kType") ? param.get("kType").getAsString() : null);
                session.subs.put(key, request);
                added.add(request);
            }
        }
        long now = System.currentTimeMillis();
        for (JsonObject sub : added) sendHq(conn, sub, now);
    }

    private void pushHq(WebSocket conn, Session session, long now) throws StubServer.Failure {
        Map<String, List<JsonObject>> byEvent = new LinkedHashMap<>();
        for (JsonObject sub : session.subs.values()) {
            byEvent.computeIfAbsent(sub.get("event").getAsString(), e -> new ArrayList<>()).add(sub);
        }
        for (Map.Entry<String, List<JsonObject>> e : byEvent.entrySet()) {
            int turn = session.turns.merge(e.getKey(), 1, Integer::sum);
            sendHq(conn, e.getValue().get(turn % e.getValue().size()), now);
        }
    }

    private void sendHq(WebSocket conn, JsonObject sub, long now) throws StubServer.Failure {
        String event = sub.get("event").getAsString();
        JsonObject param = sub.getAsJsonObject("param");
        Market market = Market.of(server);
        Market.Product p = market.product(param.get("symbol").getAsString());
        Object data;
        if (event.equals("ticker")) {
            data = market.quote(p, now);
        } else if (event.equals("depth")) {
            data = QuotePaths.depth(p, now);
        } else if (event.equals("allticker")) {
            Map<String, Object> buySell = new LinkedHashMap<>();
            buySell.put("productCode", p.prodCode);
            Map<String, Object> q = market.quote(p, now);
            buySell.put("last", q.get("lastPx"));
            buySell.put("change", q.get("pxChange"));
            buySell.put("rate", q.get("pxChangeRate"));
            buySell.put("preClose", q.get("preClosePx"));
            buySell.put("previousSettle", q.get("lastSettle"));
            buySell.put("depth", QuotePaths.depth(p, now));
            data = buySell;
        } else if (event.equals("kline")) {
            long period = QuotePaths.period(param.has("kType") ? param.get("kType").getAsString() : null);
            data = QuotePaths.barEntity(p, QuotePaths.barStart(now, period), period, now);
        } else {
            return;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("event", event);
        message.put("param", param);
        message.put("data", data);
        conn.send(StubServer.GSON.toJson(message));
    }

    // --- /socket.io/

    private void receiveSocketIo(WebSocket conn, Session session, String packet) throws StubServer.Failure {
        if (packet.equals("2")) {
            conn.send("3");
            return;
        }
        // Only socket.io event packets ("42…") go further. An engine.io close ("1"), a socket.io
        // disconnect ("41") and binary events ("45") are dropped without an answer, so the session
        // keeps its subscriptions and is still pushed to every second until the WebSocket itself
        // closes. A socket.io server would instead end the session on the first two and decode the
        // third.
        if (!packet.startsWith("42")) return;
        JsonArray event = JsonParser.parseString(packet.substring(packet.indexOf('['))).getAsJsonArray();
        if (!"request".equals(event.get(0).getAsString())) return;
        for (int i = 1; i < event.size(); i++) {
            JsonObject request = event.get(i).getAsJsonObject();
            String type = request.has("msgType") ? request.get("msgType").getAsString() : "";
            if (type.equals("reqKLine")) {
                emit(conn, "request", klineColumns(request, System.currentTimeMillis()));
                continue;
            }
            JsonObject link = request.getAsJsonObject("symbolList");
            if (link == null || !link.has("symbolId")) continue;
            String symbol = link.get("symbolId").getAsString();
            if (type.equals("reqMsgSubscribe") && Market.of(server).products.containsKey(symbol)) {
                session.subs.put(symbol, link);
            } else if (type.equals("reqMsgUnsubscribe")) {
                session.subs.remove(symbol);
            }
        }
    }

    private void pushSocketIo(WebSocket conn, Session session, long now) throws StubServer.Failure {
        Market market = Market.of(server);
        List<Object> overview = new ArrayList<>();
        for (JsonObject link : session.subs.values()) overview.add(detail(market.product(link.get("symbolId").getAsString()), now));
        for (JsonObject link : session.subs.values()) {
            Market.Product p = market.product(link.get("symbolId").getAsString());
            String period = link.has("period") ? link.get("period").getAsString() : "1min";
            if (!link.has("pushTypes")) continue;
            for (JsonElement pushType : link.getAsJsonArray("pushTypes")) {
                String type = pushType.getAsString();
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("msgType", type);
                if (type.equals("marketDetail")) {
                    message.put("payload", detail(p, now));
                } else if (type.equals("marketDepthTopShort")) {
                    message.put("symbolId", p.key());
                    message.put("payload", QuotePaths.depth(p, now));
                } else if (type.equals("marketOverview")) {
                    message.put("payload", overview);
                } else if (type.equals("lastKLine") || type.equals("lastTimeLine")) {
                    String barPeriod = type.equals("lastKLine") ? period : "1min";
                    long length = QuotePaths.period(barPeriod), start = QuotePaths.barStart(now, length);
                    double[] b = QuotePaths.bar(p, start, length, now);
                    Map<String, Object> bar = new LinkedHashMap<>();
                    bar.put("symbolId", p.key());
                    bar.put("period", barPeriod);
                    bar.put("time", start / 1000);
                    bar.put("priceOpen", b[0]);
                    bar.put("priceHigh", b[1]);
                    bar.put("priceLow", b[2]);
                    bar.put("priceLast", b[3]);
                    bar.put("amount", Market.round(b[4] * b[3] * p.handUnit, 2));
                    bar.put("volume", b[4]);
                    bar.put("count", (int) Math.min(b[4], (now - start) / 1000 + 1));
                    message.put("payload", bar);
                } else {
                    continue;
                }
                emit(conn, "message", message);
            }
        }
    }

    private static Map<String, Object> detail(Market.Product p, long now) {
        Map<String, Object> q = new LinkedHashMap<>();
        double[] day = QuotePaths.bar(p, Market.dayStart(now), QuotePaths.DAY, now);
        q.put("symbolId", p.key());
        q.put("priceNew", day[3]);
        q.put("priceOpen", day[0]);
        q.put("priceHigh", day[1]);
        q.put("priceLow", day[2]);
        q.put("pricePreClose", Market.price(p, Market.dayStart(now) - 1));
        return q;
    }

    /** The reply to reqKLine: the last 300 bars of the symbol and period, oldest first, by column. */
    private Map<String, Object> klineColumns(JsonObject request, long now) throws StubServer.Failure {
        Market.Product p = Market.of(server).product(request.get("symbolId").getAsString());
        String period = request.get("period").getAsString();
        long length = QuotePaths.period(period), last = QuotePaths.barStart(now, length);
        int n = 300;
        long[] time = new long[n];
        double[][] columns = new double[6][n];
        int[] count = new int[n];
        for (int i = 0; i < n; i++) {
            long start = last - (n - 1 - i) * length;
            double[] b = QuotePaths.bar(p, start, length, now);
            time[i] = start / 1000;
            for (int c = 0; c < 4; c++) columns[c][i] = b[c];
            columns[4][i] = Market.round(b[4] * b[3] * p.handUnit, 2);
            columns[5][i] = b[4];
            count[i] = (int) Math.min(b[4], Math.min(length, now - start) / 1000 + 1);
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("symbolId", p.key());
        payload.put("period", period);
        payload.put("time", time);
        payload.put("priceOpen", columns[0]);
        payload.put("priceHigh", columns[1]);
        payload.put("priceLow", columns[2]);
        payload.put("priceLast", columns[3]);
        payload.put("amount", columns[4]);
        payload.put("volume", columns[5]);
        payload.put("count", count);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("msgType", "reqKLine");
        reply.put("requestIndex", request.has("requestIndex") ? request.get("requestIndex").getAsString() : null);
        reply.put("payload", payload);
        return reply;
    }

    private static void emit(WebSocket conn, String event, Object argument) {
        List<Object> packet = new ArrayList<>();
        packet.add(event);
        packet.add(argument);
        conn.send("42" + StubServer.GSON.toJson(packet));
    }
}
