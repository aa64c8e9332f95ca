// The backend replacement's goods lists: the self-selected and the hot goods of each user (or of
// a guest without a token), queried with their quotes, edited and deleted.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GoodsPaths {
    static final String SELF = "1";
    static final String HOT = "0";

    /** The lists kept: by type, then by user id ("" for a guest). */
    static class Lists {
        final Map<String, Map<String, List<String>>> byType = new HashMap<>();
    }

    static List<String> list(StubServer server, String type, StubServer.Request r) {
        Lists lists = server.state.part(Lists.class, Lists::new);
        UserPaths.User user = UserPaths.optionalUser(server, r.get("token"));
        String owner = user == null ? "" : user.userId;
        Market market = Market.of(server);
        return lists.byType.computeIfAbsent(type, t -> new HashMap<>())
                .computeIfAbsent(owner, o -> new ArrayList<>(SELF.equals(type) ? market.seed.self : market.seed.hot));
    }

    static String type(StubServer.Request r) {
        return SELF.equals(r.get("type")) ? SELF : HOT;
    }

    static void register(StubServer server) {
        server.route("/api/gjs_data/queryProduct", r ->
                Market.of(server).quotes(list(server, type(r), r), System.currentTimeMillis()));

        // products: "code.exchange[.position]," entries, which become the list in that order;
        // all=1 with no products empties the list (the user took every product out of it).
        server.route("/api/gjs_data/doEditProduct", r -> {
            Market market = Market.of(server);
            List<String> list = list(server, type(r), r);
            String products = r.get("products") == null ? "" : r.get("products");
            TreeMap<Integer, String> ordered = new TreeMap<>();
            int next = 0;
            for (String entry : products.split(",")) {
                if (entry.trim().isEmpty()) continue;
                int last = entry.lastIndexOf('.');
                String key = entry;
                int position = next;
                if (last > entry.indexOf('.') && entry.substring(last + 1).matches("\\d+")) {
                    key = entry.substring(0, last);
                    position = Integer.parseInt(entry.substring(last + 1));
                }
                market.product(key);
                ordered.put(ordered.containsKey(position) ? 1000 + next : position, key);
                next++;
            }
            if (ordered.isEmpty() && !"1".equals(r.get("all"))) {
                throw new StubServer.Failure("200002", "请选择商品");
            }
            list.clear();
            list.addAll(ordered.values());
            return null;
        });

        // products: "code.exchange," entries to take out of the list.
        server.route("/api/gjs_data/doDeleteProduct", r -> {
            List<String> list = list(server, type(r), r);
            List<String> gone = new ArrayList<>();
            for (String entry : r.require("products", "请选择商品").split(",")) {
                if (!entry.trim().isEmpty()) gone.add(entry.trim());
            }
            list.removeAll(gone);
            Map<String, Object> left = new HashMap<>();
            left.put("count", list.size());
            return left;
        });
    }
}
