// The backend replacement's goods list of the exchanges: each product of Market with its trading
// terms (from data/market.json, by exchange) and its quote now; one exchange's products as a list,
// or every exchange's as groups.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketPaths {

    static class Exchange {
        String short_name;
        String name;
        double marginRatio;
        double feeRate;
        double priceLimit;
    }

    static class Exchanges {
        List<Exchange> exchanges;
    }

    static Exchanges of(StubServer server) {
        return server.state.part(Exchanges.class, () -> StubServer.seed("market.json", Exchanges.class));
    }

    /** The exchange's products as goods: the product, its terms and its quote now. */
    static List<Map<String, Object>> goods(StubServer server, Exchange exchange, long now) {
        Market market = Market.of(server);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Market.Product p : market.products.values()) {
            if (!p.exchange.equals(exchange.short_name)) continue;
            Map<String, Object> g = new LinkedHashMap<>(market.quote(p, now));
            g.put("handUnit", p.handUnit);
            g.put("priceUnit", 1);
            g.put("priceChangeUnit", Math.pow(10, -p.decimal));
            g.put("marginRatio", exchange.marginRatio);
            g.put("feeRate", exchange.feeRate);
            g.put("priceLimit", exchange.priceLimit);
            g.put("isGoods", "1");
            goods.add(g);
        }
        return goods;
    }

    static void register(StubServer server) {
        // exchange: one exchange's goods as the result list (none for an exchange not served);
        // without it, the result is a group per exchange: name, short_name and its goods as data.
        server.route("/api/gjs_trade/queryGoodsList", r -> {
            long now = System.currentTimeMillis();
            String code = r.get("exchange");
            List<Object> result = new ArrayList<>();
            for (Exchange exchange : of(server).exchanges) {
                if (code == null || code.isEmpty()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("name", exchange.name);
                    group.put("short_name", exchange.short_name);
                    group.put("data", goods(server, exchange, now));
                    result.add(group);
                } else if (exchange.short_name.equals(code)) {
                    result.addAll(goods(server, exchange, now));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", result);
            return data;
        });
    }
}
