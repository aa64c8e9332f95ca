/*
 * Static front for the framework's private storage. One CBPrivateStorage is created on first use
 * and shared; reads come from its JSON data, and each write is committed at once.
 */
package com.lanvelix.cbframework.storage;

/**
 * 框架的私有存储（应用目录下加密保存）的读写。
 */
public class CBStorageManager {
    private static CBPrivateStorage storage;

    /**
     * Synchronized so two first callers cannot create two storages with separate data.
     */
    private static synchronized CBPrivateStorage storage() {
        if (storage == null) {
            storage = new CBPrivateStorage();
        }
        return storage;
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return storage().data.optBoolean(key, false);
    }

    public static synchronized boolean putBoolean(String key, boolean value) {
        try {
            storage().data.put(key, value);
        } catch (Exception e) {
            // The entry could not be stored, so nothing is committed.
            return false;
        }
        // Returns whatever commit reports for the write, not only whether the value was set in
        // memory.
        return storage().commit();
    }
}
