// The backend replacement's exchange trading paths: per user the positions, entrusts (orders),
// deals and stop-profit/stop-loss orders, kept in memory and seeded from data/trade.json, with the
// money moving in Funds: an entrust freezes the margin and fee of the hands it opens, a fill takes
// the margin into the position and the fee out, a close puts the margin back with the profit or
// loss. An entrust at the market price (price 0, or a price the market has already reached) fills
// at once at Market's price now; a limit entrust waits and fills at its price once Market's price
// reaches it. A stop order closes its position at the market once the price reaches its profit or
// loss price. Waiting entrusts and stops are checked against the price path since their last check
// whenever their user's trading paths are read. The trading terms (margin ratio, fee rate, price
// limit) are MarketPaths' of the product's exchange.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.DoublePredicate;

public class TradePaths {

    static class Position {
        String userId;
        String prodCode;
        String exchange;
        /** The code it was opened with, which tells its direction. */
        String tradeType;
        int amount;
        /** Hands held back by waiting close entrusts and stop orders. */
        int reserved;
        double costPrice;
        double margin;
    }

    static class Order {
        String orderNo;
        String userId;
        String prodCode;
        String exchange;
        String tradeType;
        int amount;
        int processedAmount;
        /** Of the hands, those that close the opposite position; the rest open. */
        int closeAmount;
        /** The limit price, 0 for the market; once filled, the price it filled at. */
        double price;
        String state;
        String createTime;
        String cancelTime;
        /** Money frozen for the margin and fee of the hands it opens. */
        double frozen;
        double bailMoney;
        double feeMoney;
        String isForce = "0";
        transient long checkedTo;
    }

    static class Deal {
        String matchNo;
        String orderNo;
        String userId;
        String prodCode;
        String exchange;
        String tradeType;
        int amount;
        double price;
        double totalMoney;
        double feeMoney;
        String processedTime;
        int isForce;
    }

    static class Stop {
        String orderNo;
        String applyDate;
        String userId;
        String prodCode;
        String exchange;
        /** The code of the position it closes. */
        String tradeType;
        int amount;
        /** The profit price and the loss price, 0 when that side is not set. */
        double upPrice;
        double downPrice;
        String validDate;
        String setCreateTime;
        /** "N" waiting, "Y" triggered, "C" cancelled. */
        String state;
        String entrustNum;
        transient long checkedTo;
    }

    /** A trading session of every day, "HH:mm" to "HH:mm". */
    static class Session {
        String from;
        String to;
    }

    static class Book {
        List<Session> sessions;
        String restMessage;
        int maxHands;
        int stopValidDays;
        int nextNo;
        List<Position> positions;
        List<Order> orders;
        List<Deal> deals;
        List<Stop> stops;
    }

    static final String[] BUY = {"B", "4011", "4041", "4021", "4044"};
    static final String[] OPEN = {"4041", "4042", "4021", "4022"};
    static final String[] CLOSE = {"4043", "4044"};
    static final String[] NET = {"B", "S", "4011", "4012"};

    static Book of(StubServer server) {
        return server.state.part(Book.class, () -> StubServer.seed("trade.json", Book.class));
    }

    static boolean in(String code, String[] codes) {
        for (String c : codes) if (c.equals(code)) return true;
        return false;
    }

    static boolean isBuy(String code) {
        return in(code, BUY);
    }

    /** NJS codes (letters) use the letter states, SJS codes the SJS ones. */
    static String state(String code, char what) {
        boolean njs = Character.isLetter(code.charAt(0));
        switch (what) {
            case 'w': return njs ? "A" : "o";
            case 'f': return njs ? "C" : "c";
            default: return njs ? "D" : "d";
        }
    }

    static boolean waiting(Order o) {
        return o.state.equals("A") || o.state.equals("o");
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static double round(double value, int decimal) {
        return Market.round(value, decimal);
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static Market.Product product(StubServer server, String prodCode, String exchange) throws StubServer.Failure {
        return Market.of(server).product(prodCode + "." + (exchange == null || exchange.isEmpty() ? "SJS" : exchange));
    }

    static MarketPaths.Exchange terms(StubServer server, Market.Product p) {
        for (MarketPaths.Exchange e : MarketPaths.of(server).exchanges) if (e.short_name.equals(p.exchange)) return e;
        throw new IllegalStateException("no terms for " + p.exchange);
    }

    /** The value of hands at a price: the price times the hand unit (the price unit is 1). */
    static double value(Market.Product p, double price, int hands) {
        return price * p.handUnit * hands;
    }

    static Position position(Book book, String userId, String prodCode, boolean buy) {
        for (Position pos : book.positions) {
            if (pos.userId.equals(userId) && pos.prodCode.equals(prodCode) && isBuy(pos.tradeType) == buy) return pos;
        }
        return null;
    }

    static String nextNo(Book book) {
        return String.valueOf(++book.nextNo);
    }

    /** Whether the exchange trades at the time, by the sessions of the seed. */
    static boolean trading(Book book, long time) {
        String hm = format(time, "HH:mm");
        for (Session s : book.sessions) {
            if (s.from.compareTo(s.to) <= 0 ? hm.compareTo(s.from) >= 0 && hm.compareTo(s.to) < 0
                    : hm.compareTo(s.from) >= 0 || hm.compareTo(s.to) < 0) return true;
        }
        return false;
    }

    /** The first time from from to to (by steps) at which the product's price hits, or -1. */
    static long crossing(Market.Product p, long from, long to, DoublePredicate hit) {
        long step = Math.max(1000, (to - from) / 20000);
        for (long t = from; t < to; t += step) if (hit.test(Market.price(p, t))) return t;
        return hit.test(Market.price(p, to)) ? to : -1;
    }

    /** Fills the entrust at the price at the time: closes, opens, moves the money, records the deal. */
    static void fill(StubServer server, Book book, Order o, double price, long time, UserPaths.User user) throws StubServer.Failure {
        Market.Product p = product(server, o.prodCode, o.exchange);
        MarketPaths.Exchange terms = terms(server, p);
        Funds.Account account = Funds.account(server, user);
        boolean buy = isBuy(o.tradeType);
        double fee = round(value(p, price, o.amount) * terms.feeRate, 2);
        double money = o.frozen - fee;
        if (o.closeAmount > 0) {
            Position pos = position(book, o.userId, o.prodCode, !buy);
            int n = o.closeAmount;
            double released = pos.margin * n / pos.amount;
            double profit = (price - pos.costPrice) * (isBuy(pos.tradeType) ? 1 : -1) * p.handUnit * n;
            pos.margin -= released;
            pos.amount -= n;
            pos.reserved -= n;
            money += released + profit;
            if (pos.amount == 0) book.positions.remove(pos);
        }
        int open = o.amount - o.closeAmount;
        if (open > 0) {
            double margin = value(p, price, open) * terms.marginRatio;
            Position pos = position(book, o.userId, o.prodCode, buy);
            if (pos == null) {
                pos = new Position();
                pos.userId = o.userId;
                pos.prodCode = o.prodCode;
                pos.exchange = p.exchange;
                pos.tradeType = o.tradeType;
                book.positions.add(pos);
            }
            pos.costPrice = (pos.costPrice * pos.amount + price * open) / (pos.amount + open);
            pos.amount += open;
            pos.margin += margin;
            money -= margin;
        }
        account.funds = round(account.funds + money, 2);
        o.frozen = 0;
        o.price = price;
        o.processedAmount = o.amount;
        o.feeMoney = fee;
        o.state = state(o.tradeType, 'f');
        Deal d = new Deal();
        d.matchNo = nextNo(book);
        d.orderNo = o.orderNo;
        d.userId = o.userId;
        d.prodCode = o.prodCode;
        d.exchange = p.exchange;
        d.tradeType = o.tradeType;
        d.amount = o.amount;
        d.price = price;
        d.totalMoney = round(value(p, price, o.amount), 2);
        d.feeMoney = fee;
        d.processedTime = format(time, "yyyy-MM-dd HH:mm:ss");
        d.isForce = Integer.parseInt(o.isForce);
        book.deals.add(d);
    }

    /** The entrust that closes hands of the position at the market, made and filled at the time. */
    static Order closeAtMarket(StubServer server, Book book, Position pos, int hands, double price, long time, UserPaths.User user) throws StubServer.Failure {
        String code;
        if (in(pos.tradeType, NET)) {
            code = pos.tradeType.equals("B") ? "S" : pos.tradeType.equals("S") ? "B" : pos.tradeType.equals("4011") ? "4012" : "4011";
        } else {
            code = isBuy(pos.tradeType) ? "4043" : "4044";
        }
        Order o = new Order();
        o.orderNo = nextNo(book);
        o.userId = pos.userId;
        o.prodCode = pos.prodCode;
        o.exchange = pos.exchange;
        o.tradeType = code;
        o.amount = hands;
        o.closeAmount = hands;
        o.createTime = format(time, "yyyy-MM-dd HH:mm:ss");
        pos.reserved += hands;
        book.orders.add(o);
        fill(server, book, o, price, time, user);
        return o;
    }

    /** Whether the price reaches the stop's profit or loss price, by the direction of its position. */
    static boolean stopHit(Stop s, double price) {
        boolean buy = isBuy(s.tradeType);
        boolean profit = s.upPrice > 0 && (buy ? price >= s.upPrice : price <= s.upPrice);
        boolean loss = s.downPrice > 0 && (buy ? price <= s.downPrice : price >= s.downPrice);
        return profit || loss;
    }

    /** Fills the user's waiting entrusts the price has reached and triggers or ends the stops. */
    static void settle(StubServer server, UserPaths.User user, long now) throws StubServer.Failure {
        Book book = of(server);
        for (Order o : new ArrayList<>(book.orders)) {
            if (!o.userId.equals(user.userId) || !waiting(o)) continue;
            Market.Product p = product(server, o.prodCode, o.exchange);
            boolean buy = isBuy(o.tradeType);
            long from = o.checkedTo > 0 ? o.checkedTo : parse(o.createTime);
            long t = crossing(p, from, now, price -> buy ? price <= o.price : price >= o.price);
            if (t >= 0) fill(server, book, o, o.price, t, user);
            else o.checkedTo = now;
        }
        String today = format(now, "yyyyMMdd");
        for (Stop s : new ArrayList<>(book.stops)) {
            if (!s.userId.equals(user.userId) || !s.state.equals("N")) continue;
            Position pos = position(book, s.userId, s.prodCode, isBuy(s.tradeType));
            if (pos == null || s.validDate.compareTo(today) < 0) {
                s.state = "C";
                if (pos != null) pos.reserved -= s.amount;
                continue;
            }
            Market.Product p = product(server, s.prodCode, s.exchange);
            long from = s.checkedTo > 0 ? s.checkedTo : parse(s.setCreateTime);
            long t = crossing(p, from, now, price -> stopHit(s, price));
            if (t < 0) {
                s.checkedTo = now;
                continue;
            }
            s.state = "Y";
            pos.reserved -= s.amount;
            int hands = Math.min(s.amount, pos.amount - pos.reserved);
            if (hands > 0) s.entrustNum = closeAtMarket(server, book, pos, hands, Market.price(p, t), t, user).orderNo;
        }
    }

    /** The user of the token, logged in to the exchange, with their entrusts and stops brought up to now. */
    static UserPaths.User trader(StubServer server, StubServer.Request r, long now) throws StubServer.Failure {
        UserPaths.User user = UserPaths.user(server, r.get("token"));
        if (!OpenAccountPaths.tradeLoggedIn(server, user)) throw new StubServer.Failure("300001", "交易所未登录");
        Funds.account(server, user);
        settle(server, user, now);
        return user;
    }

    static Map<String, Object> orderItem(StubServer server, Order o) throws StubServer.Failure {
        Market.Product p = product(server, o.prodCode, o.exchange);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", o.orderNo);
        m.put("prodCode", o.prodCode);
        m.put("prodName", p.prodName);
        m.put("exchange", p.exchange);
        m.put("tradeType", o.tradeType);
        m.put("amount", o.amount);
        m.put("processedAmount", o.processedAmount);
        m.put("price", o.price > 0 ? String.format("%." + p.decimal + "f", o.price) : "市价");
        m.put("state", o.state);
        m.put("date", o.createTime);
        m.put("createTime", o.createTime);
        m.put("cancelTime", o.cancelTime);
        m.put("feeMoney", money(o.feeMoney));
        m.put("bailMoney", money(o.bailMoney));
        m.put("isForce", o.isForce);
        return m;
    }

    static Map<String, Object> dealItem(StubServer server, Deal d) throws StubServer.Failure {
        Market.Product p = product(server, d.prodCode, d.exchange);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("matchNo", d.matchNo);
        m.put("orderNo", d.orderNo);
        m.put("prodCode", d.prodCode);
        m.put("prodName", p.prodName);
        m.put("tradeType", d.tradeType);
        m.put("amount", d.amount);
        m.put("price", String.format("%." + p.decimal + "f", d.price));
        m.put("totalMoney", money(d.totalMoney));
        m.put("feeMoney", money(d.feeMoney));
        m.put("processedTime", d.processedTime);
        m.put("date", d.processedTime.substring(0, 10).replace("-", ""));
        m.put("isForce", d.isForce);
        return m;
    }

    static Map<String, Object> stopItem(StubServer server, Stop s) throws StubServer.Failure {
        Market.Product p = product(server, s.prodCode, s.exchange);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", s.orderNo);
        m.put("applyDate", s.applyDate);
        m.put("prodCode", s.prodCode);
        m.put("prodName", p.prodName);
        m.put("tradeType", s.tradeType);
        m.put("amount", s.amount);
        m.put("upPrice", s.upPrice);
        m.put("downPrice", s.downPrice);
        m.put("validDate", s.validDate);
        m.put("setCreateTime", s.setCreateTime);
        m.put("entrustNum", s.entrustNum);
        m.put("state", s.state);
        return m;
    }

    /** A held position at the price now: its cost, value and floating profit. */
    static Map<String, Object> holdItem(StubServer server, Position pos, long now) throws StubServer.Failure {
        Market.Product p = product(server, pos.prodCode, pos.exchange);
        MarketPaths.Exchange terms = terms(server, p);
        double last = Market.price(p, now);
        int sign = isBuy(pos.tradeType) ? 1 : -1;
        double costsValue = value(p, pos.costPrice, pos.amount);
        double surplus = (last - pos.costPrice) * sign * p.handUnit * pos.amount;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("prodCode", pos.prodCode);
        m.put("prodName", p.prodName);
        m.put("exchange", p.exchange);
        m.put("tradeType", pos.tradeType);
        m.put("amount", pos.amount);
        m.put("fullStopAmount", pos.amount - pos.reserved);
        m.put("costsPrice", round(pos.costPrice, p.decimal));
        m.put("costsValue", money(costsValue));
        m.put("newPrice", last);
        m.put("surplus", round(surplus, 2));
        m.put("surplusRate", round(surplus / costsValue * 100, 2));
        // the price at which the loss would take all of the position's margin
        m.put("protectPrice", String.format("%." + p.decimal + "f", round(pos.costPrice * (1 - sign * terms.marginRatio), p.decimal)));
        m.put("marketValue", money(value(p, last, pos.amount)));
        return m;
    }

    static List<Map<String, Object>> holds(StubServer server, String userId, long now) throws StubServer.Failure {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Position pos : of(server).positions) if (pos.userId.equals(userId)) list.add(holdItem(server, pos, now));
        return list;
    }

    /** The funds of the user's exchange account at the prices now. */
    static Map<String, Object> funds(StubServer server, UserPaths.User user, long now) throws StubServer.Failure {
        Book book = of(server);
        double free = Funds.account(server, user).funds, occupancy = 0, freeze = 0, gain = 0, market = 0;
        for (Position pos : book.positions) {
            if (!pos.userId.equals(user.userId)) continue;
            Market.Product p = product(server, pos.prodCode, pos.exchange);
            double last = Market.price(p, now);
            occupancy += pos.margin;
            gain += (last - pos.costPrice) * (isBuy(pos.tradeType) ? 1 : -1) * p.handUnit * pos.amount;
            market += value(p, last, pos.amount);
        }
        for (Order o : book.orders) if (o.userId.equals(user.userId) && waiting(o)) freeze += o.frozen;
        double balance = free + occupancy + freeze;
        double net = balance + gain;
        double out = Math.max(0, Math.min(free, free + gain));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("netValue", round(net, 2));
        m.put("balanceMoney", round(balance, 2));
        m.put("enableMoney", round(free, 2));
        m.put("safeRate", occupancy == 0 ? 0 : net <= 0 ? 100 : round(occupancy / net * 100, 2));
        m.put("freezeMoney", round(freeze, 2));
        m.put("totalGain", round(gain, 2));
        m.put("holdMarket", round(market, 2));
        m.put("transferAD", money(out));
        m.put("occupancyMoney", round(occupancy, 2));
        m.put("enableOutMoney", round(out, 2));
        return m;
    }

    static int hands(StubServer.Request r) throws StubServer.Failure {
        try {
            int amount = Integer.parseInt(r.require("amount", "请输入手数"));
            if (amount > 0) return amount;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StubServer.Failure("100010", "请输入正确的手数");
    }

    static double price(String text) throws StubServer.Failure {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            double price = Double.parseDouble(text.trim());
            if (price >= 0) return price;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StubServer.Failure("100010", "请输入正确的价格");
    }

    /** A list of one user's items of a kind between two days (yyyyMMdd), today's apart, paged. */
    static Map<String, Object> history(StubServer.Request r, List<Map<String, Object>> all, String dayKey, long now) {
        String start = r.get("startDate") == null ? "00000000" : r.get("startDate");
        String end = r.get("endDate") == null ? "99999999" : r.get("endDate");
        int limit = r.get("limit") == null ? 12 : Math.max(1, Integer.parseInt(r.get("limit")));
        int page = r.get("page") == null ? 1 : Math.max(1, Integer.parseInt(r.get("page")));
        String today = format(now, "yyyyMMdd");
        List<Map<String, Object>> todayData = new ArrayList<>();
        List<Map<String, Object>> earlier = new ArrayList<>();
        all.sort((a, b) -> ((String) b.get(dayKey)).compareTo((String) a.get(dayKey)));
        for (Map<String, Object> item : all) {
            String day = ((String) item.get(dayKey)).substring(0, 10).replace("-", "");
            if (day.compareTo(start) < 0 || day.compareTo(end) > 0) continue;
            (day.equals(today) ? todayData : earlier).add(item);
        }
        int from = Math.min((page - 1) * limit, earlier.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentPage", page);
        data.put("limit", limit);
        data.put("pages", (earlier.size() + limit - 1) / limit);
        data.put("totalCount", todayData.size() + earlier.size());
        data.put("todayData", page == 1 ? todayData : new ArrayList<>());
        data.put("items", new ArrayList<>(earlier.subList(from, Math.min(from + limit, earlier.size()))));
        return data;
    }

    static Map<String, Object> result(Object list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", list);
        return data;
    }

    static void register(StubServer server) {
        // Whether the exchange trades now: status 1 trading, 2 resting with the exchange's message.
        server.route("/api/gjs_trade/isTrade", r -> {
            Book book = of(server);
            boolean open = trading(book, System.currentTimeMillis());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", open ? 1 : 2);
            data.put("message", open ? "" : book.restMessage);
            return data;
        });

        // The quote of a product's buy/sell panel: its price now, change, previous close and the
        // order book (QuotePaths' five asks and bids around the price). symbol: "prodCode.exchange".
        server.route("/hqapi/allTicker", r -> {
            long now = System.currentTimeMillis();
            Market.Product p = Market.of(server).product(r.require("symbol", "请选择商品"));
            Map<String, Object> q = Market.of(server).quote(p, now);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("productCode", p.prodCode);
            data.put("last", q.get("lastPx"));
            data.put("change", q.get("pxChange"));
            data.put("rate", q.get("pxChangeRate"));
            data.put("preClose", q.get("preClosePx"));
            data.put("previousSettle", q.get("lastSettle"));
            data.put("depth", QuotePaths.depth(p, now));
            return data;
        });

        // The quotes now of the exchange's products, as market items.
        server.route("/api/gjshq/snapshot/query", r -> {
            String exchange = r.get("exchange") == null || r.get("exchange").isEmpty() ? "SJS" : r.get("exchange");
            List<String> keys = new ArrayList<>();
            for (Market.Product p : Market.of(server).products.values()) if (p.exchange.equals(exchange)) keys.add(p.key());
            return Market.of(server).quotes(keys, System.currentTimeMillis());
        });

        // The funds, the positions and today's entrusts.
        server.route("/api/gjs_trade/queryFunds", r -> {
            long now = System.currentTimeMillis();
            UserPaths.User user = trader(server, r, now);
            Map<String, Object> data = funds(server, user, now);
            data.put("holdList", holds(server, user.userId, now));
            data.put("entrustList", todayOrders(server, user, now));
            return data;
        });
        server.route("/api/gjs_trade/queryFundsSimple", r -> {
            long now = System.currentTimeMillis();
            return funds(server, trader(server, r, now), now);
        });
        server.route("/api/gjs_trade/queryHold", r -> {
            long now = System.currentTimeMillis();
            return holds(server, trader(server, r, now).userId, now);
        });
        server.route("/api/gjs_trade/queryEntrust", r -> {
            long now = System.currentTimeMillis();
            return result(todayOrders(server, trader(server, r, now), now));
        });

        // The most hands of a product the user can buy and sell at the price (the price now when
        // none is given): the opposite hands free to close plus what the free funds open.
        server.route("/api/gjs_trade/queryProdSingle", r -> {
            long now = System.currentTimeMillis();
            UserPaths.User user = trader(server, r, now);
            Market.Product p = product(server, r.require("prodCode", "请选择商品"), r.get("exchange"));
            MarketPaths.Exchange terms = terms(server, p);
            double price = price(r.get("price"));
            if (price == 0) price = Market.price(p, now);
            int open = (int) (Funds.account(server, user).funds / (value(p, price, 1) * (terms.marginRatio + terms.feeRate)));
            Book book = of(server);
            Position shortPos = position(book, user.userId, p.prodCode, false);
            Position longPos = position(book, user.userId, p.prodCode, true);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("buyMax", Math.min(book.maxHands, open + (shortPos == null ? 0 : shortPos.amount - shortPos.reserved)));
            data.put("sellMax", Math.min(book.maxHands, open + (longPos == null ? 0 : longPos.amount - longPos.reserved)));
            return data;
        });

        // An entrust: tradeType the code, amount the hands, price the limit (0 for the market).
        server.route("/api/gjs_trade/doEntrust", r -> {
            long now = System.currentTimeMillis();
            UserPaths.User user = trader(server, r, now);
            Book book = of(server);
            if (!trading(book, now)) throw new StubServer.Failure("300021", book.restMessage);
            Market.Product p = product(server, r.require("prodCode", "请选择商品"), r.get("exchange"));
            MarketPaths.Exchange terms = terms(server, p);
            String code = r.require("tradeType", "请选择买卖方向");
            if (!in(code, NET) && !in(code, OPEN) && !in(code, CLOSE)) throw new StubServer.Failure("100010", "不支持的交易类型");
            int amount = hands(r);
            if (amount > book.maxHands) throw new StubServer.Failure("300036", "单笔委托不能超过" + book.maxHands + "手");
            double price = price(r.get("price"));
            double last = Market.price(p, now);
            double preClose = Market.price(p, Market.dayStart(now) - 1);
            if (price > 0 && Math.abs(price - preClose) > preClose * terms.priceLimit) {
                throw new StubServer.Failure("300038", "委托价格超出涨跌停范围");
            }
            boolean buy = isBuy(code);
            Position opposite = position(book, user.userId, p.prodCode, !buy);
            int free = opposite == null ? 0 : opposite.amount - opposite.reserved;
            int close = in(code, CLOSE) ? amount : in(code, NET) ? Math.min(amount, free) : 0;
            if (close > free) throw new StubServer.Failure("300037", "可平仓手数不足");
            int open = amount - close;
            double px = price > 0 ? price : last;
            double frozen = round(value(p, px, open) * (terms.marginRatio + terms.feeRate), 2);
            Funds.Account account = Funds.account(server, user);
            if (frozen > account.funds) throw new StubServer.Failure("300035", "可用资金不足");
            account.funds = round(account.funds - frozen, 2);
            if (opposite != null) opposite.reserved += close;
            Order o = new Order();
            o.orderNo = nextNo(book);
            o.userId = user.userId;
            o.prodCode = p.prodCode;
            o.exchange = p.exchange;
            o.tradeType = code;
            o.amount = amount;
            o.closeAmount = close;
            o.price = price;
            o.frozen = frozen;
            o.bailMoney = round(value(p, px, open) * terms.marginRatio, 2);
            o.createTime = format(now, "yyyy-MM-dd HH:mm:ss");
            o.state = state(code, 'w');
            o.checkedTo = now;
            book.orders.add(o);
            if (price == 0 || (buy ? price >= last : price <= last)) fill(server, book, o, last, now, user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderNo", o.orderNo);
            return data;
        });

        // Revokes a waiting entrust of the user: its frozen money and held-back hands come back.
        server.route("/api/gjs_trade/doEntrustCancel", r -> {
            long now = System.currentTimeMillis();
            UserPaths.User user = trader(server, r, now);
            Book book = of(server);
            String orderNo = r.require("orderNo", "请选择委托");
            for (Order o : book.orders) {
                if (!o.orderNo.equals(orderNo) || !o.userId.equals(user.userId)) continue;
                if (!waiting(o)) break;
                Funds.Account account = Funds.account(server, user);
                account.funds = round(account.funds + o.frozen, 2);
                o.frozen = 0;
                if (o.closeAmount > 0) position(book, user.userId, o.prodCode, !isBuy(o.tradeType)).reserved -= o.closeAmount;
                o.state = state(o.tradeType, 'c');
                o.cancelTime = format(now, "yyyy-MM-dd HH:mm:ss");
                return null;
            }
            throw new StubServer.Failure("300022", "委托已成交或已撤销");
        });

        // The user's stop orders, newest first.
        server.route("/api/gjs_trade/queryFullStop", r -> {
            UserPaths.User user = trader(server, r, System.currentTimeMillis());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Stop s : of(server).stops) if (s.userId.equals(user.userId)) list.add(0, stopItem(server, s));
            return result(list);
        });

        // A stop order on the user's position of the product: hands, profit price (upPrice) and loss
        // price (downPrice), each 0 when not set; it holds back its hands until triggered or ended.
        server.route("/api/gjs_trade/doFullStop", r -> {
            long now = System.currentTimeMillis();
            UserPaths.User user = trader(server, r, now);
            Book book = of(server);
            Market.Product p = product(server, r.require("prodCode", "请选择商品"), r.get("exchange"));
            int amount = hands(r);
            double up = price(r.get("upPrice")), down = price(r.get("downPrice"));
            if (up == 0 && down == 0) throw new StubServer.Failure("100010", "请设置止盈价或止损价");
            Position pos = null;
            for (Position candidate : book.positions) {
                if (candidate.userId.equals(user.userId) && candidate.prodCode.equals(p.prodCode)
                        && candidate.amount - candidate.reserved >= amount) {
                    pos = candidate;
                    break;
                }
            }
            if (pos == null) throw new StubServer.Failure("300037", "可设置手数不足");
            double last = Market.price(p, now);
            boolean buy = isBuy(pos.tradeType);
            if (up > 0 && (buy ? up <= last : up >= last)) throw new StubServer.Failure("300039", "止盈价不合理");
            if (down > 0 && (buy ? down >= last : down <= last)) throw new StubServer.Failure("300039", "止损价不合理");
            Calendar valid = Calendar.getInstance();
            valid.setTimeInMillis(now);
            valid.add(Calendar.DAY_OF_MONTH, book.stopValidDays);
            Stop s = new Stop();
            s.orderNo = nextNo(book);
            s.applyDate = format(now, "yyyyMMdd");
            s.userId = user.userId;
            s.prodCode = p.prodCode;
            s.exchange = p.exchange;
            s.tradeType = pos.tradeType;
            s.amount = amount;
            s.upPrice = up;
            s.downPrice = down;
            s.validDate = format(valid.getTimeInMillis(), "yyyyMMdd");
            s.setCreateTime = format(now, "yyyy-MM-dd HH:mm:ss");
            s.state = "N";
            s.entrustNum = "";
            s.checkedTo = now;
            pos.reserved += amount;
            book.stops.add(s);
            return null;
        });

        server.route("/api/gjs_trade/doFullStopCancel", r -> {
            UserPaths.User user = trader(server, r, System.currentTimeMillis());
            Book book = of(server);
            String orderNo = r.require("orderNo", "请选择止盈止损单");
            for (Stop s : book.stops) {
                if (!s.orderNo.equals(orderNo) || !s.userId.equals(user.userId)) continue;
                if (!s.state.equals("N")) break;
                s.state = "C";
                position(book, user.userId, s.prodCode, isBuy(s.tradeType)).reserved -= s.amount;
                return null;
            }
            throw new StubServer.Failure("300022", "止盈止损单已触发或已撤销");
        });

        // The deals and the entrusts between startDate and endDate (yyyyMMdd), newest first: today's
        // apart in todayData (with the first page), the earlier ones a page of limit at a time.
        server.route("/api/gjs_trade/queryTradeIntegrate", r -> {
            long now = System.currentTimeMillis();
            UserPaths.User user = trader(server, r, now);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Deal d : of(server).deals) if (d.userId.equals(user.userId)) all.add(dealItem(server, d));
            return history(r, all, "processedTime", now);
        });
        server.route("/api/gjs_trade/queryEntrustIntegrate", r -> {
            long now = System.currentTimeMillis();
            UserPaths.User user = trader(server, r, now);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Order o : of(server).orders) if (o.userId.equals(user.userId)) all.add(orderItem(server, o));
            return history(r, all, "createTime", now);
        });
    }

    /** The user's entrusts of today, newest first. */
    static List<Map<String, Object>> todayOrders(StubServer server, UserPaths.User user, long now) throws StubServer.Failure {
        String today = format(now, "yyyy-MM-dd");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : of(server).orders) {
            if (o.userId.equals(user.userId) && o.createTime.startsWith(today)) list.add(0, orderItem(server, o));
        }
        return list;
    }
}
