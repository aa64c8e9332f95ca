// The backend replacement's home tab paths: banners and ads by place, the economic calendar's top
// event with its countdown, the article list by page, the live rooms, the goods a user may make hot,
// and the quotes of several products at once. All from data/home.json; the times of the calendar
// events, articles and live rooms are minutes from the moment the state was made (each reset), so
// they stay around the present whenever the server runs.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomePaths {
    static final long MINUTE = 60_000;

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

    static class CalendarEvent {
        long id;
        String dArea;
        String title;
        int dLevel;
        int important;
        String formerValue;
        String expectedValue;
        String publishValue;
        /** The effect once published: 1 up, 2 down, 3 unclear. */
        int affect;
        String jumpUrl;
        int inMinutes;
    }

    static class Article {
        String user;
        String title;
        String content;
        String href;
        int minutesAgo;
    }

    static class Anchor {
        long id;
        String analystName;
        String icon;
    }

    static class LiveRoom {
        long id;
        long roomId;
        String name;
        String summary;
        String imgUrl;
        String imgUrlThumb;
        int people;
        int isShow;
        int startInMinutes;
        int minutesLong;
        List<Anchor> anchors;
        List<String> goods;
    }

    static class Exchange {
        String short_name;
        String name;
    }

    static class Seed {
        List<Banner> banners;
        List<Ad> ads;
        List<CalendarEvent> calendar;
        List<Article> articles;
        List<LiveRoom> liveRooms;
        List<Exchange> hotGoodsExchanges;
    }

    /** The seed and the moment the state was made, which the relative times count from. */
    static class Home {
        final Seed seed = StubServer.seed("home.json", Seed.class);
        final long made = System.currentTimeMillis() / MINUTE * MINUTE;
    }

    static Home of(StubServer server) {
        return server.state.part(Home.class, Home::new);
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** The event as the app reads it: published once its time has come, with the seconds left before. */
    static Map<String, Object> calendarEntry(CalendarEvent e, long time, long now) {
        boolean published = now >= time;
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(e.id));
        c.put("dId", String.valueOf(e.id));
        c.put("dDate", format(time, "yyyy-MM-dd"));
        c.put("dTime", format(time, "HH:mm"));
        c.put("important", e.important);
        c.put("publish", published ? 1 : 0);
        c.put("dArea", e.dArea);
        c.put("dLevel", e.dLevel);
        c.put("title", e.title);
        c.put("countDown", published ? 0 : (int) ((time - now + 999) / 1000));
        c.put("jumpUrl", e.jumpUrl);
        c.put("formerValue", e.formerValue);
        c.put("expectedValue", e.expectedValue);
        c.put("publishValue", published ? e.publishValue : null);
        c.put("affect", published ? e.affect : 0);
        c.put("updated", format(published ? time : now, "yyyy-MM-dd HH:mm:ss"));
        return c;
    }

    static Map<String, Object> article(Article a, long made, long now) {
        long created = made - a.minutesAgo * MINUTE;
        boolean today = Market.dayStart(created) == Market.dayStart(now);
        long ago = Math.max(0, now - created) / MINUTE;
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("user", a.user);
        n.put("title", a.title);
        n.put("content", a.content);
        n.put("href", a.href);
        n.put("status", 0);
        n.put("created", format(created, "yyyy-MM-dd HH:mm:ss"));
        n.put("formatShowTime", format(created, today ? "HH:mm" : "MM-dd HH:mm"));
        n.put("label", today ? "今天" : format(created, "MM-dd"));
        n.put("before", ago < 60 ? ago + "分钟前" : ago / 60 + "小时前");
        n.put("pub", format(created, "MM-dd HH:mm"));
        return n;
    }

    /** The room now: 0 before its start, 1 while on air, 2 after. */
    static Map<String, Object> liveRoom(StubServer server, LiveRoom room, long made, long now) throws StubServer.Failure {
        long start = made + room.startInMinutes * MINUTE;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", room.id);
        r.put("roomId", room.roomId);
        r.put("name", room.name);
        r.put("summary", room.summary);
        r.put("imgUrl", room.imgUrl);
        r.put("imgUrlThumb", room.imgUrlThumb);
        r.put("status", now < start ? 0 : now < start + room.minutesLong * MINUTE ? 1 : 2);
        r.put("startTime", start);
        r.put("people", room.people);
        StringBuilder ids = new StringBuilder();
        for (Anchor a : room.anchors) ids.append(ids.length() == 0 ? "" : ",").append(a.id);
        r.put("anchorIds", ids.toString());
        r.put("anchorList", room.anchors);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (String key : room.goods) goods.add(Market.of(server).quote(Market.of(server).product(key), now));
        r.put("goodsList", goods);
        r.put("isShow", room.isShow);
        r.put("created", made);
        r.put("updated", made);
        return r;
    }

    static void register(StubServer server) {
        // location: the place of the app that shows them (3 the home carousel, 4 the home bottom row).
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

        // The top event of the calendar: the next one still to be published, or the last one
        // published when none is left; countDown is the seconds until it is published.
        server.route("/api/content/getTopEconomicCalendar", r -> {
            Home home = of(server);
            long now = System.currentTimeMillis();
            CalendarEvent next = null, last = null;
            for (CalendarEvent e : home.seed.calendar) {
                long time = home.made + e.inMinutes * MINUTE;
                if (time > now && (next == null || e.inMinutes < next.inMinutes)) next = e;
                if (time <= now && (last == null || e.inMinutes > last.inMinutes)) last = e;
            }
            CalendarEvent top = next != null ? next : last;
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> result = top == null ? null : calendarEntry(top, home.made + top.inMinutes * MINUTE, now);
            data.put("result", result);
            data.put("countDown", result == null ? 0 : result.get("countDown"));
            return data;
        });

        // page (from 1) of limit articles, the newest first, and the number of pages.
        server.route("/api/content/gjs_article_list", r -> {
            Home home = of(server);
            long now = System.currentTimeMillis();
            int limit = Math.max(1, Integer.parseInt(r.get("limit") == null ? "12" : r.get("limit")));
            int page = Math.max(1, Integer.parseInt(r.get("page") == null ? "1" : r.get("page")));
            List<Article> sorted = new ArrayList<>(home.seed.articles);
            sorted.sort((a, b) -> Integer.compare(a.minutesAgo, b.minutesAgo));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = (page - 1) * limit; i < Math.min(sorted.size(), page * limit); i++) {
                items.add(article(sorted.get(i), home.made, now));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", items);
            data.put("currentPage", page);
            data.put("limit", limit);
            data.put("totalCount", sorted.size());
            data.put("pages", (sorted.size() + limit - 1) / limit);
            return data;
        });

        // The rooms shown, each with its analysts, its goods' quotes and whether it is on air.
        server.route("/api/gjs_live/queryLiveList", r -> {
            Home home = of(server);
            long now = System.currentTimeMillis();
            List<Map<String, Object>> result = new ArrayList<>();
            for (LiveRoom room : home.seed.liveRooms) {
                if (room.isShow == 1) result.add(liveRoom(server, room, home.made, now));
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
