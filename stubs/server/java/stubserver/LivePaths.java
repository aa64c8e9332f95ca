// The backend replacement's live rooms, analysts, news, flash news, economic calendar, help and
// market data lists (bank rates, ETF holdings, long/short directions), seeded from
// data/live.json. Times in the seed are relative to when the state is made, so the data is always
// recent. Users' questions are stored and listed with the analysts' replies; the analyst side
// answers through /__stub/live/reply, which also puts the question and answer in the room's feed.
package stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class LivePaths {
    /**
     * The address the app is pointed at (src/main/res/raw/server.properties); the pages and
     * pictures this backend names are under it.
     */
    static final String SITE = "http://127.0.0.1:18480";
    static final int SORT_PAGE = 10;

    static class Anchor {
        long id;
        String analystName;
        String icon;
        String introduction;
    }

    static class Category {
        int id;
        String name;
    }

    static class AnalystArticle {
        int id;
        long analystId;
        int tagId;
        String title;
        String introduction;
        String content;
        int hoursAgo;
    }

    static class Room {
        long id;
        long roomId;
        String name;
        String summary;
        String imgUrl;
        int status;
        String startAt;
        int people;
        List<Long> anchorIds;
        List<String> goods;
    }

    static class Message {
        long id;
        long liveId;
        long anchorId;
        int msgType;
        int minutesAgo;
        String isImportant;
        Map<String, Object> content;
    }

    static class Suggestion {
        long id;
        long liveId;
        long anchorId;
        String goods;
        int type;
        int direction;
        double tradePrice;
        double coverPrice;
        double stopLossPrice;
        double winStopPrice;
        int positions;
        int status;
        int minutesAgo;
        int validDays;
    }

    static class Question {
        long id;
        long liveId;
        String userId;
        String content;
        int minutesAgo;
        long time;
        long replyAnchorId;
        String reply;
        long replyId;
    }

    static class Article {
        long id;
        int categoryId;
        String title;
        String summary;
        String headImg;
        int isHot;
        String sourceName;
        int minutesAgo;
        int viewCount;
        String content;
    }

    static class Flash {
        String content;
        int category;
        int result;
        Integer star;
        String beforeValue;
        String expect;
        String infact;
        int minutesAgo;
    }

    static class CalendarEvent {
        long id;
        long dId;
        int dayOffset;
        String time;
        int important;
        String dArea;
        int dLevel;
        String title;
        String formerValue;
        String expectedValue;
        String publishValue;
        int affect;
    }

    static class HelpTopic {
        int id;
        String title;
        String content;
    }

    static class HelpCategory {
        int id;
        String name;
        List<HelpTopic> topics;
    }

    static class Etf {
        String type;
        String prodCode;
        double usdPerOunce;
        String startDate;
        List<Double> tons;
    }

    static class Dyf {
        int daysAgo;
        String auDirection;
        String agDirection;
    }

    /** What the seed holds; made into the state below. */
    static class Seed {
        List<Anchor> anchors;
        List<Category> categories;
        List<AnalystArticle> analystArticles;
        List<Room> rooms;
        List<Message> messages;
        List<Suggestion> suggestions;
        List<Question> questions;
        List<Article> articles;
        List<Flash> flashes;
        List<CalendarEvent> calendar;
        List<HelpCategory> help;
        List<Map<String, Object>> bankRates;
        List<Etf> etf;
        List<Dyf> dyf;
        List<String> images;
    }

    /** The live area's state: the seed, with the times fixed when it is made. */
    static class Live {
        final Seed seed = StubServer.seed("live.json", Seed.class);
        final long made = System.currentTimeMillis();
        /** Questions and replies share one id sequence, so a reply sorts after its question. */
        long nextQaId = 1;
        long nextMessageId;
        int nextGuest = 1;

        Live() {
            for (Question q : seed.questions) {
                q.time = made - q.minutesAgo * 60_000L;
            }
            seed.questions.sort(Comparator.comparingLong(q -> q.time));
            for (Question q : seed.questions) {
                q.id = nextQaId++;
                if (q.reply != null) q.replyId = nextQaId++;
            }
            nextMessageId = seed.messages.stream().mapToLong(m -> m.id).max().orElse(0) + 1;
        }

        long ago(int minutes) {
            return made - minutes * 60_000L;
        }

        Room room(String liveId) throws StubServer.Failure {
            for (Room room : seed.rooms) {
                if (String.valueOf(room.id).equals(liveId)) return room;
            }
            throw new StubServer.Failure("300001", "直播间不存在");
        }

        Anchor anchor(long id) {
            for (Anchor a : seed.anchors) if (a.id == id) return a;
            return null;
        }
    }

    static Live of(StubServer server) {
        return server.state.part(Live.class, Live::new);
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** A link of the seed: site paths become addresses under SITE. */
    static String link(String path) {
        return path == null || path.isEmpty() || !path.startsWith("/") ? path : SITE + path;
    }

    static int intParam(StubServer.Request r, String key, int otherwise) {
        try {
            return Integer.parseInt(r.get(key).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static long longParam(StubServer.Request r, String key, long otherwise) {
        try {
            return Long.parseLong(r.get(key).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** A page of a list (page from 1) with the paging fields the app's page requests read. */
    static Map<String, Object> page(List<?> all, StubServer.Request r, int defaultLimit) {
        int limit = Math.max(1, intParam(r, "limit", defaultLimit));
        int page = Math.max(1, intParam(r, "page", 1));
        int from = Math.min(all.size(), (page - 1) * limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
        data.put("pages", (all.size() + limit - 1) / limit);
        data.put("totalCount", all.size());
        data.put("currentPage", page);
        data.put("limit", limit);
        return data;
    }

    interface Id<T> {
        long of(T item);
    }

    /**
     * A page of an id-sorted list for the app's sort-paged lists: "desc" asks for the records
     * before lastId (the newest when lastId is 0), "asc" for those after it; the page is given in
     * the order the list shows (ascending or not).
     */
    static <T> List<T> sortPage(List<T> items, Id<T> id, StubServer.Request r, boolean ascending) {
        long lastId = longParam(r, "lastId", 0);
        boolean after = "asc".equals(r.get("sort"));
        List<T> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong(id::of));
        List<T> picked = new ArrayList<>();
        if (after) {
            for (T item : sorted) {
                if (id.of(item) > lastId && picked.size() < SORT_PAGE) picked.add(item);
            }
        } else {
            for (int i = sorted.size() - 1; i >= 0 && picked.size() < SORT_PAGE; i--) {
                if (lastId == 0 || id.of(sorted.get(i)) < lastId) picked.add(0, sorted.get(i));
            }
        }
        if (!ascending) java.util.Collections.reverse(picked);
        return picked;
    }

    static Map<String, Object> result(Object result) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        return data;
    }

    static Map<String, Object> anchorJson(Anchor a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("analystName", a.analystName);
        m.put("icon", link(a.icon));
        return m;
    }

    static Map<String, Object> roomJson(StubServer server, Live live, Room room) throws StubServer.Failure {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", room.id);
        m.put("roomId", room.roomId);
        m.put("name", room.name);
        m.put("summary", room.summary);
        m.put("imgUrl", link(room.imgUrl));
        m.put("status", room.status);
        String[] at = room.startAt.split(":");
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(Market.dayStart(live.made));
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(at[0]));
        start.set(Calendar.MINUTE, Integer.parseInt(at[1]));
        m.put("startTime", start.getTimeInMillis());
        m.put("people", room.people);
        StringBuilder ids = new StringBuilder();
        List<Object> anchors = new ArrayList<>();
        for (long id : room.anchorIds) {
            if (ids.length() > 0) ids.append(',');
            ids.append(id);
            anchors.add(anchorJson(live.anchor(id)));
        }
        m.put("anchorIds", ids.toString());
        m.put("anchorList", anchors);
        List<Object> goods = new ArrayList<>();
        for (String key : room.goods) {
            Market.Product p = Market.of(server).product(key);
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("prodCode", p.prodCode);
            g.put("prodName", p.prodName);
            g.put("exchange", p.exchange);
            g.put("handUnit", p.handUnit);
            goods.add(g);
        }
        m.put("goodsList", goods);
        m.put("isShow", 1);
        m.put("created", live.ago(60 * 24 * 30));
        m.put("updated", live.made);
        return m;
    }

    static Map<String, Object> messageJson(Live live, Message msg) {
        Map<String, Object> content = new LinkedHashMap<>(msg.content);
        if (content.get("attachmentUrl") instanceof String) {
            content.put("attachmentUrl", link((String) content.get("attachmentUrl")));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        Anchor anchor = live.anchor(msg.anchorId);
        m.put("id", msg.id);
        m.put("liveId", msg.liveId);
        m.put("anchorId", msg.anchorId);
        m.put("anchorName", anchor == null ? "" : anchor.analystName);
        m.put("isShow", 1);
        m.put("msgType", msg.msgType);
        m.put("isImportant", msg.isImportant);
        m.put("showDatetime", format("yyyy-MM-dd HH:mm:ss", live.ago(msg.minutesAgo)));
        m.put("content", content.containsKey("text") ? content.get("text") : content.get("answerContent"));
        m.put("contentObject", StubServer.GSON.toJson(content));
        return m;
    }

    static Map<String, Object> suggestionJson(StubServer server, Live live, Suggestion s) throws StubServer.Failure {
        Market.Product p = Market.of(server).product(s.goods);
        Anchor anchor = live.anchor(s.anchorId);
        long time = live.ago(s.minutesAgo);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tradeSuggestionId", s.id);
        m.put("analystName", anchor == null ? "" : anchor.analystName);
        m.put("type", s.type);
        m.put("direction", s.direction);
        m.put("prodCode", p.prodCode);
        m.put("prodName", p.prodName);
        m.put("tradePrice", s.tradePrice);
        m.put("coverPrice", s.coverPrice);
        m.put("stopLossPrice", s.stopLossPrice);
        m.put("winStopPrice", s.winStopPrice);
        m.put("positions", s.positions);
        m.put("status", s.status);
        m.put("createDate", format("yyyy-MM-dd HH:mm", time));
        m.put("activeDate", format("yyyy-MM-dd", time + s.validDays * 86_400_000L));
        m.put("created", time);
        m.put("updated", time);
        return m;
    }

    static Map<String, Object> articleJson(Live live, Article a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("categoryId", a.categoryId);
        m.put("title", a.title);
        m.put("summary", a.summary);
        m.put("headImg", link(a.headImg));
        m.put("isHot", a.isHot);
        m.put("sourceName", a.sourceName);
        m.put("timeStr", format("MM-dd HH:mm", live.ago(a.minutesAgo)));
        m.put("viewCount", a.viewCount);
        return m;
    }

    static List<Object> articles(Live live, boolean notices) {
        List<Article> sorted = new ArrayList<>(live.seed.articles);
        sorted.sort(Comparator.comparingInt(a -> a.minutesAgo));
        List<Object> out = new ArrayList<>();
        for (Article a : sorted) {
            if (notices || a.categoryId != 1) out.add(articleJson(live, a));
        }
        return out;
    }

    /** The event as the app shows it: its value and effect are known only once it is out. */
    static Map<String, Object> eventJson(Live live, CalendarEvent e, long now) {
        long at = eventTime(live, e);
        boolean published = at <= now;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id);
        m.put("dId", e.dId);
        m.put("dDate", format("yyyy-MM-dd", at));
        m.put("dTime", e.time);
        m.put("important", e.important);
        m.put("publish", published ? 1 : 0);
        m.put("dArea", e.dArea);
        m.put("dLevel", e.dLevel);
        m.put("title", e.title);
        m.put("formerValue", e.formerValue);
        m.put("expectedValue", e.expectedValue);
        m.put("publishValue", published ? e.publishValue : null);
        m.put("affect", published ? e.affect : 0);
        m.put("updated", format("yyyy-MM-dd HH:mm:ss", published ? at : live.made));
        return m;
    }

    static long eventTime(Live live, CalendarEvent e) {
        String[] hm = e.time.split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Market.dayStart(live.made));
        c.add(Calendar.DAY_OF_MONTH, e.dayOffset);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        return c.getTimeInMillis();
    }

    static Map<String, Object> qa(long id, long anchorId, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("anchorId", anchorId);
        m.put("content", content);
        return m;
    }

    static void register(StubServer server) {
        server.route("/api/gjs_live/queryLiveList", r -> {
            Live live = of(server);
            List<Object> rooms = new ArrayList<>();
            for (Room room : live.seed.rooms) rooms.add(roomJson(server, live, room));
            return result(page(rooms, r, 12).get("items"));
        });

        server.route("/api/gjs_live/getChartroomPeople", r ->
                result(of(server).room(r.require("liveId", "请选择直播间")).people));

        // A guest may watch but is told what logging in gives; a logged-in user may see it all.
        // The app shows the answer's own message, so this path writes its whole answer.
        server.route("/api/gjs_live/queryLiveUserCompetence", r -> {
            of(server).room(r.require("liveId", "请选择直播间"));
            boolean guest = UserPaths.optionalUser(server, r.get("token")) == null;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", StubServer.OK);
            answer.put("msg", guest ? "登录后可以向分析师提问，并查看您的问答记录" : "");
            answer.put("jumpUrl", null);
            return StubServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        });

        server.route("/api/gjs_live/queryLiveMsgList", r -> {
            Live live = of(server);
            Room room = live.room(r.require("liveId", "请选择直播间"));
            List<Message> inRoom = new ArrayList<>();
            for (Message m : live.seed.messages) if (m.liveId == room.id) inRoom.add(m);
            List<Object> out = new ArrayList<>();
            for (Message m : sortPage(inRoom, m -> m.id, r, false)) out.add(messageJson(live, m));
            return result(out);
        });

        server.route("/api/gjs_live/queryLiveEntrustList", r -> {
            Live live = of(server);
            Room room = live.room(r.require("liveId", "请选择直播间"));
            List<Suggestion> inRoom = new ArrayList<>();
            for (Suggestion s : live.seed.suggestions) if (s.liveId == room.id) inRoom.add(s);
            List<Object> out = new ArrayList<>();
            for (Suggestion s : sortPage(inRoom, s -> s.id, r, false)) out.add(suggestionJson(server, live, s));
            return result(out);
        });

        // The user's own questions in the room with the replies to them, oldest first.
        server.route("/api/gjs_live/queryLiveQuestionList", r -> {
            Live live = of(server);
            Room room = live.room(r.require("liveId", "请选择直播间"));
            UserPaths.User user = UserPaths.optionalUser(server, r.get("token"));
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Question q : live.seed.questions) {
                if (user == null || q.liveId != room.id || !q.userId.equals(user.userId)) continue;
                entries.add(qa(q.id, 0, q.content));
                if (q.reply != null) entries.add(qa(q.replyId, q.replyAnchorId, q.reply));
            }
            return result(sortPage(entries, e -> (Long) e.get("id"), r, true));
        });

        server.route("/api/gjs_live/submitQuestion", r -> {
            Live live = of(server);
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            Room room = live.room(r.require("liveId", "请选择直播间"));
            String content = r.require("content", "请输入问题");
            if (content.length() > 200) throw new StubServer.Failure("300002", "问题不能超过200字");
            Question q = new Question();
            q.id = live.nextQaId++;
            q.liveId = room.id;
            q.userId = user.userId;
            q.content = content;
            q.time = System.currentTimeMillis();
            live.seed.questions.add(q);
            return null;
        });

        // The analyst side: answers a question, and shows the question and answer in the feed.
        server.route("/__stub/live/reply", r -> {
            Live live = of(server);
            long id = Long.parseLong(r.require("questionId", "questionId"));
            String answer = r.require("content", "content");
            for (Question q : live.seed.questions) {
                if (q.id != id) continue;
                Room room = live.room(String.valueOf(q.liveId));
                q.replyAnchorId = room.anchorIds.get(0);
                q.reply = answer;
                q.replyId = live.nextQaId++;
                Message m = new Message();
                m.id = live.nextMessageId++;
                m.liveId = q.liveId;
                m.anchorId = q.replyAnchorId;
                m.msgType = 3;
                m.isImportant = "0";
                m.minutesAgo = (int) ((live.made - System.currentTimeMillis()) / 60_000L);
                Map<String, Object> content = new LinkedHashMap<>();
                UserPaths.User asker = UserPaths.of(server).byId(q.userId);
                content.put("askNickName", asker == null ? "" : nick(asker));
                content.put("askContent", q.content);
                content.put("askDatetime", q.time);
                content.put("answerContent", answer);
                m.content = content;
                live.seed.messages.add(m);
                return null;
            }
            throw new StubServer.Failure("300003", "问题不存在");
        });

        // The chat account of the user, or of a new guest, to sign in to the chat rooms with.
        server.route("/api/gjs_live/getLiveToken", r -> {
            Live live = of(server);
            UserPaths.User user = UserPaths.optionalUser(server, r.get("token"));
            Map<String, Object> data = new LinkedHashMap<>();
            int guest = user == null ? live.nextGuest++ : 0;
            data.put("accid", user == null ? "guest" + guest : "gjs" + user.userId);
            data.put("token", UUID.randomUUID().toString());
            data.put("nickName", user == null ? "游客" + guest : nick(user));
            return data;
        });

        server.route("/api/content/anchor", r -> {
            Live live = of(server);
            Anchor a = live.anchor(longParam(r, "id", 0));
            if (a == null) throw new StubServer.Failure("300004", "分析师不存在");
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("analystName", a.analystName);
            entity.put("introduction", a.introduction);
            entity.put("icon", link(a.icon));
            Set<Integer> tags = new LinkedHashSet<>();
            for (AnalystArticle article : live.seed.analystArticles) {
                if (article.analystId == a.id) tags.add(article.tagId);
            }
            List<Category> categories = new ArrayList<>();
            for (Category c : live.seed.categories) if (tags.contains(c.id)) categories.add(c);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("analystEntity", entity);
            data.put("categoryEntities", categories);
            return data;
        });

        // An analyst's articles, newest first, of one category (tagId) or of all (0).
        server.route("/api/content/gjs_new_article_list", r -> {
            Live live = of(server);
            long analystId = longParam(r, "analystId", 0);
            int tagId = intParam(r, "tagId", 0);
            List<AnalystArticle> found = new ArrayList<>();
            for (AnalystArticle a : live.seed.analystArticles) {
                if (a.analystId == analystId && (tagId == 0 || a.tagId == tagId)) found.add(a);
            }
            found.sort(Comparator.comparingInt(a -> a.hoursAgo));
            Anchor anchor = live.anchor(analystId);
            List<Object> items = new ArrayList<>();
            for (AnalystArticle a : found) {
                String category = "";
                for (Category c : live.seed.categories) if (c.id == a.tagId) category = c.name;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.id);
                m.put("analystName", anchor == null ? "" : anchor.analystName);
                m.put("title", a.title);
                m.put("introduction", a.introduction);
                m.put("content", a.content);
                m.put("categoryName", category);
                m.put("tagId", String.valueOf(a.tagId));
                m.put("formatShowTime", format("yyyy-MM-dd HH:mm:ss", live.made - a.hoursAgo * 3_600_000L));
                m.put("href", SITE + "/article/contentExt.html?action=analyst&id=" + a.id);
                items.add(m);
            }
            Map<String, Object> data = page(items, r, 10);
            data.put("tagId", tagId);
            return data;
        });

        server.route("/api/content/gjs_notice_list", r -> page(articles(of(server), true), r, 12));

        server.route("/api/content/gjs_article_list", r -> page(articles(of(server), false), r, 12));

        server.route("/api/content/gjs_jin10_list", r -> {
            Live live = of(server);
            List<Flash> sorted = new ArrayList<>(live.seed.flashes);
            sorted.sort(Comparator.comparingInt(f -> f.minutesAgo));
            List<Object> items = new ArrayList<>();
            for (Flash f : sorted) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", f.content);
                m.put("time", format("HH:mm:ss", live.ago(f.minutesAgo)));
                m.put("category", f.category);
                m.put("result", f.result);
                m.put("star", f.star);
                m.put("beforeValue", f.beforeValue);
                m.put("expect", f.expect);
                m.put("infact", f.infact);
                items.add(m);
            }
            return page(items, r, 12);
        });

        // The page of a news article (each view counted) or of an analyst's article.
        server.route("/article/contentExt.html", r -> {
            Live live = of(server);
            long id = longParam(r, "id", 0);
            String title = null, body = null;
            if ("analyst".equals(r.get("action"))) {
                for (AnalystArticle a : live.seed.analystArticles) {
                    if (a.id == id) {
                        title = a.title;
                        body = a.content;
                    }
                }
            } else {
                for (Article a : live.seed.articles) {
                    if (a.id == id) {
                        a.viewCount++;
                        title = a.title;
                        body = a.content;
                    }
                }
            }
            if (title == null) throw new StubServer.Failure("300005", "文章不存在");
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3><p>" + body + "</p></body></html>";
            return html.getBytes(StandardCharsets.UTF_8);
        });

        // The events of one day (date=yyyy-MM-dd), by time.
        server.route("/api/content/queryEconomicCalendarList", r -> {
            Live live = of(server);
            String date = r.require("date", "请选择日期");
            long now = System.currentTimeMillis();
            List<CalendarEvent> found = new ArrayList<>();
            for (CalendarEvent e : live.seed.calendar) {
                if (format("yyyy-MM-dd", eventTime(live, e)).equals(date)) found.add(e);
            }
            found.sort(Comparator.comparingLong(e -> eventTime(live, e)));
            List<Object> out = new ArrayList<>();
            for (CalendarEvent e : found) out.add(eventJson(live, e, now));
            return result(out);
        });

        // The next important event to come, with the seconds left until it.
        server.route("/api/content/getTopEconomicCalendar", r -> {
            Live live = of(server);
            long now = System.currentTimeMillis();
            CalendarEvent next = null;
            for (CalendarEvent e : live.seed.calendar) {
                if (e.important == 1 && eventTime(live, e) > now
                        && (next == null || eventTime(live, e) < eventTime(live, next))) {
                    next = e;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            int countDown = next == null ? 0 : (int) ((eventTime(live, next) - now) / 1000);
            if (next != null) {
                Map<String, Object> event = eventJson(live, next, now);
                event.put("countDown", countDown);
                data.put("result", event);
            } else {
                data.put("result", null);
            }
            data.put("countDown", countDown);
            return data;
        });

        server.route("/api/content/help_center_list", r -> {
            List<Object> out = new ArrayList<>();
            for (HelpCategory c : of(server).seed.help) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("name", c.name);
                m.put("data", c.topics);
                out.add(m);
            }
            return out;
        });

        server.route("/api/content/help_list", r -> {
            int type = intParam(r, "type", 0);
            for (HelpCategory c : of(server).seed.help) {
                if (c.id == type) return c.topics;
            }
            throw new StubServer.Failure("300006", "帮助分类不存在");
        });

        server.route("/api/content/help_center_detail", r -> {
            int id = intParam(r, "id", 0);
            for (HelpCategory c : of(server).seed.help) {
                for (HelpTopic t : c.topics) {
                    if (t.id == id) return t;
                }
            }
            throw new StubServer.Failure("300007", "问题不存在");
        });

        server.route("/api/content/queryBankRateList", r -> page(of(server).seed.bankRates, r, 10));

        // The holdings of the gold or silver ETF (etfType), newest first; the change, ounces and
        // value follow from the tonnages of the seed and the ETF's price.
        server.route("/api/content/queryEtfList", r -> {
            Live live = of(server);
            String type = r.get("etfType") == null ? "GOLD" : r.get("etfType");
            for (Etf etf : live.seed.etf) {
                if (!etf.type.equals(type)) continue;
                Calendar day = Calendar.getInstance();
                day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(etf.startDate));
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < etf.tons.size(); i++) {
                    double tons = etf.tons.get(i);
                    double change = i == 0 ? 0 : tons - etf.tons.get(i - 1);
                    double ounces = tons * 32150.7466;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", etf.type + i);
                    m.put("prodCode", etf.prodCode);
                    m.put("date", format("yyyyMMdd", day.getTimeInMillis()));
                    m.put("netHoldTon", String.format(Locale.US, "%.2f", tons));
                    m.put("netHoldOunce", String.format(Locale.US, "%.0f", ounces));
                    m.put("changeTon", String.format(Locale.US, "%.2f", change));
                    m.put("totalValue", String.format(Locale.US, "%.0f", ounces * etf.usdPerOunce));
                    items.add(0, m);
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                return page(items, r, 32);
            }
            throw new StubServer.Failure("300008", "没有该ETF");
        });

        server.route("/api/gjs_data/queryDYF", r -> {
            Live live = of(server);
            long today = Market.dayStart(live.made);
            List<Dyf> sorted = new ArrayList<>(live.seed.dyf);
            sorted.sort(Comparator.comparingInt(d -> d.daysAgo));
            List<Object> items = new ArrayList<>();
            for (Dyf d : sorted) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dyfDate", today - d.daysAgo * 86_400_000L);
                m.put("auDirection", d.auDirection);
                m.put("agDirection", d.agDirection);
                items.add(m);
            }
            return page(items, r, 12);
        });

        for (String image : of(server).seed.images) picture(server, "/upload/" + image);
    }

    /** Serves a picture of data/upload at its site path. */
    static void picture(StubServer server, String path) {
        server.route(path, r -> {
            try (InputStream in = LivePaths.class.getResourceAsStream(path)) {
                return StubServer.readAll(in);
            }
        });
    }

    static String nick(UserPaths.User user) {
        if (user.nickName != null && !user.nickName.isEmpty()) return user.nickName;
        return user.mobile.substring(0, 3) + "****" + user.mobile.substring(7);
    }
}
