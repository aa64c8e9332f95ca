// The backend replacement's exchange accounts and their opening: a user applies with real name and
// ID number, uploads the ID card, and the exchange checks it (the /__stub/audit path stands in for
// its back office); then a bank card is bound (with a code sent to the bank mobile), signed and
// changed. Seeded from data/account.json (exchangeAccounts). The trade login of each user is kept
// here too, for the paths that need it.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class OpenAccountPaths {

    /** The only exchange the app opens accounts at. */
    static final String EXCHANGE = "SJS";
    /** The bank whose signing is done online (the others sign at the bank). */
    static final String ONLINE_SIGN_BANK = "212";

    /**
     * An account at the exchange, bound to an app user (userId) or not yet. uploadStatus: 0 the ID
     * card is to be uploaded, 1 and 2 it is being checked, 3 it was refused, 4 the account is open.
     */
    public static class ExchangeAccount {
        public String userId;
        public String traderId;
        public String realName;
        public String idcard;
        public String bankId;
        public String bankName;
        public String bankCard;
        public String bankMobile;
        public int isSign;
        public int isSignAgreement;
        public int userStatus;
        public int uploadStatus;
        String saltKey;
        String cardPositive;
        String cardObverse;
        String tradePwdSalt;
        String tradePwdHash;
    }

    static class Exchange {
        List<ExchangeAccount> exchangeAccounts;
        transient Set<String> loggedIn;
    }

    static Exchange exchange(StubServer server) {
        return server.state.part(Exchange.class, () -> {
            Exchange e = StubServer.seed("account.json", Exchange.class);
            e.loggedIn = new HashSet<>();
            return e;
        });
    }

    /** The exchange account bound to the user, or null. */
    public static ExchangeAccount of(StubServer server, UserPaths.User user) {
        for (ExchangeAccount a : exchange(server).exchangeAccounts) if (user.userId.equals(a.userId)) return a;
        return null;
    }

    /** Whether the user is logged in to the exchange account. */
    public static boolean tradeLoggedIn(StubServer server, UserPaths.User user) {
        return exchange(server).loggedIn.contains(user.userId);
    }

    static ExchangeAccount required(StubServer server, UserPaths.User user) throws StubServer.Failure {
        ExchangeAccount account = of(server, user);
        if (account == null) throw new StubServer.Failure("300003", "交易所未开户");
        return account;
    }

    static ExchangeAccount byTraderId(StubServer server, String traderId) throws StubServer.Failure {
        for (ExchangeAccount a : exchange(server).exchangeAccounts) if (a.traderId.equals(traderId)) return a;
        throw new StubServer.Failure("300003", "交易所未开户");
    }

    /** Refuses an account whose opening is not done, as the app's login expects. */
    static void checkOpened(ExchangeAccount account) throws StubServer.Failure {
        if (account.uploadStatus == 0 || account.uploadStatus == 3) {
            throw new StubServer.Failure("300023", "账号已被冻结，需要重新上传身份证");
        }
        if (account.uploadStatus != 4) throw new StubServer.Failure("300024", "上金所证件待审核");
    }

    static void checkTradePwd(ExchangeAccount account, String password) throws Exception {
        if (!account.tradePwdHash.equals(UserPaths.hash(account.tradePwdSalt, password))) {
            throw new StubServer.Failure("300025", "交易密码不正确");
        }
    }

    static void setTradePwd(ExchangeAccount account, String password) throws Exception {
        account.tradePwdSalt = salt();
        account.tradePwdHash = UserPaths.hash(account.tradePwdSalt, password);
    }

    static void setFundsPwd(Funds.Account funds, String password) throws Exception {
        funds.fundsPwdSalt = salt();
        funds.fundsPwdHash = UserPaths.hash(funds.fundsPwdSalt, password);
    }

    static String salt() {
        return Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 6);
    }

    /** The account as the app reads it (GJSAccountEntity). */
    static Map<String, Object> info(ExchangeAccount a) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("traderId", a.traderId);
        info.put("realName", a.realName);
        info.put("bankId", a.bankId);
        info.put("bankName", a.bankName);
        // the card's last four digits, which the transfer-out screen shows as its tail number
        info.put("bankCard", a.bankCard == null || a.bankCard.length() < 4 ? a.bankCard : a.bankCard.substring(a.bankCard.length() - 4));
        info.put("bankCardHide", hide(a.bankCard));
        info.put("saltKey", a.saltKey);
        info.put("isSign", a.isSign);
        info.put("isSignAgreement", a.isSignAgreement);
        info.put("userStatus", a.userStatus);
        info.put("uploadStatus", a.uploadStatus);
        return info;
    }

    static String hide(String card) {
        if (card == null || card.length() < 8) return card;
        return card.substring(0, 4) + " **** **** " + card.substring(card.length() - 4);
    }

    /** An 18-character resident ID number: a real birth date and the right check character. */
    static boolean validId(String id) {
        if (id == null || !id.matches("[1-9]\\d{16}[\\dX]")) return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }

    static void checkExchange(StubServer.Request r) throws StubServer.Failure {
        if (!EXCHANGE.equals(r.get("exchange"))) throw new StubServer.Failure("300002", "交易所不存在");
    }

    /** The ID card pictures of the request, which the user must have uploaded. */
    static void takeIdCard(StubServer server, StubServer.Request r, UserPaths.User user, ExchangeAccount account) throws StubServer.Failure {
        String front = r.require("cardPositive", "请上传身份证正面照片");
        String back = r.require("cardObverse", "请上传身份证反面照片");
        if (!AccountPaths.uploadedBy(server, front, user) || !AccountPaths.uploadedBy(server, back, user)) {
            throw new StubServer.Failure("300011", "身份证照片不存在");
        }
        account.cardPositive = front;
        account.cardObverse = back;
        account.uploadStatus = 1;
    }

    static void register(StubServer server) {
        server.route("/api/gjs_account/queryOpenLimit", r -> {
            if (!EXCHANGE.equals(r.get("exchange"))) throw new StubServer.Failure("300031", "暂不能开户");
            return null;
        });
        // The account is made at once, its ID card still to be uploaded. Its first trade and funds
        // passwords are the six digits of the holder's birth date (yyMMdd).
        server.route("/api/gjs_account/doOpenAccountSJS", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            checkExchange(r);
            if (of(server, user) != null) throw new StubServer.Failure("300012", "已开通交易所账户");
            String name = r.require("realName", "请输入真实姓名");
            String id = r.require("idCard", "请输入身份证号码").toUpperCase(Locale.US);
            if (!name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]")) {
                throw new StubServer.Failure("300006", "开户失败：姓名不正确");
            }
            if (!validId(id)) throw new StubServer.Failure("300006", "开户失败：身份证号码不正确");
            if ((user.userName != null && !user.userName.isEmpty() && !user.userName.equals(name))
                    || (user.idcard != null && !user.idcard.isEmpty() && !user.idcard.equals(id))) {
                throw new StubServer.Failure("300006", "开户失败：须为本人开户");
            }
            for (ExchangeAccount a : exchange(server).exchangeAccounts) {
                if (id.equals(a.idcard)) throw new StubServer.Failure("300006", "开户失败：该身份证已开户");
            }
            ExchangeAccount account = new ExchangeAccount();
            account.userId = user.userId;
            account.traderId = "88000" + user.userId;
            account.realName = name;
            account.idcard = id;
            account.bankId = "";
            account.bankName = "";
            account.bankCard = "";
            account.userStatus = 1;
            account.saltKey = Long.toHexString(Double.doubleToLongBits(Math.random()));
            setTradePwd(account, id.substring(8, 14));
            exchange(server).exchangeAccounts.add(account);
            user.userName = name;
            user.idcard = id;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("traderId", account.traderId);
            return data;
        });
        server.route("/api/gjs_account/doUploadCard", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            checkExchange(r);
            ExchangeAccount account = required(server, user);
            if (account.uploadStatus != 0) throw new StubServer.Failure("300013", "身份证已上传");
            takeIdCard(server, r, user, account);
            return null;
        });
        server.route("/api/gjs_account/doReUploadCard", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            checkExchange(r);
            ExchangeAccount account = required(server, user);
            if (account.uploadStatus != 0 && account.uploadStatus != 3) {
                throw new StubServer.Failure("300013", "身份证无需重新上传");
            }
            takeIdCard(server, r, user, account);
            return null;
        });
        // The exchange's check of an uploaded ID card: pass=1 opens the account, anything else
        // refuses the card. An account opened gets its exchange funds, kept in Funds.
        server.route("/__stub/audit", r -> {
            UserPaths.User user = UserPaths.of(server).byMobile(r.require("mobile", "请输入手机号"));
            if (user == null) throw new StubServer.Failure("100002", "云帆账户不存在");
            ExchangeAccount account = required(server, user);
            if (account.uploadStatus != 1 && account.uploadStatus != 2) {
                throw new StubServer.Failure("300014", "没有待审核的身份证");
            }
            account.uploadStatus = "1".equals(r.get("pass")) ? 4 : 3;
            if (account.uploadStatus == 4) {
                boolean hasFunds = false;
                for (Funds.Account f : Funds.of(server).accounts) hasFunds |= f.userId.equals(user.userId);
                if (!hasFunds) {
                    Funds.Account funds = new Funds.Account();
                    funds.userId = user.userId;
                    setFundsPwd(funds, account.idcard.substring(8, 14));
                    Funds.of(server).accounts.add(funds);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uploadStatus", account.uploadStatus);
            return data;
        });
        server.route("/api/gjs_account/queryExchangeBank", r -> {
            checkExchange(r);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", AccountPaths.of(server).banks);
            return data;
        });
        // Binds the bank card: the first call (smsCode "######") sends a code to the bank mobile,
        // the second binds the card with that code.
        server.route("/api/gjs_account/doChangeBankSJS", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            checkExchange(r);
            ExchangeAccount account = required(server, user);
            checkOpened(account);
            String name = r.get("realName");
            if (name != null && !name.isEmpty() && !name.equals(account.realName)) {
                throw new StubServer.Failure("300015", "开户名须为本人");
            }
            AccountPaths.Bank bank = AccountPaths.of(server).bank(r.require("openBankCode", "请选择开户银行"));
            String card = r.require("bankCard", "请输入银行卡号");
            if (!card.matches("\\d{16,19}")) throw new StubServer.Failure("300016", "银行卡号不正确");
            String mobile = r.require("bankMobile", "请输入银行预留手机号");
            String code = r.require("smsCode", "请输入验证码");
            if ("######".equals(code)) {
                UserPaths.sendCode(server, mobile);
                return null;
            }
            UserPaths.useCode(server, mobile, code);
            account.bankId = bank.openBankCode;
            account.bankName = bank.bankName;
            account.bankCard = card;
            account.bankMobile = mobile;
            return null;
        });
        // Signs the bound card with the exchange, which only the online-signing bank does here;
        // "13" is the answer the app takes for a missing exchange login.
        server.route("/api/gjs_account/doBankSign", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            checkExchange(r);
            ExchangeAccount account = required(server, user);
            if (!tradeLoggedIn(server, user)) throw new StubServer.Failure("13", "交易所未登录");
            if (account.bankCard == null || account.bankCard.isEmpty()) {
                throw new StubServer.Failure("300046", "上金所需要绑定银行卡");
            }
            if (!ONLINE_SIGN_BANK.equals(account.bankId)) throw new StubServer.Failure("300047", "请到银行网点办理签约");
            account.isSign = 1;
            return null;
        });
        // A changed card is signed again.
        server.route("/api/gjs_account/doChangeBankCard", r -> {
            UserPaths.User user = UserPaths.user(server, r.get("token"));
            checkExchange(r);
            ExchangeAccount account = required(server, user);
            checkOpened(account);
            AccountPaths.Bank bank = AccountPaths.of(server).bank(r.require("openBankCode", "请选择开户银行"));
            String card = r.require("bankCard", "请输入银行卡号");
            if (!card.matches("\\d{16,19}")) throw new StubServer.Failure("300016", "银行卡号不正确");
            if (card.equals(account.bankCard)) throw new StubServer.Failure("300017", "新卡号与原卡号相同");
            account.bankId = bank.openBankCode;
            account.bankName = bank.bankName;
            account.bankCard = card;
            account.isSign = 0;
            return null;
        });
    }
}
