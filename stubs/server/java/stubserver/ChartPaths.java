// The backend replacement's chart paths: the quote of a product the chart screen shows over its
// charts (URL_TICKER_QUERY), from Market's moving prices, the rule the quote paths and the quote
// socket follow.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChartPaths {

    static void register(StubServer server) {
        // symbol: "prodCode.exchange".
        server.route("/api/gjshq/ticker/query", r -> {
            Market.Product p = Market.of(server).product(r.require("symbol", "请选择商品"));
            Map<String, Object> q = Market.of(server).quote(p, System.currentTimeMillis());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("symbol", p.key());
            item.put("last", q.get("lastPx"));
            item.put("open", q.get("openPx"));
            item.put("high", q.get("highPx"));
            item.put("low", q.get("lowPx"));
            item.put("preClose", q.get("preClosePx"));
            item.put("previousSettle", String.valueOf(q.get("lastSettle")));
            item.put("change", q.get("pxChange"));
            item.put("rate", q.get("pxChangeRate"));
            return item;
        });
    }
}
