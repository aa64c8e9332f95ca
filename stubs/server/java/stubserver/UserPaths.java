// The backend replacement's user paths: who a token belongs to, the user's info and the actions
// the app reports. Users log in with salted password hashes kept in data/users.json.
package stubserver;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserPaths {

    public static class User {
        public String userId;
        public String mobile;
        public String userName;
        public String nickName;
        public String idcard;
        public String avatarPic;
        public String isTrust;
        public String salt;
        public String passwordHash;
    }

    static class Users {
        List<User> users;
        Map<String, String> sessions;
        String privateKey;
        final List<String> actions = new ArrayList<>();
        /** The last SMS code sent to each mobile, as the phone would receive it. */
        final Map<String, String> smsCodes = new HashMap<>();
        int nextId = 20001;
        int nextToken = 1;

        User byMobile(String mobile) {
            for (User u : users) if (u.mobile.equals(mobile)) return u;
            return null;
        }

        User byId(String userId) {
            for (User u : users) if (u.userId.equals(userId)) return u;
            return null;
        }
    }

    public static Users of(StubServer server) {
        return server.state.part(Users.class, () -> StubServer.seed("users.json", Users.class));
    }

    /** The user the token was given to; refused as not logged in otherwise. */
    public static User user(StubServer server, String token) throws StubServer.Failure {
        Users users = of(server);
        String userId = token == null ? null : users.sessions.get(token);
        if (userId == null) throw new StubServer.Failure("100001", "云帆账户未登录");
        return users.byId(userId);
    }

    /** The user of the token, or null when there is none or it is unknown. */
    public static User optionalUser(StubServer server, String token) {
        String userId = token == null ? null : of(server).sessions.get(token);
        return userId == null ? null : of(server).byId(userId);
    }

    /** Decrypts a password the app encrypted with the backend's public key. */
    static String decrypt(StubServer server, String encrypted) throws Exception {
        java.security.PrivateKey key = java.security.KeyFactory.getInstance("RSA").generatePrivate(
                new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(of(server).privateKey)));
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(encrypted)), "UTF-8");
    }

    static void setPassword(User user, String password) throws Exception {
        user.salt = Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 6);
        user.passwordHash = hash(user.salt, password);
    }

    static boolean checkPassword(User user, String password) throws Exception {
        return user.passwordHash.equals(hash(user.salt, password));
    }

    /** Sends a new six-digit code to the mobile. */
    static void sendCode(StubServer server, String mobile) throws StubServer.Failure {
        if (!mobile.matches("1[0-9]{10}")) throw new StubServer.Failure("100004", "手机号码格式错误");
        of(server).smsCodes.put(mobile, String.format("%06d", (int) (Math.random() * 1000000)));
    }

    /** Checks the code last sent to the mobile; a code is good once. */
    static void useCode(StubServer server, String mobile, String code) throws StubServer.Failure {
        String sent = of(server).smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw new StubServer.Failure("100006", "验证码错误");
        of(server).smsCodes.remove(mobile);
    }

    static String hash(String salt, String password) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static void register(StubServer server) {
        server.route("/api/user/loginSalt", r -> {
            Users users = of(server);
            User u = users.byMobile(r.require("mobile", "请输入手机号"));
            if (u == null) throw new StubServer.Failure("100002", "云帆账户不存在");
            if (!checkPassword(u, decrypt(server, r.require("login_pwd", "请输入密码")))) {
                throw new StubServer.Failure("100007", "登录密码错误");
            }
            String token = "token-" + u.userId + "-" + users.nextToken++;
            users.sessions.put(token, u.userId);
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("token", token);
            login.put("saltKey", u.salt);
            return login;
        });
        server.route("/api/user/registercode", r -> {
            String mobile = r.require("mobile", "请输入手机号");
            if (of(server).byMobile(mobile) != null) throw new StubServer.Failure("100008", "该手机号已注册");
            sendCode(server, mobile);
            return null;
        });
        server.route("/api/user/check_sms_code", r -> {
            String mobile = r.require("mobile", "请输入手机号");
            String sent = of(server).smsCodes.get(mobile);
            if (sent == null || !sent.equals(r.get("smsCheckCode"))) throw new StubServer.Failure("100006", "验证码错误");
            return null;
        });
        server.route("/api/user/register", r -> {
            Users users = of(server);
            String mobile = r.require("mobile", "请输入手机号");
            if (users.byMobile(mobile) != null) throw new StubServer.Failure("100008", "该手机号已注册");
            String password = r.require("login_pwd", "请输入密码");
            useCode(server, mobile, r.get("sms_code"));
            User u = new User();
            u.userId = String.valueOf(users.nextId++);
            u.mobile = mobile;
            u.nickName = "";
            u.userName = "";
            u.idcard = "";
            u.avatarPic = "";
            u.isTrust = "0";
            setPassword(u, password);
            users.users.add(u);
            return null;
        });
        server.route("/api/user/findpwdcode", r -> {
            String mobile = r.require("mobile", "请输入手机号");
            if (of(server).byMobile(mobile) == null) throw new StubServer.Failure("100002", "云帆账户不存在");
            sendCode(server, mobile);
            return null;
        });
        server.route("/api/user/find_pwd", r -> {
            String mobile = r.require("mobile", "请输入手机号");
            User u = of(server).byMobile(mobile);
            if (u == null) throw new StubServer.Failure("100002", "云帆账户不存在");
            useCode(server, mobile, r.get("sms_code"));
            setPassword(u, decrypt(server, r.require("login_pwd", "请输入新密码")));
            return null;
        });
        server.route("/api/user/modifyPwdByToken", r -> {
            User u = user(server, r.get("token"));
            if (!checkPassword(u, decrypt(server, r.require("old_pwd", "请输入原密码")))) {
                throw new StubServer.Failure("100007", "原密码错误");
            }
            setPassword(u, decrypt(server, r.require("new_pwd", "请输入新密码")));
            return null;
        });
        // The phone's inbox: the last code sent to a mobile (read by tests and the start host).
        server.route("/__stub/sms", r -> {
            Map<String, Object> sms = new HashMap<>();
            sms.put("sms", of(server).smsCodes.get(r.get("mobile")));
            return sms;
        });
        server.route("/api/user/get_user_info", r -> {
            User u = user(server, r.get("token"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userId", u.userId);
            info.put("userName", u.userName);
            info.put("nickName", u.nickName);
            info.put("avatarPic", u.avatarPic);
            info.put("mobile", u.mobile);
            info.put("idcard", u.idcard);
            info.put("isTrust", u.isTrust);
            return info;
        });
        server.route("/api/gjs_account/actionStatistics", r -> {
            of(server).actions.add(r.require("actionName", "缺少动作名") + ":" + r.get("userId"));
            Map<String, Object> count = new HashMap<>();
            count.put("count", of(server).actions.size());
            return count;
        });
    }
}
