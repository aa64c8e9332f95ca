/*
 * Holds app-wide mutable state as static fields read and written from other classes: activity and
 * exchange lists, market item maps, trade and layout flags, open-account, bind and login switches,
 * gesture data and ad maps. Nothing here synchronizes access. Every value starts at its field
 * default until other code changes it.
 */
package com.obronia.gjs.activity;

import android.app.Activity;
import android.content.Context;

import com.obronia.gjs.entity.Adentitiy;
import com.obronia.gjs.entity.GestureData;
import com.obronia.gjs.entity.GestureSetData;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.entity.NotifyRequest;
import com.obronia.gjs.entity.SearchExchange;
import com.obronia.gjs.entity.TradeRequest;
import com.obronia.gjs.home.bean.AdInfo;
import com.obronia.gjs.utils.CommonFunc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppData {
	/**
	 * A static list of Activity references. Each entry stays reachable until some other code
	 * removes it.
	 */
	public static List<Activity> accountList = new ArrayList<Activity>();
	
	public static List<SearchExchange> myList = new ArrayList<SearchExchange>();// 首页管理中“我的”上交易的数据
	
	public static Map<String, Object> zsMap = new HashMap<String, Object>();
	
	/**
	 * LinkedHashMap keeps insertion order, so iterating the self and hot maps returns items in the
	 * order they were added.
	 */
	public static Map<String, GjsMarketItem> selfMap = new LinkedHashMap<String, GjsMarketItem>();
	public static Map<String, GjsMarketItem> hotMap = new LinkedHashMap<String, GjsMarketItem>();
	
	/**
	 * Seeded once from CommonFunc.isAppGJS() when the class loads, and changed afterwards only by
	 * direct assignment or setCurrentTrade.
	 */
	public static boolean currentTrade = CommonFunc.isAppGJS();//当前交易品种
	
	public static boolean GJSTradeBool = true; // 高级商交易品种
	public static boolean infoLeft = true; // 左，资讯、右，下单
	/**
	 * true：左为行情，右为交易 false：左为交易，右为资讯
	 */
	public static boolean marketLeft = true; 
	public static NotifyRequest notifyData;
	
	public static TradeRequest tradeData = null;
	public static boolean GJSOpenAccountBool = true;// true：验证银行。默认true
	public static boolean GJSBindBool = true;
	public static boolean GJSloginBool = true;

	public static GestureData gestureData = new GestureData();
	public static GestureSetData gestureSetData = new GestureSetData();
	
	/**
	 * An Activity created with new, not launched by the system.
	 */
	public static Activity tempActivity = new Activity();

	// 散户宝
	public static boolean SJSOpenReady = false;
	public static boolean isSJSOpenPrice = true;//true:国际金ta价格
	
	//读取散户宝密码
	public static boolean readSJSaccount = false;

	public static boolean isColseRiskTips = false;//是否关闭风险提示
	
	public static boolean liveRoom = false;
	/**
	 * Ad entries keyed by an integer; adInfoHashMap below holds AdInfo for market ads under the
	 * same kind of key.
	 */
	public static HashMap<Integer,Adentitiy> adentitiyHashMap = new HashMap<Integer,Adentitiy>();
	
	public static Map<Integer,AdInfo> adInfoHashMap = new HashMap<Integer, AdInfo>();// 行情广告Map

	/**
	 * Only assigns the flag. The context argument is not used.
	 */
	public static void setCurrentTrade(Context mContext, boolean bol) {
		currentTrade = bol;
	}

}
