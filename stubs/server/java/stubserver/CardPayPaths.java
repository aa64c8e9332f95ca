// Stand-in for the card-payment gateway that the app's card-payment module (com.lanvelix.cbframework)
// talks to, which can't be had. It speaks the module's protocol (an RSA handshake that sets up a
// session, then 3DES-encrypted JSON business packages) and serves the calls the module makes: order,
// last-card and card queries, the supported banks, the payment, the log flag and bug reports. A
// payment is declined unless a test's own call (/__stub/cardpay/approve) sets it to approve.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CardPayPaths {
    static final String OK = "AAAAAAA";

    static class Bank {
        String bin;
        String bankNo;
        String bankName;
        String bankType;
        String cardType;
        String img;
        String singleLimit;
        String dayLimit;
    }

    static class Merchant {
        String merId;
        String name;
        String beneficiary;
        String riskLevel;
        String supportCardType;
    }

    /** A merchant's order; status "0" unpaid, "1" paid, "2" its payment declined. */
    public static class Order {
        public String merId;
        public String orderNo;
        public String merJnlNo;
        public String amount;
        public String status = "0";
    }

    static class Card {
        String accNo;
        String mobile;
        Bank bank;
    }

    static class Session {
        String id;
        String clientRandom;
        String serverRandom;
        Card lastCard;
    }

    static class Gateway {
        String privateKey;
        Merchant merchant;
        List<Bank> banks;
        transient Map<String, Session> sessions;
        transient Map<String, Order> orders;
        transient Map<String, Card> saved;
        transient List<String> logFlags;
        transient List<String> bugReports;
        transient boolean approve;
        transient int orderCount;
    }

    static Gateway of(StubServer server) {
        return server.state.part(Gateway.class, () -> {
            Gateway g = StubServer.seed("cardpay.json", Gateway.class);
            g.sessions = new HashMap<>();
            g.orders = new HashMap<>();
            g.saved = new HashMap<>();
            g.logFlags = new ArrayList<>();
            g.bugReports = new ArrayList<>();
            return g;
        });
    }

    /** A merchant's order for the amount, as the merchant's backend makes it before the app pays it. */
    public static Order createOrder(StubServer server, String amount) {
        Gateway g = of(server);
        Order order = new Order();
        order.merId = g.merchant.merId;
        order.orderNo = "CP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++g.orderCount);
        order.merJnlNo = "J" + order.orderNo;
        order.amount = amount;
        g.orders.put(order.merId + "/" + order.orderNo, order);
        return order;
    }

    static void register(StubServer server) {
        server.route("/cardpay/handshake.do", r -> handshake(server, r));
        server.route("/cardpay/commBfLgRequest.do", r -> business(server, r, r.get("serviceId")));
        server.route("/cardpay/nonCiticCardPay.do", r -> business(server, r, r.get("serviceId")));
        server.route("/cardpay/cbframework.do", r -> business(server, r, r.get("act")));
        server.route("/cardpay/bugReport.do", r -> business(server, r, "BUGREPORT"));
        // This route exists only in the stub and has no counterpart in the card-payment gateway.
        // Once it is called, approval stays on for every later payment, because nothing sets the
        // flag back.
        server.route("/__stub/cardpay/approve", r -> {
            of(server).approve = true;
            return null;
        });
        server.route("/__stub/cardpay/order", r -> {
            Order order = createOrder(server, r.require("amount", "金额为空"));
            Map<String, String> data = new HashMap<>();
            data.put("MERID", order.merId);
            data.put("ORDERNO", order.orderNo);
            return data;
        });
    }

    // ---- the package protocol ----

    private static String md5Base64(String text) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] des3(int mode, Session s, byte[] data) throws Exception {
        String key = s.serverRandom.substring(4, 12) + s.clientRandom.substring(4, 12)
                + s.id.substring(s.id.length() - 9, s.id.length() - 1);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
        return cipher.doFinal(data);
    }

    /** The business JSON of a request package (flag 4: RSA with the gateway's key; 1: 3DES of the session). */
    private static JsonObject open(Gateway g, Session s, byte[] body) throws Exception {
        JsonObject dp = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("dataPackage");
        String business = dp.get("business").getAsString();
        if (!md5Base64(business).equals(dp.get("hash").getAsString())) throw new IllegalArgumentException("hash");
        byte[] sealed = Base64.getDecoder().decode(business);
        byte[] plain;
        if (dp.get("encryptFlag").getAsInt() == 4) {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(g.privateKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int i = 0; i < sealed.length; i += 128) out.write(cipher.doFinal(sealed, i, 128));
            plain = out.toByteArray();
        } else {
            plain = des3(Cipher.DECRYPT_MODE, s, sealed);
        }
        return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A reply package for the session with the business JSON, 3DES-sealed. */
    private static byte[] seal(StubServer.Request r, Session s, JsonObject business) throws Exception {
        r.replyHeaders.put("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/");
        r.replyHeaders.put("sessionState", "1");
        String sealed = Base64.getEncoder().encodeToString(
                des3(Cipher.ENCRYPT_MODE, s, business.toString().getBytes(StandardCharsets.UTF_8)));
        JsonObject dp = new JsonObject();
        dp.addProperty("encryptFlag", 1);
        dp.addProperty("hashFlag", 1);
        dp.addProperty("signatureFlag", 0);
        dp.addProperty("business", sealed);
        dp.addProperty("hash", md5Base64(sealed));
        JsonObject pkg = new JsonObject();
        pkg.addProperty("pkgFlag", 0);
        pkg.addProperty("errCode", 0);
        pkg.addProperty("errMsg", "");
        pkg.add("dataPackage", dp);
        pkg.addProperty("crc", 0);
        return pkg.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String hex32() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static Object handshake(StubServer server, StubServer.Request r) throws Exception {
        Gateway g = of(server);
        JsonObject hello = open(g, null, r.body);
        Session s = new Session();
        s.id = hex32();
        s.serverRandom = hex32();
        s.clientRandom = hello.get("cr").getAsString();
        g.sessions.put(s.id, s);
        r.replyHeaders.put("Service-Number", s.serverRandom);
        JsonObject business = result(OK, "握手成功");
        business.addProperty("UUIDKEY", hex32());
        return seal(r, s, business);
    }

    private static Object business(StubServer server, StubServer.Request r, String service) throws Exception {
        Gateway g = of(server);
        String cookie = r.headers.get("cookie");
        String id = cookie == null ? "" : cookie.replaceFirst(".*JSESSIONID=([^;]*).*", "$1");
        Session s = g.sessions.get(id);
        if (s == null) {
            // no such session: the client learns it has timed out and must shake hands again
            r.replyHeaders.put("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
            r.replyHeaders.put("sessionState", "0");
            return "{\"pkgFlag\":0,\"errCode\":1,\"errMsg\":\"session timeout\"}".getBytes(StandardCharsets.UTF_8);
        }
        JsonObject in = open(g, s, r.body);
        JsonObject out;
        switch (service) {
            case "PECPCODQ": out = orderQuery(g, in); break;
            case "PECPVISQ": out = lastCard(g, s, in); break;
            case "PECPQRCI": out = cardInfo(g, s, in); break;
            case "PECPSYSQ": out = systemInfo(g); break;
            case "PECPOPAY": out = pay(g, s, in); break;
            case "PECPLOGF":
                g.logFlags.add(s.id);
                out = result(OK, "成功");
                break;
            case "BUGREPORT":
                g.bugReports.add(str(in, "REPORTTIME") + " " + str(in, "BUGREPORT"));
                out = result(OK, "成功");
                break;
            default: out = result("PECP0001", "不支持的交易");
        }
        return seal(r, s, out);
    }

    // ---- the services ----

    private static JsonObject result(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("RETCODE", code);
        o.addProperty("RETMSG", message);
        return o;
    }

    private static JsonObject refused(String respCode, String message) {
        JsonObject o = result(OK, message);
        o.addProperty("RESPCODE", respCode);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String mask(String accNo) {
        return accNo.substring(0, 4) + "*".repeat(accNo.length() - 8) + accNo.substring(accNo.length() - 4);
    }

    private static Order order(Gateway g, JsonObject in) {
        return g.orders.get(str(in, "MERID") + "/" + str(in, "ORDERNO"));
    }

    private static JsonObject orderQuery(Gateway g, JsonObject in) {
        Order order = order(g, in);
        if (order == null) return result("PECP0002", "订单不存在");
        JsonObject o = result(OK, "成功");
        o.addProperty("MERID", order.merId);
        o.addProperty("MERJNLNO", order.merJnlNo);
        o.addProperty("ORDERNO", order.orderNo);
        o.addProperty("MERSHORTNM", g.merchant.name);
        o.addProperty("ORDERAMT", order.amount);
        o.addProperty("ORDERBNF", g.merchant.beneficiary);
        o.addProperty("SUPPTCARDTYPE", g.merchant.supportCardType);
        o.addProperty("RISKLEVEL", g.merchant.riskLevel);
        o.addProperty("ARRIVALDATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        o.addProperty("ARRIVALTIME", "实时到账");
        o.addProperty("STT", order.status);
        return o;
    }

    /** The card saved at the last approved payment with this security token, masked; none gives an empty ACCNO. */
    private static JsonObject lastCard(Gateway g, Session s, JsonObject in) {
        Card card = g.saved.get(str(in, "SECURITY"));
        JsonObject o = result(OK, "成功");
        o.addProperty("ACCNO", card == null ? "" : mask(card.accNo));
        if (card != null) {
            s.lastCard = card;
            o.addProperty("BANKNAME", card.bank.bankName);
            o.addProperty("BANKNO", card.bank.bankNo);
            o.addProperty("CARDTYPE", card.bank.cardType);
            o.addProperty("MOBILE", card.mobile.substring(0, 3) + "****" + card.mobile.substring(7));
        }
        return o;
    }

    /** The card a request names: its number, or the masked number of the session's last card. */
    private static String cardNumber(Session s, JsonObject in) {
        if (in.has("ACCNO-encrypt")) {
            return s.lastCard != null && mask(s.lastCard.accNo).equals(str(in, "ACCNO-encrypt")) ? s.lastCard.accNo : null;
        }
        return str(in, "ACCNO");
    }

    private static Bank bank(Gateway g, String accNo) {
        if (accNo == null || !accNo.matches("[0-9]{16,19}")) return null;
        for (Bank b : g.banks) if (accNo.startsWith(b.bin)) return b;
        return null;
    }

    private static JsonObject cardInfo(Gateway g, Session s, JsonObject in) {
        String accNo = cardNumber(s, in);
        Bank bank = bank(g, accNo);
        if (bank == null) return result("PECP0101", "暂不支持该卡号");
        JsonObject o = result(OK, "成功");
        o.addProperty("ACCNO", mask(accNo));
        o.addProperty("CARDTYPE", bank.cardType);
        o.addProperty("BANKNO", bank.bankNo);
        o.addProperty("BANKNAME", bank.bankName);
        o.addProperty("UPFLAG", "1");
        o.addProperty("SIGNFLAG", "0");
        o.addProperty("CHECKFLAG", "0");
        o.addProperty("DAYTRANAMT", bank.dayLimit);
        o.addProperty("C2CDAYTRANAMT", bank.dayLimit);
        o.addProperty("BANKTYPE", bank.bankType);
        o.addProperty("BANKIMGNAME", bank.img);
        o.addProperty("IBSBANKNO", bank.bankNo);
        o.addProperty("ACCDAYSUMAMT", "0.00");
        return o;
    }

    private static JsonObject systemInfo(Gateway g) {
        JsonArray list = new JsonArray();
        for (Bank b : g.banks) {
            JsonObject item = new JsonObject();
            item.addProperty("BANKNAME", b.bankName);
            item.addProperty("SINGLELIMIT", b.singleLimit);
            item.addProperty("DAYLIMIT", b.dayLimit);
            list.add(item);
        }
        JsonObject o = result(OK, "成功");
        o.add("BANKLIST", list);
        return o;
    }

    private static JsonObject pay(Gateway g, Session s, JsonObject in) {
        Order order = order(g, in);
        if (order == null) return result("PECP0002", "订单不存在");
        if (!"0".equals(order.status)) return refused("PECP0003", "订单已支付");
        String accNo = cardNumber(s, in);
        Bank bank = bank(g, accNo);
        if (bank == null) return refused("PECP0101", "暂不支持该卡号");
        // Unlike a real card gateway, where the answer comes from the card's issuer, this stub
        // decides on this one flag alone. Before the approve route is called, every payment with a
        // recognised card is declined and its order is left at status "2". After that call, every
        // such payment is approved.
        if (!g.approve) {
            order.status = "2";
            return refused("PECP0051", "交易被拒绝");
        }
        String mobile = str(in, "MOBILE");
        if (mobile.contains("*") && s.lastCard != null && s.lastCard.accNo.equals(accNo)) mobile = s.lastCard.mobile;
        order.status = "1";
        Card card = new Card();
        card.accNo = accNo;
        card.mobile = mobile;
        card.bank = bank;
        String security = hex32();
        g.saved.put(security, card);
        JsonObject o = result(OK, "交易成功");
        o.addProperty("RESPCODE", OK);
        o.addProperty("SECURITY", security);
        return o;
    }
}
