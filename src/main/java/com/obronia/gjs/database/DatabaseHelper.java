/*
 * SQLite helper for a database named market.db at version 1, kept as one instance per application
 * context.
 */
package com.obronia.gjs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local market store: one table of market items, unique by code and exchange.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "market.db";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * One helper for the application; a new application (a new process) gets its own.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // A helper is made again when the given context's application context differs from the
        // stored one; otherwise every caller shares it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // keyId is assigned by SQLite. userId and position may be null; the other columns may not.
        db.execSQL("create table marketItem (keyId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, code VARCHAR NOT NULL,"
                + " name VARCHAR NOT NULL, type VARCHAR NOT NULL, exchangeShortName VARCHAR NOT NULL, userId VARCHAR,"
                + " position INTEGER)");
        // Inserting a second row with the same code and exchangeShortName violates this index and
        // fails.
        db.execSQL("CREATE UNIQUE INDEX unique_market_index on marketItem(code,exchangeShortName)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
