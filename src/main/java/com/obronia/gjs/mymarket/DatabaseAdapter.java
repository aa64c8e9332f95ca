/*
 * Stores candlestick (kline) rows and the user's market list in a local SQLite file through one
 * adapter. The nested helper creates both tables on first open and seeds the market table from
 * goods.xml. Callers construct the adapter with a Context, call open(), use the kline and market
 * methods, and then call close(). The context and the database handle are static, so every adapter
 * instance works on the handle opened most recently. Each read or write goes through
 * NBSSQLiteInstrumentation when the handle is non-null.
 */
package com.obronia.gjs.mymarket;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.entity.MarketItem;
import com.obronia.gjs.mymarket.entity.LastKlinePayload;
import com.obronia.gjs.mymarket.utils.MarketXmlHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Wraps the two tables, kline and marketItem. For a non-null handle the "instanceof
 * SQLiteDatabase" test in every method is true, so the calls take the NBSSQLiteInstrumentation
 * branch.
 */
@NBSInstrumented
public class DatabaseAdapter {
    /**
     * SQLiteOpenHelper opens or creates the file under this name in the app's database directory.
     */
    private static final String DATABASE_NAME = "gjs.db";
    private static final String DATABASE_TABLE_KLINE = "kline";
    private static final String DATABASE_TABLE_MARKET = "marketItem";

    /**
     * onUpgrade has no body, so raising this number would leave the existing schema and rows as
     * they are.
     */
    private static final int DATABASE_VERSION = 1;

    private DatabaseHelper mDbHelper;
    /**
     * The handle is static. Each open() on any instance replaces it, and all instances then read
     * and write through the new handle.
     */
    private static SQLiteDatabase mDb = null;
    /**
     * The handle is static because the static initDefaultMarket needs it to load goods.xml during
     * table creation. Each constructor call overwrites it.
     */
    private static Context mCtx = null;
    /**
     * This is the projection kline_get uses. The order matches the kline table columns, but
     * kline_getItem looks each column up by name, so the order here does not matter.
     */
    private String[] m_klineCols = {"keyId", "symbolId", "time", "period", "priceOpen", "priceHigh", "priceLow",
            "priceLast", "amount", "volume", "count", "version"};

    /**
     * The unique index on (symbolId, period, time) makes replace() overwrite a candle that already
     * exists for that symbol, period and timestamp.
     */
    private static final String DATABASE_CREATE_TABLE_KLINE = "create table kline(keyId INTEGER PRIMARY KEY," +
            " symbolId text not null, time integer not null, period text not null, priceOpen double not null," +
            " priceHigh double not null, priceLow double not null, priceLast double not null," +
            " amount double not null, volume double not null, count integer not null, version integer not null);" +
            "CREATE UNIQUE INDEX unique_index on kline(symbolId, period, time);" +
            "CREATE INDEX symbol_period on kline(symbolId, period);" +
            "CREATE INDEX symbolId on kline(symbolId);" +
            "CREATE INDEX time on kline(time);" +
            "CREATE INDEX period on kline(period);" +
            "CREATE INDEX priceHigh on kline(priceHigh);" +
            "CREATE INDEX priceLow on kline(priceLow);" +
            "CREATE INDEX version on kline(version);";

    /**
     * The unique index on (code, exchangeShortName) lets the market methods use replace() as an
     * upsert. It also keeps queryMarketItem at 0 or 1.
     */
    private static final String DATABASE_CREATE_TABLE_MARKETITEM =
            " create table marketItem (" +
                    "  keyId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "  code VARCHAR NOT NULL," +
                    "  name VARCHAR NOT NULL," +
                    "  type VARCHAR NOT NULL," +
                    "  exchangeShortName VARCHAR NOT NULL," +
                    " userId VARCHAR," +
                    " position INTEGER" +
                    " ); " +
                    "CREATE UNIQUE INDEX unique_market_index on marketItem(code,exchangeShortName);";

    /**
     * Creates the schema the first time getWritableDatabase finds no database file.
     */
    @NBSInstrumented
    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * SQLiteOpenHelper runs this inside its own transaction. An exception that escapes rolls
         * back the tables, and onCreate runs again on the next open.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // execSQL only runs the first statement, so the indexes are created one by one below
                if (!(db instanceof SQLiteDatabase)) {
                    // The market table is created first because initDefaultMarket fills it at the
                    // end of this method.
                    db.execSQL(DATABASE_CREATE_TABLE_MARKETITEM);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, DATABASE_CREATE_TABLE_MARKETITEM);
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(DATABASE_CREATE_TABLE_KLINE);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, DATABASE_CREATE_TABLE_KLINE);
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE UNIQUE INDEX unique_index on kline(symbolId, period, time);");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "CREATE UNIQUE INDEX unique_index on kline(symbolId, period, time);");
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE INDEX symbol_period on kline(symbolId, period);");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "CREATE INDEX symbol_period on kline(symbolId, period);");
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE INDEX symbolId on kline(symbolId);");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "CREATE INDEX symbolId on kline(symbolId);");
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE INDEX time on kline(time);");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "CREATE INDEX time on kline(time);");
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE INDEX period on kline(period);");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "CREATE INDEX period on kline(period);");
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE INDEX priceHigh on kline(priceHigh);");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "CREATE INDEX priceHigh on kline(priceHigh);");
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE INDEX priceLow on kline(priceLow);");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "CREATE INDEX priceLow on kline(priceLow);");
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE INDEX version on kline(version);");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "CREATE INDEX version on kline(version);");
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE UNIQUE INDEX unique_market_index on marketItem(code,exchangeShortName);");
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, "CREATE UNIQUE INDEX unique_market_index on marketItem(code,exchangeShortName);");
                }


                // The seeding gets the db being created, because mDb is assigned only after
                // getWritableDatabase returns.
                DatabaseAdapter.initDefaultMarket(db);
            } catch (Exception ex) {
                ex.printStackTrace();
                // The exception is rethrown so the helper's transaction fails and no half-built
                // schema is kept.
                throw new RuntimeException(ex);
            }
        }

        /**
         * No migration is done here: with version 1 this callback does not fire.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * open() and initDefaultMarket both read the context stored here, so the constructor must run
     * before open().
     */
    public DatabaseAdapter(Context ctx) {
        mCtx = ctx;
    }

    /**
     * If opening fails, the exception is swallowed and mDb keeps whatever value it had before,
     * which may be null. This returns the same adapter so a call can be chained, as in new
     * DatabaseAdapter(ctx).open().
     */
    public DatabaseAdapter open() throws SQLException {
        try {
            mDbHelper = new DatabaseHelper(mCtx);
            mDb = mDbHelper.getWritableDatabase();
        } catch (Exception ex) {

        }
        return this;
    }

    /**
     * Closing the helper closes the shared static handle that other instances may still hold.
     * Calling this before open() throws a NullPointerException, which is caught here.
     */
    public void close() {
        try {
            mDbHelper.close();
        } catch (Exception ex) {

        }
    }

    /**
     * Clears only the kline table; marketItem rows stay. Returns false if the statement throws.
     */
    public boolean deleteAllData() {
        try {
            String strSql = "DELETE FROM kline;";
            if (!(mDb instanceof SQLiteDatabase)) {
                mDb.execSQL(strSql);
            } else {
                NBSSQLiteInstrumentation.execSQL(mDb, strSql);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes every candle of one symbol and period. Both values are bound as arguments, not
     * formatted into the SQL.
     */
    public boolean deleteDataByPeriod(String symbolId, String period) {    //删除kline数据
        try {
            String strSql = String.format("DELETE  FROM %s WHERE %s = ? AND %s = ?",
                    DATABASE_TABLE_KLINE,
                    "symbolId",
                    "period");
            Object[] bindArgs = {symbolId, period};
            if (!(mDb instanceof SQLiteDatabase)) {
                mDb.execSQL(strSql, bindArgs);
            } else {
                NBSSQLiteInstrumentation.execSQL(mDb, strSql, bindArgs);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes candles strictly older than the given time for one symbol and period. With time
     * 1000, a row at 999 is removed and a row at 1000 is kept.
     */
    public boolean deleteDataByPeriodByTime(String symbolId, String period, long time) {  //删除kline数据
        try {
            // The time limit goes into the SQL text through %d, while symbolId and period stay
            // bound parameters.
            String strSql = String.format("DELETE  FROM %s WHERE %s = ? AND %s = ? AND %s < %d",
                    DATABASE_TABLE_KLINE,
                    "symbolId",
                    "period",
                    "time", time);
            Object[] bindArgs = {symbolId, period};
            if (!(mDb instanceof SQLiteDatabase)) {
                mDb.execSQL(strSql, bindArgs);
            } else {
                NBSSQLiteInstrumentation.execSQL(mDb, strSql, bindArgs);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Maps the cursor's current row to a payload, so the caller must have moved the cursor onto a
     * row first. Each column is found by name, so any projection that contains these columns
     * works. A missing column or read error gives null rather than an exception.
     */
    public LastKlinePayload kline_getItem(Cursor tempCursor) {
        LastKlinePayload item = null;
        // A null cursor returns null at once, like a failed read.
        if (null == tempCursor) return item;
        try {
            item = new LastKlinePayload();
            int col_index = tempCursor.getColumnIndex("keyId");
            item.keyId = tempCursor.getInt(col_index);
            col_index = tempCursor.getColumnIndex("symbolId");
            item.symbolId = tempCursor.getString(col_index);
            col_index = tempCursor.getColumnIndex("time");
            item.time = tempCursor.getInt(col_index);
            col_index = tempCursor.getColumnIndex("period");
            item.period = tempCursor.getString(col_index);
            col_index = tempCursor.getColumnIndex("priceOpen");
            item.priceOpen = tempCursor.getDouble(col_index);
            col_index = tempCursor.getColumnIndex("priceHigh");
            item.priceHigh = tempCursor.getDouble(col_index);
            col_index = tempCursor.getColumnIndex("priceLow");
            item.priceLow = tempCursor.getDouble(col_index);
            col_index = tempCursor.getColumnIndex("priceLast");
            item.priceLast = tempCursor.getDouble(col_index);
            col_index = tempCursor.getColumnIndex("amount");
            item.amount = tempCursor.getDouble(col_index);
            col_index = tempCursor.getColumnIndex("volume");
            item.volume = tempCursor.getDouble(col_index);
            col_index = tempCursor.getColumnIndex("count");
            item.count = tempCursor.getInt(col_index);
            col_index = tempCursor.getColumnIndex("version");
            item.version = tempCursor.getInt(col_index);
            // _id takes the row's timestamp, not keyId.
            item._id = item.time;
        } catch (Exception e) {
            item = null;
        }
        return item;
    }

    /**
     * Turns every row of the cursor into a payload. Rows that fail to map are skipped. An
     * exception during the walk returns whatever was collected so far. The caller still owns the
     * cursor and must close it.
     */
    public Vector<LastKlinePayload> kline_getList(Cursor tempCursor) {
        Vector<LastKlinePayload> tempList = new Vector<LastKlinePayload>();
        if (null == tempCursor) return tempList;
        try {
            if (tempCursor.getCount() == 0) {
                return tempList;
            }
            // moveToFirst is needed because the do-while reads before it advances.
            tempCursor.moveToFirst();
            do {
                LastKlinePayload item = kline_getItem(tempCursor);
                if (null != item) {
                    tempList.add(item);
                }
            }
            while (tempCursor.moveToNext());
        } catch (Exception e) {
        }
        return tempList;
    }


    /**
     * keyId is not put, so SQLite assigns it. When a candle with the same symbolId, period and
     * time exists, replace removes the old row and inserts this one with a new keyId. Returns the
     * new row id, or -1 for a null item or an exception.
     */
    public long kline_insert(LastKlinePayload item) {
        if (item == null) return -1;
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("symbolId", item.symbolId);
            initialValues.put("time", item.time);
            initialValues.put("period", item.period);
            initialValues.put("priceOpen", item.priceOpen);
            initialValues.put("priceHigh", item.priceHigh);
            initialValues.put("priceLow", item.priceLow);
            initialValues.put("priceLast", item.priceLast);
            initialValues.put("amount", item.amount);
            initialValues.put("volume", item.volume);
            initialValues.put("count", item.count);
            initialValues.put("version", item.version);
            if (!(mDb instanceof SQLiteDatabase)) {
                return mDb.replace(DATABASE_TABLE_KLINE, null, initialValues);
            } else {
                return NBSSQLiteInstrumentation.replace(mDb, DATABASE_TABLE_KLINE, null, initialValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Writes all candles inside one transaction, with the same replace-on-duplicate rule as
     * kline_insert. Returns the number of items passed in, or -1 for a null or empty list or an
     * exception. A list of 3 candles returns 3.
     */
    public long klineInsertByList(List<LastKlinePayload> items) {
        if (items == null || items.size() <= 0) return -1;
        try {
            // One transaction for the whole list means one commit instead of one per row.
            mDb.beginTransaction();
            for (int i = 0; i < items.size(); i++) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("symbolId", items.get(i).symbolId);
                initialValues.put("time", items.get(i).time);
                initialValues.put("period", items.get(i).period);
                initialValues.put("priceOpen", items.get(i).priceOpen);
                initialValues.put("priceHigh", items.get(i).priceHigh);
                initialValues.put("priceLow", items.get(i).priceLow);
                initialValues.put("priceLast", items.get(i).priceLast);
                initialValues.put("amount", items.get(i).amount);
                initialValues.put("volume", items.get(i).volume);
                initialValues.put("count", items.get(i).count);
                initialValues.put("version", items.get(i).version);
                if (!(mDb instanceof SQLiteDatabase)) {
                    mDb.replace(DATABASE_TABLE_KLINE, null, initialValues);
                } else {
                    NBSSQLiteInstrumentation.replace(mDb, DATABASE_TABLE_KLINE, null, initialValues);
                }
            }
            // Without this mark, endTransaction rolls back every replace done in the loop.
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            // endTransaction sits in finally so the transaction is closed on both the success path
            // and the exception path.
            mDb.endTransaction();
        }
        return items.size();
    }


    /**
     * Deletes by primary key, which is concatenated into the clause. Returns true only when a row
     * was removed.
     */
    private boolean kline_delete(long rowId) {
        if (!(mDb instanceof SQLiteDatabase)) {
            return mDb.delete(DATABASE_TABLE_KLINE, "keyId=" + rowId, null) > 0;
        } else {
            return NBSSQLiteInstrumentation.delete(mDb, DATABASE_TABLE_KLINE, "keyId=" + rowId, null) > 0;
        }

    }

    /**
     * Loads one candle by keyId. Returns null when no row matches or when the query throws.
     */
    public LastKlinePayload kline_get(long rowId) {
        LastKlinePayload item = null;
        try {
            Cursor tempCursor = null;
            if (!(mDb instanceof SQLiteDatabase)) {
                tempCursor =
                        mDb.query(true, DATABASE_TABLE_KLINE, m_klineCols,
                                "keyId=" + rowId, null, null, null, null, null);
            } else {
                tempCursor =
                        NBSSQLiteInstrumentation.query(mDb, true, DATABASE_TABLE_KLINE, m_klineCols,
                                "keyId=" + rowId, null, null, null, null, null);
            }

            // With no matching row, this returns null before the cursor is read.
            if (tempCursor.getCount() == 0)
                return item;
            tempCursor.moveToFirst();
            item = kline_getItem(tempCursor);
            tempCursor.close();
        } catch (Exception e) {
            item = null;
        }
        return item;
    }

    /**
     * Fetches the newest count candles of one symbol and period, then sorts them with
     * LastKlinePayload's own compareTo. With count 100, the 100 latest rows by time are selected.
     */
    public Vector<LastKlinePayload> kline_getAllByType(String symbol, String period, int count) {
        Vector<LastKlinePayload> tempList = new Vector<LastKlinePayload>();
        try {
            // LIMIT 0, count takes rows starting at offset 0. Together with ORDER BY time DESC,
            // this gives the most recent rows.
            String strSql = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ? ORDER by %s DESC LIMIT 0, %d",
                    DATABASE_TABLE_KLINE,
                    "symbolId",
                    "period",
                    "time", count);
            String[] selectionArgs = {symbol, period};
            Cursor cur = null;
            if (!(mDb instanceof SQLiteDatabase)) {
                cur = mDb.rawQuery(strSql, selectionArgs);
            } else {
                cur = NBSSQLiteInstrumentation.rawQuery(mDb, strSql, selectionArgs);

            }
            tempList = kline_getList(cur);
            cur.close();
            // The query returns newest first, so this sort decides the final order the caller
            // sees.
            Collections.sort(tempList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * Counts the candles stored for one symbol and period. Returns 0 if the query fails.
     */
    public int kline_getAllByType_count(String symbol, String period) {
        int nRet = 0;
        try {
            String strSql = String.format("SELECT count(*) FROM %s WHERE %s = ? AND %s = ?",
                    DATABASE_TABLE_KLINE,
                    "symbolId",
                    "period");
            String[] selectionArgs = {symbol, period};
            Cursor cur = null;
            if (!(mDb instanceof SQLiteDatabase)) {
                cur = mDb.rawQuery(strSql, selectionArgs);
            } else {
                cur = NBSSQLiteInstrumentation.rawQuery(mDb, strSql, selectionArgs);

            }
            if (cur.moveToNext()) {
                // count(*) gives one row with a single long column, which is narrowed to int here.
                nRet = (int) cur.getLong(0);
            }

            cur.close();
        } catch (Exception ex) {
        }
        return nRet;
    }

    /**
     * Pages through one symbol and period, newest first. Unlike kline_getAllByType, the page is
     * not re-sorted.
     */
    public Vector<LastKlinePayload> kline_getAllByType_page(String symbol, String period, int cur_page, int page_size) {
        Vector<LastKlinePayload> tempList = new Vector<LastKlinePayload>();
        // A negative page size returns an empty list. A size of 0 gives LIMIT x, 0, which is also
        // empty.
        if (page_size < 0) return tempList;
        try {
            int nStart = 0;
            // A negative page number is treated as the first page.
            if (cur_page < 0) cur_page = 0;
            // The offset is page times size. Page 2 with size 50 gives LIMIT 100, 50, which is the
            // 101st to 150th newest rows.
            nStart = cur_page * page_size;
            String strSql = String.format("SELECT * FROM %s WHERE %s = ? AND %s = ? ORDER by %s DESC LIMIT %d, %d",
                    DATABASE_TABLE_KLINE,
                    "symbolId",
                    "period",
                    "time", nStart, page_size);
            String[] selectionArgs = {symbol, period};
            Cursor cur = null;
            if (!(mDb instanceof SQLiteDatabase)) {
                cur = mDb.rawQuery(strSql, selectionArgs);
            } else {
                cur = NBSSQLiteInstrumentation.rawQuery(mDb, strSql, selectionArgs);

            }
            tempList = kline_getList(cur);
            cur.close();
        } catch (Exception ex) {
        }
        return tempList;
    }

    /**
     * 保存市场行情排序
     */
    public void saveMarketItem(GjsMarketItem data) {
        // A null product name skips the write, since the name column is NOT NULL. replace() on the
        // unique (code, exchangeShortName) pair overwrites an existing row and gives it a new
        // keyId, which moves it later in listMarketByUser's keyId order. userId is written only
        // when UserAccountData.mUid is non-empty. A missing type is stored as "2".
        if (data != null && data.getProdName() != null) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("code", data.getProdCode());
            initialValues.put("name", data.getProdName());
            initialValues.put("position", data.getPosition());
            initialValues.put("type", data.getType() != null ? data.getType() : "2");
            initialValues.put("exchangeShortName", data.getExchange());
            if(!TextUtils.isEmpty(UserAccountData.mUid)){
                initialValues.put("userId", UserAccountData.mUid);
            }

            if (!(mDb instanceof SQLiteDatabase)) {
                mDb.replace(DATABASE_TABLE_MARKET, null, initialValues);
            } else {
                NBSSQLiteInstrumentation.replace(mDb, DATABASE_TABLE_MARKET, null, initialValues);

            }

        }
    }

    /**
     * 初始化默认的市场
     */
    public static void initDefaultMarket(SQLiteDatabase sq) {
        // This method is static so that onCreate can call it with the database being created. It
        // reads goods.xml through the static mCtx. No userId is put, so the seeded rows have a
        // null userId, which the logged-out query in listMarketByUser includes.
        List<MarketItem> marketList = null;
        marketList = new MarketXmlHelper(mCtx).readMarketXML("goods.xml");
        for (MarketItem mi : marketList) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("code", mi.getCode());
            initialValues.put("name", mi.getName());
            initialValues.put("position", mi.getPosition());
            initialValues.put("exchangeShortName", mi.getExchangeShortName());
            initialValues.put("type", mi.getType() != null ? mi.getType() : "2");
            if(!(sq instanceof SQLiteDatabase)){
                sq.replace(DATABASE_TABLE_MARKET, null, initialValues);
            }else{
                NBSSQLiteInstrumentation.replace(sq,DATABASE_TABLE_MARKET,null, initialValues);
            }

        }
    }

    /**
     * @return 0 成功, 1 失败
     */
    public int updateAllMarketItem(List<GjsMarketItem> marketItems, String name) {
        // Replaces one exchange's market list by deleting rows whose exchangeShortName equals name
        // and then inserting the given items. The steps are not in a transaction, so an exception
        // midway leaves the delete done and only some rows inserted. The inserted rows carry no
        // userId. A null or empty list just clears that exchange.
        try {
            //先删除该交易所的全部市场
            if (!(mDb instanceof SQLiteDatabase)) {
                mDb.delete(DATABASE_TABLE_MARKET, " exchangeShortName = ?  ", new String[]{name});
            } else {
                NBSSQLiteInstrumentation.delete(mDb, DATABASE_TABLE_MARKET, " exchangeShortName = ?  ", new String[]{name});

            }
            // 在重新添加
            if (marketItems != null && marketItems.size() > 0) {
                for (GjsMarketItem data : marketItems) {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put("code", data.getProdCode());
                    initialValues.put("name", data.getProdName());
                    initialValues.put("position", data.getPosition());
                    initialValues.put("exchangeShortName", data.getExchange());
                    initialValues.put("type", data.getType() != null ? data.getType() : "2");
                    if(!(mDb instanceof SQLiteDatabase)){
                        mDb.replace(DATABASE_TABLE_MARKET, null, initialValues);
                    }else{
                        NBSSQLiteInstrumentation.replace(mDb,DATABASE_TABLE_MARKET,null, initialValues);
                    }
                }
            }
            return 0;
        }catch (Exception e){

        }
        return 1;
    }
    /**
     * 移除市场
     *
     * @param code
     */
    public void removeMarketItem(String code, String exchangeShortName) {
        // Removes only the row matching both code and exchange. Compare deleteMarketItem, which
        // ignores the exchange.
        if(!(mDb instanceof SQLiteDatabase)){
            mDb.delete(DATABASE_TABLE_MARKET, " code = ?  and exchangeShortName =?", new String[]{code , exchangeShortName});
        }else{
            NBSSQLiteInstrumentation.delete(mDb,DATABASE_TABLE_MARKET, " code = ?  and exchangeShortName =?", new String[]{code , exchangeShortName});
        }

    }

    /**
     * 查询匹配的市场条数
     *
     * @param code
     */
    public int queryMarketItem(String code, String exchangeShortName) {
        // Counts rows through getCount on a full select. Because of the unique index on the same
        // two columns, the result is 0 or 1.
        String select_sql = String.format(" select * from %s where  code = ?  and exchangeShortName =? ", DATABASE_TABLE_MARKET);

        Cursor cursor = null;
        if(!(mDb instanceof SQLiteDatabase)){
            cursor = mDb.rawQuery(select_sql, new String[]{code,exchangeShortName});
        }else{
            cursor = NBSSQLiteInstrumentation.rawQuery(mDb,select_sql, new String[]{code,exchangeShortName});
        }
        int count = 0;
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * 删除市场
     *
     * @param code
     */
    public void deleteMarketItem(String code) {
        // Removes every row with this code, on every exchange.
        if(!(mDb instanceof SQLiteDatabase)){
            mDb.delete(DATABASE_TABLE_MARKET, "code = ?", new String[]{code});
        }else{
            NBSSQLiteInstrumentation.delete(mDb,DATABASE_TABLE_MARKET, "code = ?", new String[]{code});
        }

    }

    /**
     * 查询市场列表
     * 1.未登录时: 查询 type=1 以及 userId 为空的条目
     * 2.已登录时: 查询指定 type 的条目
     * 属于当前用户的条目不会返回
     *
     * @param type 登录后查询的类型
     * @return
     */
    public ArrayList<GjsMarketItem> listMarketByUser(String type) {
        // Rows whose userId equals UserAccountData.mUid are dropped while the cursor is read, in
        // both branches. Rows with a null userId are always kept.
        ArrayList<GjsMarketItem> listAll = new ArrayList<GjsMarketItem>();

        String select_sql;
        Cursor cursor;
        // Login state is judged by an empty mToken, not by mUid.
        if (TextUtils.isEmpty(UserAccountData.mToken)) {
            // UNION also removes duplicate rows that match both conditions. keyId is unique, so
            // the result follows keyId order, which is insert or replace order. position is not
            // read into the items.
            select_sql = String.format("select *from %s where  1 = 1 and type=1  UNION  select *from %s where  1 = 1 and userId is null Order by  keyId,position ASC", DATABASE_TABLE_MARKET, DATABASE_TABLE_MARKET);
            if(!(mDb instanceof SQLiteDatabase)){
                cursor = mDb.rawQuery(select_sql, null);
            }else{
                cursor = NBSSQLiteInstrumentation.rawQuery(mDb,select_sql, null);
            }
        } else {
            // The type is bound as a parameter. Rows of that type are returned whatever their
            // userId, apart from the mUid filter below.
            select_sql = String.format(" select *from %s where  1 = 1 and  type = ? Order by  keyId,position ASC", DATABASE_TABLE_MARKET);
            if(!(mDb instanceof SQLiteDatabase)){
                cursor = mDb.rawQuery(select_sql, new String[]{type});
            }else{
                cursor = NBSSQLiteInstrumentation.rawQuery(mDb,select_sql, new String[]{type});
            }
        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                GjsMarketItem item = new GjsMarketItem();
                item.setProdName(cursor.getString(cursor.getColumnIndex("name")));
                item.setProdCode(cursor.getString(cursor.getColumnIndex("code")));
                item.setType(cursor.getString(cursor.getColumnIndex("type")));
                item.setExchange(cursor.getString(cursor.getColumnIndex("exchangeShortName")));

                //跳过当前用户创建的条目
                String userId = cursor.getString(cursor.getColumnIndex("userId"));
                item.setUserId(userId);
                // A null userId is kept. Only an exact string match with the current mUid skips
                // the row.
                if (userId != null) {
                    if (userId.equals(UserAccountData.mUid)) {
                        continue;
                    }
                }
                listAll.add(item);
            }
        }
        cursor.close();
        return listAll;
    }

    /**
     * Returns the total number of marketItem rows by stepping through the cursor once per row.
     */
    public int count() {

        List<String> list = new ArrayList<String>();
        String select_sql = String.format(" select * from marketItem  ");
        Cursor cursor = null;
        if(!(mDb instanceof SQLiteDatabase)){
            cursor = mDb.rawQuery(select_sql,null);
        }else{
            cursor = NBSSQLiteInstrumentation.rawQuery(mDb,select_sql,null);
        }
        // An empty table skips the loop and returns 0.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                list.add("");
            }
        }
        cursor.close();
        return list.size();
    }
}
