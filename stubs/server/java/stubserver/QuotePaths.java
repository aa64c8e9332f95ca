// The backend replacement's quote paths (URL_HQAPI): a product's ticker, its time-share minutes
// and its K-line bars, all computed from Market's moving prices; and the bars and order books the
// quote socket (QuoteSocket) pushes.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class QuotePaths {
    static final long MINUTE = 60_000, DAY = 1440 * MINUTE;

    /** The K-line types by their code (the app's CYCLEV1_5), as period names. */
    static final String[] CYCLES = {"1min", "3min", "5min", "15min", "30min", "60min", "120min", "240min",
            "360min", "720min", "1day", "3day", "5day", "1week", "1mon", "1year"};

    /** A period's length in ms, from a CYCLEV1_5 code or a name such as "5min" or "1day". */
    static long period(String type) throws StubServer.Failure {
        String name = type == null ? "" : type.trim();
        if (name.matches("\\d+") && Integer.parseInt(name) < CYCLES.length) name = CYCLES[Integer.parseInt(name)];
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)(min|day|week|mon|year)").matcher(name);
        if (!m.matches()) throw new StubServer.Failure("200003", "K线类型不存在");
        long unit = m.group(2).equals("min") ? MINUTE : m.group(2).equals("day") ? DAY
                : m.group(2).equals("week") ? 7 * DAY : m.group(2).equals("mon") ? 30 * DAY : 365 * DAY;
        return Long.parseLong(m.group(1)) * unit;
    }

    /** The start of the period that holds the time, counted in local time. */
    static long barStart(long time, long period) {
        long offset = TimeZone.getDefault().getOffset(time);
        return Math.floorDiv(time + offset, period) * period - offset;
    }

    /**
     * The exchange's trading sessions as the app's time-share lays them out (SJS 20:00-2:30,
     * 9:00-11:30, 13:30-15:30; NJS 9:00-6:00; the others 6:00-5:59), in minutes from the midnight
     * of the trading day (before it: the evening before).
     */
    static int[][] sessions(String exchange) {
        if ("SJS".equals(exchange)) return new int[][]{{-240, 150}, {540, 690}, {810, 930}};
        if ("NJS".equals(exchange)) return new int[][]{{540, 1800}};
        return new int[][]{{360, 1800}};
    }

    /** The midnight of the last trading day begun by the time. */
    static long tradingDay(Market.Product p, long time) {
        long day = Market.dayStart(Market.dayStart(time) + DAY + DAY / 2);
        while (day + sessions(p.exchange)[0][0] * MINUTE > time) day = Market.dayStart(day - DAY / 2);
        return day;
    }

    /** Whether the period from start is open for trade at some minute. */
    static boolean traded(Market.Product p, long start, long period) {
        if (period >= DAY) return true;
        long day = tradingDay(p, start + period - 1);
        for (int[] s : sessions(p.exchange)) {
            if (start < day + s[1] * MINUTE && start + period > day + s[0] * MINUTE) return true;
        }
        return false;
    }

    /** Hands traded in the minute at the time: a slow wave of its own for each product. */
    static double minuteVolume(Market.Product p, long time) {
        double phase = (p.prodCode.hashCode() >>> 8 & 0xff) / 40.0;
        return Math.round(20 + 80 * Math.abs(Math.sin(time / 300_000.0 + phase)));
    }

    /** A bar from start over the period (up to now): open, high, low, close and hands. */
    static double[] bar(Market.Product p, long start, long period, long now) {
        long end = Math.min(start + period, now);
        long step = Math.max(1000, period / 60);
        double open = Market.price(p, start), close = Market.price(p, end), high = Math.max(open, close),
                low = Math.min(open, close), volume = 0;
        for (long t = start; t < end; t += step) {
            double v = Market.price(p, t);
            high = Math.max(high, v);
            low = Math.min(low, v);
            volume += minuteVolume(p, t) * Math.min(step, end - t) / MINUTE;
        }
        return new double[]{open, high, low, close, Math.round(volume)};
    }

    /** The bar as the socket's K-line message and the app's chart entity carry it. */
    static Map<String, Object> barEntity(Market.Product p, long start, long period, long now) {
        double[] b = bar(p, start, period, now);
        double preClose = Market.price(p, start - 1);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("date", String.valueOf(start / 1000));
        e.put("showKlineDate", String.valueOf(start / 1000));
        e.put("open", b[0]);
        e.put("high", b[1]);
        e.put("low", b[2]);
        e.put("close", b[3]);
        e.put("amount", b[4]);
        e.put("amountPrice", Market.round(b[4] * b[3] * p.handUnit, 2));
        e.put("pxChange", Market.round(b[3] - preClose, p.decimal));
        e.put("pxChangeRate", Market.round((b[3] - preClose) / preClose * 100, 2));
        e.put("preClose", preClose);
        e.put("volHandUnit", p.handUnit);
        return e;
    }

    /** Five asks above and five bids below the price, a tick apart, their amounts moving with time. */
    static Map<String, Object> depth(Market.Product p, long now) {
        double last = Market.price(p, now), tick = Math.pow(10, -p.decimal);
        double[][] asks = new double[5][], bids = new double[5][];
        for (int i = 0; i < 5; i++) {
            long turn = now / 1000 + i * 13 + (p.prodCode.hashCode() & 0xff);
            asks[i] = new double[]{Market.round(last + (i + 1) * tick, p.decimal), 1 + turn % 40};
            bids[i] = new double[]{Market.round(last - (i + 1) * tick, p.decimal), 1 + (turn * 7) % 40};
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("asks", asks);
        d.put("bids", bids);
        return d;
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    static String row(Object... fields) {
        StringBuilder s = new StringBuilder();
        for (Object f : fields) s.append(s.length() == 0 ? "" : "|").append(f);
        return s.toString();
    }

    /**
     * The answer with the product's hand unit beside data at the top level, where the app reads
     * it: such a path writes its whole answer.
     */
    static byte[] withHandUnit(Object data, Market.Product p) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", StubServer.OK);
        answer.put("msg", "成功");
        answer.put("data", data);
        answer.put("volHandUnit", p.handUnit);
        return StubServer.GSON.toJson(answer).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    static void register(StubServer server) {
        // symbol: "prodCode.exchange".
        server.route("/hqapi/ticker", r -> {
            Market.Product p = Market.of(server).product(r.require("symbol", "请选择商品"));
            Map<String, Object> q = Market.of(server).quote(p, System.currentTimeMillis());
            Map<String, Object> ticker = new LinkedHashMap<>();
            ticker.put("symbol", p.key());
            ticker.put("last", q.get("lastPx"));
            ticker.put("change", q.get("pxChange"));
            ticker.put("rate", q.get("pxChangeRate"));
            return ticker;
        });

        // The traded minutes of the last daynum trading days (oldest first), each row
        // "date|shown|open|high|close|low|hands|turnover|change|rate|previous close" against the
        // price before the day's first session.
        server.route("/hqapi/getTimeTrend", r -> {
            Market.Product p = Market.of(server).product(r.require("symbol", "请选择商品"));
            int days = r.get("daynum") == null ? 1 : Integer.parseInt(r.get("daynum"));
            long now = System.currentTimeMillis(), today = tradingDay(p, now);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int d = days - 1; d >= 0; d--) {
                long dayStart = Market.dayStart(today - d * DAY + DAY / 2);
                double preClose = Market.price(p, dayStart + sessions(p.exchange)[0][0] * MINUTE - 1);
                List<String> rows = new ArrayList<>();
                for (int[] s : sessions(p.exchange)) {
                    for (long t = dayStart + s[0] * MINUTE; t < Math.min(dayStart + s[1] * MINUTE, now); t += MINUTE) {
                        double[] b = bar(p, t, MINUTE, now);
                        rows.add(row(t / 1000, t / 1000, b[0], b[1], b[3], b[2], b[4],
                                Market.round(b[4] * b[3] * p.handUnit, 2), Market.round(b[3] - preClose, p.decimal),
                                Market.round((b[3] - preClose) / preClose * 100, 2), preClose));
                    }
                }
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("lastClosePrice", preClose);
                day.put("time", format(dayStart, "yyyyMMdd"));
                day.put("data", rows);
                list.add(day);
            }
            return withHandUnit(list, p);
        });

        // The last limit traded bars of the type (oldest first), the last one forming while a
        // session is open, each row "date|shown|open|high|low|close|hands|turnover|change|rate|previous close".
        server.route("/hqapi/kline", r -> {
            Market.Product p = Market.of(server).product(r.require("symbol", "请选择商品"));
            long period = period(r.get("type") == null ? "0" : r.get("type"));
            int limit = r.get("limit") == null ? 100 : Integer.parseInt(r.get("limit"));
            long now = System.currentTimeMillis();
            List<String> rows = new ArrayList<>();
            for (long start = barStart(now, period); rows.size() < limit; start -= period) {
                if (!traded(p, start, period)) continue;
                Map<String, Object> e = barEntity(p, start, period, now);
                rows.add(0, row(e.get("date"), e.get("showKlineDate"), e.get("open"), e.get("high"), e.get("low"),
                        e.get("close"), e.get("amount"), e.get("amountPrice"), e.get("pxChange"),
                        e.get("pxChangeRate"), e.get("preClose")));
            }
            return withHandUnit(rows, p);
        });
    }
}
