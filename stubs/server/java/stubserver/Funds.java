// The backend replacement's money of the exchange accounts, kept in one place for every area that
// moves it: per user, the exchange funds free to use, the balance of the bound bank account, the
// funds password, and the transfers between the two. Seeded from data/funds.json. The transfer
// paths move money between bank and funds; the trade paths take margin out of the funds and put it
// back. A transfer in paid by card waits for the card-payment stand-in: it completes (the funds
// rise) once the gateway has approved the payment of its order, and fails once it has declined it.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Funds {

    public static class Account {
        public String userId;
        /** The exchange money free to use: what can be traded with or transferred out. */
        public double funds;
        /** The balance of the bank account bound to the exchange account. */
        public double bank;
        String fundsPwdSalt;
        String fundsPwdHash;
    }

    /** One transfer: accessWay "1" in, "2" out; state "0" failed, "1" done, "2" in progress. */
    public static class Transfer {
        String userId;
        public String createTime;
        public String amount;
        public String accessWay;
        public String state;
    }

    /** A transfer in paid by card, waiting for the gateway to approve the payment of its order. */
    static class CardTransfer {
        CardPayPaths.Order order;
        Account account;
        Transfer transfer;
        double amount;
    }

    List<Account> accounts;
    List<Transfer> transfers;
    transient List<CardTransfer> waiting;

    /** The funds of the server's state, with the card transfers the gateway has answered settled. */
    public static Funds of(StubServer server) {
        Funds funds = server.state.part(Funds.class, () -> {
            Funds f = StubServer.seed("funds.json", Funds.class);
            f.waiting = new ArrayList<>();
            return f;
        });
        funds.settle();
        return funds;
    }

    private void settle() {
        for (CardTransfer t : new ArrayList<>(waiting)) {
            if ("1".equals(t.order.status)) {
                t.account.funds += t.amount;
                t.transfer.state = "1";
                waiting.remove(t);
            } else if ("2".equals(t.order.status)) {
                t.transfer.state = "0";
                waiting.remove(t);
            }
        }
    }

    /** The exchange account of the user; refused when the user has opened none. */
    public static Account account(StubServer server, UserPaths.User user) throws StubServer.Failure {
        for (Account a : of(server).accounts) if (a.userId.equals(user.userId)) return a;
        throw new StubServer.Failure("300003", "交易所未开户");
    }

    static void checkFundsPwd(Account account, String password) throws Exception {
        if (!account.fundsPwdHash.equals(UserPaths.hash(account.fundsPwdSalt, password))) {
            throw new StubServer.Failure("300030", "资金密码不正确");
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Records a transfer of the account's user, newest last. */
    static Transfer record(StubServer server, Account account, double amount, String accessWay, String state) {
        Transfer t = new Transfer();
        t.userId = account.userId;
        t.createTime = now();
        t.amount = String.format("%.2f", amount);
        t.accessWay = accessWay;
        t.state = state;
        of(server).transfers.add(t);
        return t;
    }

    /** Waits for the gateway's answer on the order: approved, the amount goes into the funds. */
    static void whenPaid(StubServer server, CardPayPaths.Order order, Account account, Transfer transfer, double amount) {
        CardTransfer t = new CardTransfer();
        t.order = order;
        t.account = account;
        t.transfer = transfer;
        t.amount = amount;
        of(server).waiting.add(t);
    }

    /** The user's transfers, newest first. */
    static List<Transfer> transfers(StubServer server, String userId) {
        List<Transfer> list = new ArrayList<>();
        for (Transfer t : of(server).transfers) if (t.userId.equals(userId)) list.add(0, t);
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return list;
    }
}
