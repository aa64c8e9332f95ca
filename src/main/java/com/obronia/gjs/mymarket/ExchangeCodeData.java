/*
 * Keeps the exchange code catalog and the market display settings in static fields shared by the
 * whole process, and saves user choices through SPEx as comma-joined strings. setExchangeCodes is
 * the entry point: it stores the full list, splits it by coin type, Huobi flag and futures flag,
 * and rebuilds the per-market grouping through setCodeGroupByMarket. Only then does it broadcast
 * EXCHANGE_CODE_READY. Lookups such as getExchangeName and getCodeInfo read those lists, so they
 * give empty or null results until a non-empty list has been set. The negative code list, the
 * local code order and the colour mode are each held in memory and written to preferences by their
 * own methods.
 */
package com.obronia.gjs.mymarket;

import android.content.Context;
import android.content.Intent;

import com.obronia.gjs.mymarket.entity.ExchangeCodes;
import com.obronia.gjs.mymarket.entity.IndexInfo;
import com.obronia.gjs.utils.SPEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExchangeCodeData {
    /**
     * Broadcast action sent by setExchangeCodes once every derived list has been rebuilt.
     */
    public static String EXCHANGE_CODE_READY = "com.huobi.exchange_code_ready";

    public static long HOME_TIME = 0;

    /**
     * Stays null until setExchangeCodes receives a non-empty list, and from then on holds that
     * same list object rather than a copy.
     */
    public static List<ExchangeCodes> codes = null;


    /**
     * Codes whose coin type is exactly 1, whether Huobi or not.
     */
    public static List<ExchangeCodes> btcCodes = new ArrayList<ExchangeCodes>();

    /**
     * Codes of every coin type other than 1.
     */
    public static List<ExchangeCodes> ltcCodes = new ArrayList<ExchangeCodes>();

    /**
     * Codes flagged isHuobi equal to 1 from both coin groups, in input order.
     */
    public static List<ExchangeCodes> huobiCodes = new ArrayList<ExchangeCodes>();

    public static List<ExchangeCodes> notHuobiBtcCodes = new ArrayList<ExchangeCodes>();

    public static List<ExchangeCodes> notHuobiLtcCodes = new ArrayList<ExchangeCodes>();

    // negitive code
    public static List<String> negativeCodes = new ArrayList<String>();

    // futures codes
    public static List<ExchangeCodes> futuresBtcCodes = new ArrayList<ExchangeCodes>();

    public static List<ExchangeCodes> futuresLtcCodes = new ArrayList<ExchangeCodes>();

    // Group data by market
    public static List<ExchangeCodes> listMarket = new ArrayList<ExchangeCodes>();

    /**
     * Runs parallel to listMarket: index i holds every grouped code that shares the market id of
     * listMarket.get(i), that header code included.
     */
    public static List<List<ExchangeCodes>> listGroupChild = new ArrayList<List<ExchangeCodes>>();

    /**
     * Keyed by code string and filled by both initLocalCodes overloads.
     */
    public static HashMap<String, ExchangeCodes> localCodes = new HashMap<String, ExchangeCodes>();

    public static List<IndexInfo> indexs = new ArrayList<IndexInfo>();

    // Sever请求时间
    public static int POLLTIME = 2000;

    public static int FUTURESPOLLTIME = 5000;

    // 涨跌颜色
    public static int mColorMode = 0;

    public static String getExchangeName(String contractCode) {

        // Returns the name of the first code whose contract type equals contractCode. The empty
        // string comes back when codes is unset or empty, when contractCode is null, or when
        // nothing matches.
        String strName = "";

        try {
            if (codes != null && codes.size() > 0 && contractCode != null) {
                ExchangeCodes code;

                for (Iterator<ExchangeCodes> iterator = codes.iterator(); iterator.hasNext(); ) {
                    code = iterator.next();
                    if (contractCode.equals(code.getContractType())) {
                        strName = code.getName();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strName;
    }

    /**
     * A null or empty list is ignored completely: the previous lists stay as they were and no
     * broadcast is sent. The derived lists are cleared before refilling so that repeated calls do
     * not pile up duplicates.
     */
    public static void setExchangeCodes(Context context, List<ExchangeCodes> datas) {
        try {
            if (datas != null && datas.size() > 0) {
                codes = datas;
                // Clean
                btcCodes.clear();
                ltcCodes.clear();
                notHuobiBtcCodes.clear();
                notHuobiLtcCodes.clear();
                huobiCodes.clear();
                futuresBtcCodes.clear();
                futuresLtcCodes.clear();
                // Every code lands in exactly one of btcCodes or ltcCodes, and in exactly one of
                // huobiCodes or the matching not-Huobi list. For example, a code with coin type 2
                // and isHuobi 1 goes to ltcCodes and huobiCodes.
                for (ExchangeCodes exchangeCodes : datas) {
                    if (exchangeCodes.getCoinType() == 1) {
                        btcCodes.add(exchangeCodes);
                        if (exchangeCodes.getIsHuobi() != 1) {
                            notHuobiBtcCodes.add(exchangeCodes);
                        } else {
                            huobiCodes.add(exchangeCodes);
                        }
                    } else {
                        ltcCodes.add(exchangeCodes);
                        if (exchangeCodes.getIsHuobi() != 1) {
                            notHuobiLtcCodes.add(exchangeCodes);
                        } else {
                            huobiCodes.add(exchangeCodes);
                        }
                    }
                }

                // The futures lists are drawn from btcCodes and ltcCodes after the split, so they
                // take futures codes whether or not those codes are Huobi codes.
                for (ExchangeCodes exchangeCodes : btcCodes) {
                    if (exchangeCodes.isFutures()) {
                        futuresBtcCodes.add(exchangeCodes);
                    }
                }

                for (ExchangeCodes exchangeCodes : ltcCodes) {
                    if (exchangeCodes.isFutures()) {
                        futuresLtcCodes.add(exchangeCodes);
                    }
                }


                // Group by market
                setCodeGroupByMarket();

                // Notify
                Intent intent = new Intent();
                // The broadcast is sent last so receivers see fully rebuilt lists. It is skipped
                // if any step above throws, because the catch below swallows the error.
                intent.setAction(EXCHANGE_CODE_READY);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param strCode 编号
     * @return ExchangeCodes
     */
    public static ExchangeCodes getCodeInfo(String strCode) {
        // Searches btcCodes first, then ltcCodes, comparing getCode and returning the first match.
        // These two lists together hold every code from the last setExchangeCodes call, so the
        // search covers the whole catalog. Null or empty input, or no match, gives null.
        ExchangeCodes temp = null;

        try {
            if (strCode != null && !strCode.equals("")) {
                if (btcCodes != null && btcCodes.size() > 0) {
                    for (int i = 0; i < btcCodes.size(); i++) {
                        temp = btcCodes.get(i);
                        if (temp != null && strCode.equals(temp.getCode())) {
                            return temp;
                        }
                    }
                }

                if (ltcCodes != null && ltcCodes.size() > 0) {
                    for (int i = 0; i < ltcCodes.size(); i++) {
                        temp = ltcCodes.get(i);
                        if (temp != null && strCode.equals(temp.getCode())) {
                            return temp;
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 更新数据
     *
     * @param context
     * @param code
     */
    public static void modifyLocalCodes(Context context, ExchangeCodes code, boolean in) {
        // With in true the code's key is added only if it is absent, and with in false it is
        // removed if present, so this method never adds a duplicate. The whole list is then saved
        // again, even when nothing changed.
        try {
            if (code != null) {
                if (negativeCodes == null) {
                    negativeCodes = new ArrayList<String>();
                }

                String key = code.getCode();
                // On an empty list only an add has work to do, and a removal request does nothing.
                if (negativeCodes.size() <= 0) {
                    if (in) {
                        negativeCodes.add(key);
                    }
                } else {
                    if (in) {
                        if (!negativeCodes.contains(key)) {
                            negativeCodes.add(key);
                        }
                    } else {
                        if (negativeCodes.contains(key)) {
                            // The key is a String, so this removes the first equal element rather
                            // than an element at an index.
                            negativeCodes.remove(key);
                        }
                    }
                }

                generateNegativeString(context, negativeCodes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param negativeCodeList
     */
    private static void generateNegativeString(Context context,
                                               List<String> negativeCodeList) {
        // Joins the entries with commas and no trailing separator, so ["a", "b"] is saved as
        // "a,b".
        try {
            StringBuffer codeStr = new StringBuffer();
            int count = 0;
            for (String entry : negativeCodeList) {
                if (count != 0) {
                    codeStr.append(",");
                }
                codeStr.append(entry);
                count++;
            }
            // This value overwrites any negative code string saved earlier.
            SPEx.set("config_negative_code_string", codeStr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save local code string
     *
     * @param context
     * @param temp
     */
    private static void generateLocalString(Context context, List<String> temp) {
        // Uses the same comma join as generateNegativeString but writes under the local code key,
        // so the order of temp becomes the saved display order.
        try {
            StringBuffer codeStr = new StringBuffer();
            int count = 0;
            for (String code : temp) {
                if (count != 0) {
                    codeStr.append(",");
                }

                codeStr.append(code);
                count++;
            }

            SPEx.set("config_local_code_string", codeStr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * init local config for show
     *
     * @param context
     * @param codes
     */
    public static void initLocalCodes(Context context, List<ExchangeCodes> codes) {
        // Adds each code to localCodes without clearing the map first, so entries from earlier
        // calls remain. The codes' order is saved as given, so codes A, B saves "A,B". Null or
        // empty input changes nothing.
        try {
            if (codes != null && codes.size() > 0) {
                StringBuffer codeStr = new StringBuffer();
                if (localCodes == null) {
                    localCodes = new HashMap<String, ExchangeCodes>();
                }

                for (int i = 0; i < codes.size(); i++) {
                    localCodes.put(codes.get(i).getCode(), codes.get(i));

                    if (i != 0) {
                        codeStr.append(",");
                    }
                    codeStr.append(codes.get(i).getCode());
                }

                SPEx.set("config_local_code_string", codeStr.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores a saved order: codes named in codeString come first, in that order, followed by
     * every remaining code in list order. For example, saved "B,X,A" with codes A, B, C yields B,
     * A, C, and X is dropped because no code matches it.
     */
    public static void initLocalCodes(Context context, List<ExchangeCodes> codes, String codeString) {
        try {
            if (codes != null && codes.size() > 0) {
                if (localCodes == null) {
                    localCodes = new HashMap<String, ExchangeCodes>();
                }
                List<String> temp = new ArrayList<String>();

                // The map is cleared before codeString is split, so a null codeString leaves
                // localCodes empty once the exception is caught, and nothing is saved.
                localCodes.clear();
                String[] codeNames = codeString.split(",");
                // Saved order first, then the remaining codes
                for (int i = 0; i < codeNames.length; i++) {
                    for (int x = 0; x < codes.size(); x++) {
                        if (codeNames[i].equals(codes.get(x).getCode())) {
                            temp.add(codes.get(x).getCode());
                            localCodes.put(codes.get(x).getCode(), codes.get(x));
                            break;
                        }
                    }
                }

                // containsKey relies on the first loop having already put every restored code, so
                // no code from the saved part is appended a second time.
                for (ExchangeCodes code : codes) {
                    if (!localCodes.containsKey(code.getCode())) {
                        localCodes.put(code.getCode(), code);
                        temp.add(code.getCode());
                    }
                }

                generateLocalString(context, temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get local flag code
     *
     * @param codeStr
     */
    public static List<String> initLocalCodesByStr(String codeStr) {

        // Splits a comma-joined string into its parts in order, so "a,b" gives [a, b], and null or
        // empty input gives an empty list. String.split drops trailing empty parts, so "a,b," also
        // gives [a, b].
        List<String> locals = new ArrayList<String>();
        try {
            if (codeStr != null && !"".equals(codeStr)) {
                String[] codeArr = codeStr.split(",");
                for (String str : codeArr) {
                    locals.add(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return locals;
    }

    /**
     * Group code by market_id
     */
    public static boolean setCodeGroupByMarket() {
        // Groups Huobi codes by market id into a two-level list. listMarket gets the first code
        // seen for each market id as the group header, and listGroupChild gets the matching group
        // at the same index.
        boolean bRet = false;

        try {
            // Nothing is cleared or rebuilt when huobiCodes is empty, so the previous grouping
            // stays in place.
            if (listMarket != null && listGroupChild != null && huobiCodes != null && huobiCodes.size() > 0) {
                // Clean
                listMarket.clear();
                listGroupChild.clear();

                // Maps each market id to the list being filled for it, so later codes with the
                // same id join the existing list.
                Map<String, List<ExchangeCodes>> tempMap = new HashMap<String, List<ExchangeCodes>>();
                ExchangeCodes tempCode;
                List<ExchangeCodes> tempList;
                String strId;
                boolean isFutures;
                for (Iterator<ExchangeCodes> iterator = huobiCodes.iterator(); iterator.hasNext(); ) {
                    tempCode = iterator.next();

                    strId = tempCode.getMarketId();
                    isFutures = tempCode.isFutures();
                    // Codes with a null or empty market id, and all futures codes, are left out of
                    // every group.
                    if (strId != null && !strId.equals("") && !isFutures) {
                        if (!tempMap.containsKey(strId)) {
                            tempList = new ArrayList<ExchangeCodes>();
                            tempMap.put(strId, tempList);
                            listMarket.add(tempCode);
                        } else {
                            tempList = tempMap.get(strId);
                        }

                        tempList.add(tempCode);
                    }
                }

                // Filled by walking listMarket so the groups follow header order. For example,
                // A(m1), B(m2), C(m1) gives listMarket [A, B] and listGroupChild [[A, C], [B]].
                for (Iterator<ExchangeCodes> iterator = listMarket.iterator(); iterator.hasNext(); ) {
                    tempCode = iterator.next();
                    tempList = tempMap.get(tempCode.getMarketId());
                    listGroupChild.add(tempList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bRet;
    }

    /**
     * Replaces negativeCodes with a fresh list parsed from the comma string, keeping any
     * duplicates and writing nothing to preferences. Null or empty input leaves an empty list.
     */
    public static void generateNega(String negativeCode) {
        try {
            negativeCodes = new ArrayList<String>();
            if (negativeCode != null && !negativeCode.equals("")) {
                String[] codes;

                codes = negativeCode.split(",");
                for (int i = 0; i < codes.length; i++) {
                    negativeCodes.add(codes[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get color mode
     * 1 : red up; green down
     * 2 : green  up; red down
     *
     * @param context
     * @return
     */
    public static int getColorMode(Context context) {
        // A cached 1 or 2 is returned at once. Otherwise the saved preference is read, and if that
        // is not 1 or 2 either, the locale decides: country CN gives 1 and any other country gives
        // 2. The result is then cached in mColorMode. With no valid cached value and a null
        // context, the cached value is returned unchanged.
        int nRet = mColorMode;
        if (nRet != 1 && nRet != 2 && context != null) {
            try {
                nRet = SPEx.get("config_color_mode", 0);
                if (nRet != 1 && nRet != 2) {
                    if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                        nRet = 1;
                    } else {
                        nRet = 2;
                    }

                    mColorMode = nRet;
                } else {
                    mColorMode = nRet;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception falls back to 1 without updating the cache, so the next call tries
                // again.
                nRet = 1;
            }
        }

        return nRet;
    }

    /**
     * Save color mode for market
     *
     * @param context
     * @param corlorMode
     * @return
     */
    public static boolean updateColorMode(Context context, int corlorMode) {
        // Only modes 1 and 2 are accepted, and a non-null context is required. In that case the
        // mode is saved and cached and true is returned, while any other mode, a null context or a
        // failed write gives false.
        boolean bRet = false;

        if (corlorMode == 1 || corlorMode == 2) {
            if (context == null) {
                bRet = false;
            } else {
                bRet = true;
                try {
                    SPEx.set("config_color_mode", corlorMode);

                    mColorMode = corlorMode;
                } catch (Exception e) {
                    e.printStackTrace();
                    bRet = false;
                }
            }
        }

        return bRet;
    }

    /**
     * Save four codes to negative for no show in market
     *
     * @param context
     * @return
     */
    public static boolean saveNoShowCode(Context context) {
        // Overwrites the saved negative code string with four fixed codes but leaves the in-memory
        // negativeCodes list as it is, so the two can differ afterwards.
        boolean bRet = true;

        try {
            List<String> tempList = new ArrayList<String>();
            tempList.add("okcoinbtc");
            tempList.add("okcoinltc");
            tempList.add("chinabtc");
            tempList.add("chinaltc");
            generateNegativeString(context, tempList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bRet;
    }

}
