// The backend replacement's home tab paths: banners and ads by place, the goods a user may make hot,
// and the quotes of several products at once, from data/home.json. (The calendar's top event, the
// articles and the live rooms the home shows are LivePaths'.)
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomePaths {
    static class Banner {
        long id;
        int location;
        String title;
        String imageUrl;
        String jumpUrl;
    }

    static class Ad {
        String id;
        int location;
        String adSlogan;
        String adBtnSlogan;
        String adImgUrl;
        String jumpUrl;
        /** "" for everyone, "notLogged" for a guest, "loginUser" for a logged-in user. */
        String accountCondition;
        String status;
    }

    static class Exchange {
        String short_name;
        String name;
    }

    static class Seed {
        List<Banner> banners;
        List<Ad> ads;
        List<Exchange> hotGoodsExchanges;
    }

    static class Home {
        final Seed seed = StubServer.seed("home.json", Seed.class);

        Home() {
            // the pictures' site paths as the addresses the app loads
            for (Banner b : seed.banners) b.imageUrl = LivePaths.link(b.imageUrl);
            for (Ad ad : seed.ads) ad.adImgUrl = LivePaths.link(ad.adImgUrl);
        }
    }

    static Home of(StubServer server) {
        return server.state.part(Home.class, Home::new);
    }

    static void register(StubServer server) {
        // the banners' and ads' pictures, from data/upload
        Seed seed = StubServer.seed("home.json", Seed.class);
        for (Banner b : seed.banners) LivePaths.picture(server, b.imageUrl);
        for (Ad ad : seed.ads) LivePaths.picture(server, ad.adImgUrl);

        // location: the place of the app that shows them (3 the home carousel, 4 the home bottom row,
        // 999 the floating ad over the main screen).
        server.route("/api/content/banner/list", r -> {
            int location = Integer.parseInt(r.require("location", "缺少广告位"));
            List<Banner> result = new ArrayList<>();
            for (Banner b : of(server).seed.banners) {
                if (b.location == location) result.add(b);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", result);
            return data;
        });

        // The ads the user may see, by location (the first one for each): those for everyone and
        // those for a guest or for a logged-in user, as the token tells.
        server.route("/api/gjs_data/queryADList", r -> {
            boolean loggedIn = UserPaths.optionalUser(server, r.get("token")) != null;
            Map<String, Ad> result = new LinkedHashMap<>();
            for (Ad ad : of(server).seed.ads) {
                String condition = ad.accountCondition == null ? "" : ad.accountCondition;
                boolean fits = condition.isEmpty() || condition.equals(loggedIn ? "loginUser" : "notLogged");
                if ("1".equals(ad.status) && fits && !result.containsKey(String.valueOf(ad.location))) {
                    result.put(String.valueOf(ad.location), ad);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", result);
            return data;
        });

        // The goods a user may make hot: each exchange's products with their quotes now.
        server.route("/api/gjs_trade/queryHotGoodsList", r -> {
            Market market = Market.of(server);
            long now = System.currentTimeMillis();
            List<Map<String, Object>> result = new ArrayList<>();
            for (Exchange exchange : of(server).seed.hotGoodsExchanges) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Market.Product p : market.products.values()) {
                    if (p.exchange.equals(exchange.short_name)) goods.add(market.quote(p, now));
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("name", exchange.name);
                group.put("short_name", exchange.short_name);
                group.put("data", goods);
                result.add(group);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", result);
            return data;
        });

        // symbol: "prodCode.exchange," entries; the quotes of those served, by that key.
        server.route("/hqapi/tickers", r -> {
            Market market = Market.of(server);
            long now = System.currentTimeMillis();
            Map<String, Object> quotes = new LinkedHashMap<>();
            for (String key : r.require("symbol", "请选择商品").split(",")) {
                Market.Product p = market.products.get(key.trim());
                if (p != null) quotes.put(p.key(), market.quote(p, now));
            }
            return quotes;
        });
    }
}
