/*
 * Holds app-wide static account state that fragments read and write directly. clearInfo resets the
 * account fields, while clearTradeLogin only locks the trade session and marks it logged out.
 */
package com.obronia.gjs.fragment;

import com.obronia.gjs.entity.GJSAccountEntity;
import com.obronia.gjs.response.entity.content.HotGoods;

import java.util.List;

public class ExchangeData {
    public static boolean getAccountStatus = false;
    public static boolean AccountStatus = false;
    public static boolean AccountLock = true;
    public static boolean AccountLogin = false;
    public static GJSAccountEntity Account = null;
    public static List<HotGoods> goods;
    public static boolean isHome = false;
    public static boolean isBase = false;
    public static String webSJSaccount = "";//广金所转账进来的摄金所资金账号
    public static boolean NoBindBankCard = false;//是否绑定过银行卡
    public static String NJSTradeId = "";

    public ExchangeData() {

    }

    /**
     * Leaves goods, isHome, isBase, NoBindBankCard and NJSTradeId unchanged.
     */
    public static void clearInfo() {
        getAccountStatus = false;
        AccountStatus = false;
        AccountLock = true;
        AccountLogin = false;
        Account = null;
        webSJSaccount = "";
    }

    public static void clearTradeLogin() {
        AccountLock = true;
        AccountLogin = false;
    }
}
