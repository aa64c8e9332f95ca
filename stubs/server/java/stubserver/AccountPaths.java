// The backend replacement's account paths: the user's pictures (avatar and ID card uploads) and
// profile, messages, push tags, the wallet of red packets (its cash, bound card, withdrawals and
// their details) and the exchange account's login and passwords. Per-user state, seeded from
// data/account.json; the exchange accounts themselves are OpenAccountPaths'.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountPaths {

    /** A message pushed to a user; pushType 10, 12 or 13. */
    static class Message {
        String pushType;
        String typeStr;
        String pushMsgDigest;
        long createDatetime;
        boolean read;
    }

    /** A red packet of a user: status 0 not received, 1 received. */
    static class RedPacket {
        String redPacketId;
        String name;
        double amount;
        String createTime;
        int status;
    }

    /** The bank card bound to a user's wallet. */
    static class WalletCard {
        String userName;
        String bankName;
        String bankCode;
        String cardNo;
        String province;
        String city;
        String bankBranchName;
    }

    /** One entry of a wallet's details: a received red packet (money in) or a withdrawal (out). */
    static class Detail {
        String detailName;
        double changeAmount;
        String status;
        String createTime;
    }

    /** A user's part of this state. */
    static class Account {
        String userId;
        List<Message> messages = new ArrayList<>();
        List<RedPacket> redPackets = new ArrayList<>();
        double cashAmount;
        WalletCard card;
        List<Detail> details = new ArrayList<>();
        Map<String, Integer> pushTags = new LinkedHashMap<>();
    }

    /** A bank the wallet and the exchange bind cards of. */
    static class Bank {
        String bankName;
        String bankCode;
        String openBankCode;
        String bankNo;
        String img;
    }

    /** An uploaded picture, served under /upload/ by its name. */
    static class Upload {
        String userId;
        byte[] bytes;
    }

    static class Accounts {
        List<Account> accounts;
        List<Bank> banks;
        transient Map<String, Upload> uploads;
        int nextId = 1;

        Account of(String userId) {
            for (Account a : accounts) if (a.userId.equals(userId)) return a;
            Account a = new Account();
            a.userId = userId;
            a.pushTags.put("HQ_REMIND", 1);
            accounts.add(a);
            return a;
        }

        Bank bank(String code) throws StubServer.Failure {
            for (Bank b : banks) if (b.bankCode.equals(code) || b.openBankCode.equals(code)) return b;
            throw new StubServer.Failure("300005", "银行编号不存在");
        }
    }

    static Accounts of(StubServer server) {
        return server.state.part(Accounts.class, () -> {
            Accounts a = StubServer.seed("account.json", Accounts.class);
            a.uploads = new HashMap<>();
            return a;
        });
    }

    static Account account(StubServer server, UserPaths.User user) {
        return of(server).of(user.userId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Keeps an uploaded picture of the user; its path (under the server) is the answer. */
    static String upload(StubServer server, StubServer.Request r, String kind) throws StubServer.Failure {
        UserPaths.User user = UserPaths.user(server, r.get("token"));
        byte[] bytes = r.files.get("file");
        if (bytes == null || bytes.length == 0) throw new StubServer.Failure("100010", "请选择图片");
        Accounts accounts = of(server);
        String name = kind + "_" + user.userId + "_" + accounts.nextId++ + ".jpg";
        Upload upload = new Upload();
        upload.userId = user.userId;
        upload.bytes = bytes;
        accounts.uploads.put(name, upload);
        String path = "/upload/" + name;
        server.route(path, q -> {
            Upload kept = of(server).uploads.get(name);
            if (kept == null) throw new StubServer.Failure("404", "图片不存在");
            return kept.bytes;
        });
        return path;
    }

    /** Whether the path names a picture the user uploaded. */
    static boolean uploadedBy(StubServer server, String path, UserPaths.User user) {
        if (path == null || !path.startsWith("/upload/")) return false;
        Upload upload = of(server).uploads.get(path.substring("/upload/".length()));
        return upload != null && upload.userId.equals(user.userId);
    }

    static List<String> pushTypes(StubServer.Request r) {
        List<String> types = new ArrayList<>();
        if (r.get("pushTypes") != null) {
            for (String t : r.get("pushTypes").split(",")) if (!t.trim().isEmpty()) types.add(t.trim());
        }
        return types;
    }

    /** One page ("page" from 1, "limit" rows) of a list, with the count of pages. */
    static <T> Map<String, Object> page(List<T> all, StubServer.Request r, String listKey) {
        int limit = r.get("limit") == null ? 12 : Math.max(1, Integer.parseInt(r.get("limit")));
        int page = r.get("page") == null ? 1 : Math.max(1, Integer.parseInt(r.get("page")));
        int from = Math.min(all.size(), (page - 1) * limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(listKey, new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
        data.put("pages", (all.size() + limit - 1) / limit);
        return data;
    }

    static double amount(String text) throws StubServer.Failure {
        try {
            double amount = Double.parseDouble(text);
            if (amount > 0) return cents(amount);
        } catch (NumberFormatException | NullPointerException e) {
            // refused below
        }
        throw new StubServer.Failure("100010", "提现金额不正确");
    }

    static Map<String, Object> walletCard(WalletCard card) {
        if (card == null) return null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userName", card.userName);
        data.put("bankName", card.bankName);
        data.put("bankBranchName", card.bankBranchName);
        data.put("cardNo", card.cardNo);
        data.put("province", card.province);
        data.put("city", card.city);
        return data;
    }

    /** The card the form gives; the holder must be the user when the user's real name is known. */
    static WalletCard card(StubServer server, StubServer.Request r, UserPaths.User user) throws StubServer.Failure {
        WalletCard card = new WalletCard();
        card.userName = r.require("userName", "请输入持卡人姓名");
        if (user.userName != null && !user.userName.isEmpty() && !user.userName.equals(card.userName)) {
            throw new StubServer.Failure("400003", "持卡人须为本人");
        }
        Bank bank = of(server).bank(r.require("bankCode", "请选择银行"));
        card.bankName = bank.bankName;
        card.bankCode = bank.bankCode;
        card.cardNo = r.require("cardNo", "请输入银行卡号");
        if (!card.cardNo.matches("\\d{16,19}")) throw new StubServer.Failure("400004", "银行卡号不正确");
        card.province = r.require("province", "请填写开户省份");
        card.city = r.require("city", "请填写开户城市");
        card.bankBranchName = r.get("bankBranchName") == null ? "" : r.get("bankBranchName").trim();
        return card;
    }

    /** The password the app sent encrypted, which must be six digits. */
    static String newPassword(StubServer server, StubServer.Request r) throws Exception {
        String password = UserPaths.decrypt(server, r.require("newPwd", "请输入新密码"));
        if (!password.matches("\\d{6}")) throw new StubServer.Failure("300026", "密码须为6位数字");
        return password;
    }

    static void register(StubServer server) {
        // pictures and profile
        server.route("/api/gjs_data/uploadCardIMG", r -> upload(server, r, r.get("type") == null ? "card" : r.get("type")));
        server.route("/api/gjs_data/uploadIMG", r -> upload(server, r, "idcard"));
        server.route("/api/user/doModifyBaseInfo", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            String nickName = r.get("nickName");
            String avatarUrl = r.get("avatarUrl");
            if (nickName == null && avatarUrl == null) throw new StubServer.Failure("100010", "没有要修改的资料");
            if (nickName != null && nickName.trim().isEmpty()) throw new StubServer.Failure("100010", "昵称不能为空");
            if (avatarUrl != null && !uploadedBy(server, avatarUrl, user)) {
                throw new StubServer.Failure("100010", "头像图片不存在");
            }
            if (nickName != null) user.nickName = nickName.trim();
            if (avatarUrl != null) user.avatarPic = avatarUrl;
            return null;
        });

        // messages
        server.route("/api/content/get_not_read_num", r -> {
            List<String> types = pushTypes(r);
            int count = 0;
            for (Message m : account(server, UserPaths.user(server, r.get("token"))).messages) {
                if (!m.read && (types.isEmpty() || types.contains(m.pushType))) count++;
            }
            return count;
        });
        server.route("/api/content/message_list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Message m : account(server, UserPaths.user(server, r.get("token"))).messages) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("pushType", m.pushType);
                item.put("typeStr", m.typeStr);
                item.put("pushMsgDigest", m.pushMsgDigest);
                item.put("createDatetime", m.createDatetime);
                item.put("read", m.read);
                list.add(item);
            }
            list.sort((a, b) -> Long.compare((Long) b.get("createDatetime"), (Long) a.get("createDatetime")));
            return page(list, r, "items");
        });
        server.route("/api/content/msg_read_all", r -> {
            for (Message m : account(server, UserPaths.user(server, r.get("token"))).messages) m.read = true;
            return null;
        });

        // push tags of the user's device
        server.route("/api/app/user_tags", r -> {
            UserPaths.User user = UserPaths.of(server).byId(r.require("userId", "缺少用户编号"));
            if (user == null) throw new StubServer.Failure("100002", "云帆账户不存在");
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map.Entry<String, Integer> tag : account(server, user).pushTags.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("tagName", tag.getKey());
                item.put("handleStatus", 3);
                item.put("status", tag.getValue());
                result.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", result);
            return data;
        });
        server.route("/api/app/bingding_tags", r -> {
            UserPaths.User user = UserPaths.of(server).byId(r.require("userId", "缺少用户编号"));
            if (user == null) throw new StubServer.Failure("100002", "云帆账户不存在");
            String tag = r.require("tagName", "缺少推送标签");
            String status = r.require("status", "缺少推送状态");
            if (!status.equals("0") && !status.equals("1")) throw new StubServer.Failure("100010", "推送状态不正确");
            account(server, user).pushTags.put(tag, Integer.parseInt(status));
            return null;
        });

        // the wallet: red packets, cash, bound card and withdrawals
        server.route("/wallet/api/account/redPacketList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (RedPacket p : account(server, UserPaths.user(server, r.get("token"))).redPackets) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("redPacketId", p.redPacketId);
                item.put("name", p.name + " " + String.format("%.2f", p.amount) + "元");
                item.put("createTime", p.createTime);
                item.put("status", p.status);
                item.put("statusShow", p.status == 0 ? "未领取" : "已领取");
                list.add(item);
            }
            return list;
        });
        server.route("/wallet/api/account/getRedPacket", r -> {
            Account account = account(server, UserPaths.user(server, r.get("token")));
            String id = r.require("redPacketId", "请选择红包");
            for (RedPacket p : account.redPackets) {
                if (!p.redPacketId.equals(id)) continue;
                if (p.status != 0) throw new StubServer.Failure("400001", "红包已领取");
                p.status = 1;
                account.cashAmount = cents(account.cashAmount + p.amount);
                Detail d = new Detail();
                d.detailName = "领取" + p.name;
                d.changeAmount = p.amount;
                d.status = "已到账";
                d.createTime = now();
                account.details.add(0, d);
                return true;
            }
            throw new StubServer.Failure("400002", "红包不存在");
        });
        server.route("/wallet/api/account/assetAccount", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cashAmount", account(server, UserPaths.user(server, r.get("token"))).cashAmount);
            return data;
        });
        server.route("/wallet/api/account/getBankList", r -> {
            UserPaths.user(server, r.get("token"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", of(server).banks);
            return data;
        });
        server.route("/wallet/api/account/getBindCardInfo", r ->
                walletCard(account(server, UserPaths.user(server, r.get("token"))).card));
        server.route("/wallet/api/account/bindCard", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            Account account = account(server, user);
            if (account.card != null) throw new StubServer.Failure("400005", "已绑定银行卡，请更换银行卡");
            account.card = card(server, r, user);
            return true;
        });
        server.route("/wallet/api/account/changeBindCard", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            Account account = account(server, user);
            if (account.card == null) throw new StubServer.Failure("400006", "尚未绑定银行卡");
            account.card = card(server, r, user);
            return true;
        });
        server.route("/wallet/api/account/postWithdrawMessage", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            if (!user.mobile.equals(r.get("mobile"))) throw new StubServer.Failure("100004", "手机号码不正确");
            if (account(server, user).card == null) throw new StubServer.Failure("400006", "尚未绑定银行卡");
            UserPaths.sendCode(server, user.mobile);
            return true;
        });
        // The code sent to the user's mobile stands for the user here: the app sends no token.
        server.route("/wallet/api/account/applyWithdraw", r -> {
            String mobile = r.require("mobile", "请输入手机号");
            UserPaths.User user = UserPaths.of(server).byMobile(mobile);
            if (user == null) throw new StubServer.Failure("100002", "云帆账户不存在");
            Account account = account(server, user);
            double amount = amount(r.get("amount"));
            if (account.card == null) throw new StubServer.Failure("400006", "尚未绑定银行卡");
            if (amount > account.cashAmount) throw new StubServer.Failure("400007", "提现金额超过可提现余额");
            UserPaths.useCode(server, mobile, r.get("veriCode"));
            account.cashAmount = cents(account.cashAmount - amount);
            Detail d = new Detail();
            d.detailName = "提现至" + account.card.bankName + account.card.cardNo.substring(account.card.cardNo.length() - 4);
            d.changeAmount = -amount;
            d.status = "处理中";
            d.createTime = now();
            account.details.add(0, d);
            return true;
        });
        server.route("/wallet/api/mobile/finance/financeDetails", r ->
                page(account(server, UserPaths.user(server, r.get("token"))).details, r, "dataList"));

        // the exchange account: login, logout, its info, and its trade and funds passwords
        server.route("/api/gjs_account/doBindAccountSJS", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            OpenAccountPaths.ExchangeAccount account = OpenAccountPaths.byTraderId(server, r.require("traderId", "请输入交易账号"));
            if (account.userId != null && !account.userId.equals(user.userId)) {
                throw new StubServer.Failure("300009", "该交易账号已绑定其他用户");
            }
            if (OpenAccountPaths.of(server, user) != null && OpenAccountPaths.of(server, user) != account) {
                throw new StubServer.Failure("300010", "已绑定交易所账户");
            }
            OpenAccountPaths.checkTradePwd(account, UserPaths.decrypt(server, r.require("tradePwd", "请输入交易密码")));
            account.userId = user.userId;
            OpenAccountPaths.exchange(server).loggedIn.add(user.userId);
            return null;
        });
        server.route("/api/gjs_trade/doTradeLogin", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            OpenAccountPaths.ExchangeAccount account = OpenAccountPaths.required(server, user);
            OpenAccountPaths.checkOpened(account);
            OpenAccountPaths.checkTradePwd(account, UserPaths.decrypt(server, r.require("tradePwd", "请输入交易密码")));
            if ("1".equals(r.get("isSign"))) account.isSignAgreement = 1;
            OpenAccountPaths.exchange(server).loggedIn.add(user.userId);
            // an account with no bank card yet is told to bind one
            if (account.bankCard == null || account.bankCard.isEmpty()) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("result", 300046);
                return data;
            }
            return null;
        });
        server.route("/api/gjs_trade/doTradeLogOut", r -> {
            OpenAccountPaths.exchange(server).loggedIn.remove(UserPaths.user(server, r.get("token")).userId);
            return null;
        });
        server.route("/api/gjs_account/queryGJSAccount", r -> {
            OpenAccountPaths.ExchangeAccount account = OpenAccountPaths.of(server, UserPaths.user(server, r.get("token")));
            Map<String, Object> info = account == null ? null : OpenAccountPaths.info(account);
            Map<String, Object> data = new LinkedHashMap<>();
            // The same account of the user's exchange, under the name each app variant reads.
            data.put("NJS", info);
            data.put("SJS", info);
            return data;
        });
        server.route("/api/gjs_account/doModifyTradePwd", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            OpenAccountPaths.ExchangeAccount account = OpenAccountPaths.required(server, user);
            OpenAccountPaths.checkTradePwd(account, UserPaths.decrypt(server, r.require("oldPwd", "请输入原密码")));
            OpenAccountPaths.setTradePwd(account, newPassword(server, r));
            OpenAccountPaths.exchange(server).loggedIn.remove(user.userId);
            return null;
        });
        server.route("/api/gjs_account/doModifyFundsPwd", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            Funds.Account funds = Funds.account(server, user);
            Funds.checkFundsPwd(funds, UserPaths.decrypt(server, r.require("oldPwd", "请输入原密码")));
            OpenAccountPaths.setFundsPwd(funds, newPassword(server, r));
            return null;
        });
        server.route("/api/user/resetgjscode", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            if (!user.mobile.equals(r.get("mobile"))) throw new StubServer.Failure("100004", "手机号码不正确");
            OpenAccountPaths.required(server, user);
            UserPaths.sendCode(server, user.mobile);
            return null;
        });
        server.route("/api/gjs_account/doResetTradePwd", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            OpenAccountPaths.ExchangeAccount account = OpenAccountPaths.required(server, user);
            String password = newPassword(server, r);
            UserPaths.useCode(server, user.mobile, r.get("smsCode"));
            OpenAccountPaths.setTradePwd(account, password);
            OpenAccountPaths.exchange(server).loggedIn.remove(user.userId);
            return null;
        });
        server.route("/api/gjs_account/doResetFundsPwd", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            Funds.Account funds = Funds.account(server, user);
            String password = newPassword(server, r);
            UserPaths.useCode(server, user.mobile, r.get("smsCode"));
            OpenAccountPaths.setFundsPwd(funds, password);
            return null;
        });
    }
}
