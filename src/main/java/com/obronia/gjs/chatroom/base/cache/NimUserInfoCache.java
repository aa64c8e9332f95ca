/*
 * A process-wide map from chat account to display name; every call holds the object's lock.
 */
package com.obronia.gjs.chatroom.base.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The names of chat accounts known to this app: the signed-in user's own is kept at chat login;
 * an account of unknown name is shown as itself.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    private final Map<String, String> names = new HashMap<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public synchronized void saveUserName(String account, String name) {
        names.put(account, name);
    }

    public synchronized String getUserName(String account) {
        String name = names.get(account);
        // Null or empty names fall back to the account: an account "u1" saved with "" shows as
        // "u1".
        return name == null || name.isEmpty() ? account : name;
    }

    public synchronized void clear() {
        names.clear();
    }
}
