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

    static String hash(String salt, String password) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static void register(StubServer server) {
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
