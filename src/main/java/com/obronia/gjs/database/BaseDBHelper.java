/*
 * Base for local stores; construction opens the shared market database for writing through the
 * application's DatabaseHelper.
 */
package com.obronia.gjs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obronia.gjs.app.GjsApplication;

/**
 * What the local stores share: the app's database, open from the start.
 */
public class BaseDBHelper {
    protected Context context;
    protected DatabaseHelper dbHelper;
    protected SQLiteDatabase dataBase;

    protected BaseDBHelper() {
        // The first open runs DatabaseHelper.onCreate, which makes the table.
        dataBase = DatabaseHelper.getInstance(GjsApplication.getInstance()).getWritableDatabase();
    }
}
