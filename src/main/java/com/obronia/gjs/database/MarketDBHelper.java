/*
 * Stores watched market items in the marketItem SQLite table. initDefaultMarket seeds rows from
 * goods.xml, and updateAllMarketItem swaps in a server list for one exchange. The remove, delete,
 * query, list and count methods read or trim the table. All methods except initDefaultMarket use
 * the inherited dataBase handle, which this constructor does not set. Each write or query on a
 * SQLiteDatabase goes through the NBSSQLiteInstrumentation wrapper rather than the plain call.
 */
package com.obronia.gjs.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.entity.MarketItem;
import com.obronia.gjs.mymarket.utils.MarketXmlHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MarketDBHelper extends BaseDBHelper  {

    private static final String DATABASE_TABLE_MARKET = "marketItem";  //自选商品表

    /**
     * keyId auto-increments and so records insertion order, which listMarketByUser sorts by first.
     * The unique index on (code, exchangeShortName) turns each replace into an overwrite: saving
     * code A on exchange X twice leaves one row, and that row has a new keyId.
     */
    private static final String DATABASE_CREATE_TABLE_MARKETITEM  = " create table marketItem " +
            " (  keyId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "  code VARCHAR NOT NULL," +
            "  name VARCHAR NOT NULL," +
            "  type VARCHAR NOT NULL,"+
            "  exchangeShortName VARCHAR NOT NULL,"+
            " userId VARCHAR," +
            " position INTEGER ); CREATE UNIQUE INDEX unique_market_index on marketItem(code,exchangeShortName);";

    public MarketDBHelper(Context context){
        this.context = context ;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Works on the handle passed in, not the inherited dataBase field, and inserts each goods.xml
     * entry with replace. A seeded item therefore overwrites any row already holding its code and
     * exchange.
     */
    public void initDefaultMarket(SQLiteDatabase dataBase){

        MarketXmlHelper goodsXmlHelper = new MarketXmlHelper(context);
        List<MarketItem> allMarket = goodsXmlHelper.readMarketXML("goods.xml");
        for (MarketItem item : allMarket) {
            ContentValues cv = new ContentValues();
            cv.put("code", item.getCode());
            cv.put("name", item.getName());
            cv.put("position", item.getPosition());
            cv.put("exchangeShortName",item.getExchangeShortName());
            cv.put("type", item.getType() != null ? item.getType() :"2");
            // Whenever the handle is a SQLiteDatabase, the write is routed through the
            // instrumentation wrapper instead of calling replace directly.
            if (!(dataBase instanceof SQLiteDatabase)){
                dataBase.replace(DATABASE_TABLE_MARKET, null, cv);
            }else{
                NBSSQLiteInstrumentation.replace(dataBase, DATABASE_TABLE_MARKET, null, cv);
            }
        }
    }

    /**
     * Replaces every row of one exchange with gjsMarket: the type argument is matched against
     * exchangeShortName for the delete, then each item is inserted with replace. Returns 0 on
     * success and 1 if any step throws. A null or empty list only clears that exchange, so type
     * "X" with an empty list leaves no X rows.
     */
    public int updateAllMarketItem(List<GjsMarketItem> gjsMarket, String type){
        int code = 1;
        try {
            SQLiteDatabase dataBase = this.dataBase;
            String[] whereArgs = new String[1];
            whereArgs[0] = type;
            if (!(dataBase instanceof SQLiteDatabase)){
                dataBase.delete(DATABASE_TABLE_MARKET, " exchangeShortName = ?  ", whereArgs);
            }else{
                NBSSQLiteInstrumentation.delete(dataBase, DATABASE_TABLE_MARKET, " exchangeShortName = ?  ", whereArgs);
            }
            if (null !=gjsMarket && (0 < gjsMarket.size())) {
                for (GjsMarketItem item : gjsMarket) {
                    ContentValues cv = new ContentValues();
                    cv.put("code", item.getProdCode());
                    cv.put("name", item.getProdName());
                    cv.put("position", item.getPosition());
                    cv.put("exchangeShortName", item.getExchange());
                    // An item with no type gets "2", the same fallback initDefaultMarket uses.
                    cv.put("type", item.getType() != null ? item.getType() : "2");
                    dataBase = this.dataBase;
                    if (!(dataBase instanceof SQLiteDatabase)){
                        dataBase.replace(DATABASE_TABLE_MARKET, null, cv);
                    }else{
                        NBSSQLiteInstrumentation.replace(dataBase, DATABASE_TABLE_MARKET, null, cv);
                    }
                }
            }
            code = 0;
        }
        catch (Exception ex)
        {
        }
        return code;
    }

    /**
     * 删除自选商品
     */
    public void removeMarketItem(String marketCode,String exchangeShortName){
        // Removes only rows matching both code and exchange, so the same code kept under another
        // exchange survives, unlike deleteMarketItem.
        SQLiteDatabase dataBase = this.dataBase;
        String[] whereArgs = new String[2];
        whereArgs[0] = marketCode;
        whereArgs[1] = exchangeShortName;
        if (!(dataBase instanceof SQLiteDatabase)){
            dataBase.delete(DATABASE_TABLE_MARKET, " code = ?  and exchangeShortName =?", whereArgs);
        }else{
            NBSSQLiteInstrumentation.delete(dataBase, DATABASE_TABLE_MARKET, " code = ?  and exchangeShortName =?", whereArgs);
        }

    }


    /**
     * 查询自选商品
     */
    public int queryMarketItem(String marketCode,String exchangeShortName){
        // Only the table name is formatted into the SQL text; the two ? placeholders stay for
        // rawQuery to bind, so code and exchange values are never spliced into the string.
        String query = String.format(" select * from %s where  code = ?  and exchangeShortName =? ",
                new Object[] { DATABASE_TABLE_MARKET });
        SQLiteDatabase dataBase = this.dataBase;
        String[] selectionArgs = new String[2];
        selectionArgs[0] = marketCode;
        selectionArgs[1] = exchangeShortName;
        Cursor cursor = null;
        if (!(dataBase instanceof SQLiteDatabase)){
            cursor = dataBase.rawQuery(query, selectionArgs);
        }else{
            cursor = NBSSQLiteInstrumentation.rawQuery(dataBase, query, selectionArgs);
        }
        // The row count is the result, so a value above zero means the code and exchange pair is
        // already stored.
        int iCount = cursor.getCount();
        cursor.close();
        return iCount;
    }

    /**
     * 删除指定代码的自选商品
     */
    public void deleteMarketItem(String code){
        // Matches on code alone, so the code is removed from every exchange at once.
        SQLiteDatabase dataBase = this.dataBase;
        String[] whereArgs = new String[1];
        whereArgs[0] = code;
        if (!(dataBase instanceof SQLiteDatabase)){
            dataBase.delete(DATABASE_TABLE_MARKET, "code = ?", whereArgs);
        }else{
            NBSSQLiteInstrumentation.delete(dataBase, DATABASE_TABLE_MARKET, "code = ?", whereArgs);
        }
    }

    /**
     * Builds the list of items to show, ordered by keyId and then position.
     */
    public ArrayList<GjsMarketItem> listMarketByUser(String type){
        Cursor cursor = null;
        ArrayList<GjsMarketItem> goodsNoSlectedList = new ArrayList<>();
        // Without a login token, the query takes rows of type 1 plus rows with no userId, and
        // UNION drops rows that fall in both sets; the type argument is ignored here. With a
        // token, only rows whose type equals the argument are taken.
        if (TextUtils.isEmpty(UserAccountData.mToken)){
              String query = String.format("select *from %s where  1 = 1 and type=1  UNION  select *from %s where  1 = 1 and userId is null Order by  keyId,position ASC",
                      new Object[]{ DATABASE_TABLE_MARKET,DATABASE_TABLE_MARKET});
            SQLiteDatabase dataBase = this.dataBase;
            if (!(dataBase instanceof SQLiteDatabase)){
                cursor = dataBase.rawQuery(query, null);
            }else{
                cursor = NBSSQLiteInstrumentation.rawQuery(dataBase, query, null);
            }
        } else {
              String query = String.format(" select *from %s where  1 = 1 and  type = ? Order by  keyId,position ASC",
                      new Object[]{DATABASE_TABLE_MARKET});
            SQLiteDatabase dataBase = this.dataBase;
            String[] selectionArgs = new String[1];
            selectionArgs[0] = type;
            if (!(dataBase instanceof SQLiteDatabase)){
                cursor = dataBase.rawQuery(query, selectionArgs);
            }else{
                cursor = NBSSQLiteInstrumentation.rawQuery(dataBase, query, selectionArgs);
            }
        }
          if (cursor != null && cursor.getCount() >0){
              while (cursor.moveToNext()){
                  GjsMarketItem gjsMarketItem = new GjsMarketItem();
                  gjsMarketItem.setProdName(cursor.getString(cursor.getColumnIndex("name")));
                  gjsMarketItem.setProdCode(cursor.getString(cursor.getColumnIndex("code")));
                  gjsMarketItem.setType(cursor.getString(cursor.getColumnIndex("type")));
                  gjsMarketItem.setExchange(cursor.getString(cursor.getColumnIndex("exchangeShortName")));
                  String userId = cursor.getString(cursor.getColumnIndex("userId"));
                  gjsMarketItem.setUserId(userId);
                  // Rows owned by the current uid are skipped. With mUid "u1", a row with userId
                  // "u1" is dropped, while a row with a null userId or another user's id is kept.
                  if (null != userId && userId.equals(UserAccountData.mUid)) {
                      continue;
                  }
                  goodsNoSlectedList.add(gjsMarketItem);
              }
          }
          cursor.close();
        return goodsNoSlectedList;
    }

    /**
     * Counts every row by walking the cursor and adding one list entry per row, then returns the
     * list size; an empty table gives 0.
     */
    public int count(){
        List<String> personList = new ArrayList<>();
        String query = String.format(" select * from %s  ", new Object[]{ DATABASE_TABLE_MARKET });
        SQLiteDatabase dataBase = this.dataBase;
        Cursor cursor = null;
        if (!(dataBase instanceof SQLiteDatabase)){
            cursor = dataBase.rawQuery(query, null);
        }else{
            cursor = NBSSQLiteInstrumentation.rawQuery(dataBase, query, null);
        }
        if (cursor != null && cursor.getCount() >0){
            while (cursor.moveToNext()){
                personList.add("");
            }
        }
        cursor.close();
        return personList.size();
    }
}
