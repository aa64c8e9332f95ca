// The backend replacement's transfer paths: moving money between the bank account bound to a
// user's exchange account and the exchange funds (both kept in Funds), the card-payment order of a
// transfer in paid by card, and the transfer history.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransferPaths {

    static double amount(StubServer.Request r) throws StubServer.Failure {
        String money = r.require("money", "请输入转账金额");
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            throw new StubServer.Failure("100010", "转账金额不正确");
        }
        if (!(amount > 0)) throw new StubServer.Failure("100010", "转账金额不正确");
        return Math.round(amount * 100) / 100.0;
    }

    static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The submit and arrival times of a transfer that is done at once. */
    static Map<String, Object> times(Funds.Transfer t) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stTime", t.createTime);
        data.put("otTime", t.createTime);
        return data;
    }

    static void register(StubServer server) {
        server.route("/api/gjs_account/doTransferIn", r -> {
            Funds.Account account = Funds.account(server, UserPaths.user(server, r.get("token")));
            Funds.checkFundsPwd(account, UserPaths.decrypt(server, r.require("fundsPwd", "请输入资金密码")));
            double amount = amount(r);
            if (amount > account.bank) throw new StubServer.Failure("300034", "银行账户余额不足");
            account.bank = cents(account.bank - amount);
            account.funds = cents(account.funds + amount);
            return times(Funds.record(server, account, amount, "1", "1"));
        });
        server.route("/api/gjs_account/doTransferOut", r -> {
            Funds.Account account = Funds.account(server, UserPaths.user(server, r.get("token")));
            Funds.checkFundsPwd(account, UserPaths.decrypt(server, r.require("fundsPwd", "请输入资金密码")));
            double amount = amount(r);
            if (amount > account.funds) throw new StubServer.Failure("300033", "转出金额超过可转出资金");
            account.funds = cents(account.funds - amount);
            account.bank = cents(account.bank + amount);
            return times(Funds.record(server, account, amount, "2", "1"));
        });
        // A transfer in paid by card: the card-payment order the app pays through the card-payment
        // module; the funds rise once the gateway approves the payment.
        server.route("/api/gjs_account/doCreateTransferInNo", r -> {
            Funds.Account account = Funds.account(server, UserPaths.user(server, r.get("token")));
            Funds.checkFundsPwd(account, r.require("fundsPwd", "请输入资金密码"));
            double amount = amount(r);
            CardPayPaths.Order order = CardPayPaths.createOrder(server, String.format("%.2f", amount));
            Funds.whenPaid(server, order, account, Funds.record(server, account, amount, "1", "2"), amount);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderno", order.orderNo);
            data.put("merid", order.merId);
            return data;
        });
        // The transfers between startDate and endDate (yyyyMMdd), newest first: today's apart in
        // todayData (with the first page), the earlier ones a page of limit at a time in items.
        server.route("/api/gjs_trade/queryTransferIntegrate", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            String start = r.get("startDate") == null ? "00000000" : r.get("startDate");
            String end = r.get("endDate") == null ? "99999999" : r.get("endDate");
            int limit = r.get("limit") == null ? 12 : Math.max(1, Integer.parseInt(r.get("limit")));
            int page = r.get("page") == null ? 1 : Math.max(1, Integer.parseInt(r.get("page")));
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            List<Funds.Transfer> todayData = new ArrayList<>();
            List<Funds.Transfer> earlier = new ArrayList<>();
            for (Funds.Transfer t : Funds.transfers(server, user.userId)) {
                String day = t.createTime.substring(0, 10).replace("-", "");
                if (day.compareTo(start) < 0 || day.compareTo(end) > 0) continue;
                (day.equals(today) ? todayData : earlier).add(t);
            }
            int from = Math.min((page - 1) * limit, earlier.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("currentPage", page);
            data.put("limit", limit);
            data.put("pages", (earlier.size() + limit - 1) / limit);
            data.put("totalCount", todayData.size() + earlier.size());
            data.put("startDate", start);
            data.put("endDate", end);
            data.put("userId", user.userId);
            data.put("todayData", page == 1 ? todayData : new ArrayList<>());
            data.put("items", earlier.subList(from, Math.min(from + limit, earlier.size())));
            return data;
        });
    }
}
