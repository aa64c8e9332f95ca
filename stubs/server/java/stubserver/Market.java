// The backend replacement's products and their prices. A price moves by a fixed rule over time:
// the product's base price times a slow wave and a faster ripple, so every caller at one moment
// sees the same quote and quotes change as time passes.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Market {

    public static class Product {
        public String prodCode;
        public String prodName;
        public String exchange;
        public double price;
        public int decimal;
        public int handUnit;

        public String key() {
            return prodCode + "." + exchange;
        }
    }

    static class Seed {
        List<Product> products;
        List<String> hot;
        List<String> self;
    }

    final Map<String, Product> products = new LinkedHashMap<>();
    final Seed seed;

    Market() {
        seed = StubServer.seed("products.json", Seed.class);
        for (Product p : seed.products) products.put(p.key(), p);
    }

    public static Market of(StubServer server) {
        return server.state.part(Market.class, Market::new);
    }

    public Product product(String key) throws StubServer.Failure {
        Product p = products.get(key);
        if (p == null) throw new StubServer.Failure("200001", "商品不存在");
        return p;
    }

    /** The price of a product at a time (ms): the day's base moved by the wave. */
    public static double price(Product p, long time) {
        double phase = (p.prodCode.hashCode() & 0xff) / 40.0;
        double t = time / 1000.0;
        double move = 0.012 * Math.sin(t / 900.0 + phase) + 0.003 * Math.sin(t / 37.0 + phase * 3);
        return round(p.price * (1 + move), p.decimal);
    }

    static double round(double value, int decimal) {
        double f = Math.pow(10, decimal);
        return Math.round(value * f) / f;
    }

    static long dayStart(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The product's quote now, as the app's market items read it. */
    public Map<String, Object> quote(Product p, long now) {
        long start = dayStart(now);
        double open = price(p, start), high = open, low = open;
        for (long t = start; t <= now; t += 60_000) {
            double v = price(p, t);
            high = Math.max(high, v);
            low = Math.min(low, v);
        }
        double last = price(p, now);
        high = Math.max(high, last);
        low = Math.min(low, last);
        double preClose = price(p, start - 1);
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("prodCode", p.prodCode);
        q.put("prodName", p.prodName);
        q.put("exchange", p.exchange);
        q.put("lastPx", last);
        q.put("openPx", open);
        q.put("highPx", high);
        q.put("lowPx", low);
        q.put("preClosePx", preClose);
        q.put("lastSettle", preClose);
        q.put("pxChange", round(last - preClose, p.decimal));
        q.put("pxChangeRate", round((last - preClose) / preClose * 100, 2));
        return q;
    }

    public List<Map<String, Object>> quotes(List<String> keys, long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        int position = 0;
        for (String key : keys) {
            Product p = products.get(key);
            if (p == null) continue;
            Map<String, Object> q = quote(p, now);
            q.put("position", position++);
            list.add(q);
        }
        return list;
    }
}
