/*
 * Static helpers used by the trading screens. They classify trade-type code strings into a
 * buy/sell direction, a label or a drawable, and map between exchange flags, "NJS"/"SJS" codes and
 * localized names. They persist the last traded goods, the last trade config, market item lists
 * and boolean flags as strings through SPEx. They also show bank-binding and account dialogs and
 * route on server response codes. updateExchangeInfo fills the static ExchangeData fields that
 * isOpenExchange and isLoginExchange read, so those checks stay false until a successful refresh
 * has run.
 */
package com.obronia.gjs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.entity.ExchangeAccountResponse;
import com.obronia.gjs.entity.GJSAccountEntity;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.entity.TradeConfig;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.home.bean.AccountInfoUpdateEvent;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.content.Goods;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.response.entity.enums.ERROR_CODE;
import com.obronia.gjs.response.entity.enums.TradeType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 交易操作工具类
 * 
 */
@NBSInstrumented
public class TradeUtils {
	/**
	 * 记录当前是否在交易界面
	 */
	private static boolean isAtTradeUI = false;

	/**
	 * Writes the process-wide static flag that isAtTradeUI() returns; nothing here resets it, so
	 * it keeps its last written value.
	 */
	public static void setAtTradeUI(boolean flag) {

		isAtTradeUI = flag;
	}

	/**
	 * 判断当前页面是否在交易界面
	 * @return
	 */
	public static boolean isAtTradeUI() {

		return isAtTradeUI;
	}

	/**
	 * Direction constants returned by both getTradeType overloads and accepted by getTradePCType
	 * and updateBSPriceColor. The save and load methods compare tradeType with the literal 1,
	 * which equals TRADE_BUY.
	 */
	public static final int TRADE_BUY     		= 1;
	public static final int TRADE_SELL    		= 2;

	/**
	 * 根据trade type获得交易方向
	 * @param type
	 * @return
	 */
	public static int getTradeType(String type) {
		// Seven codes count as buy; any other string, including an unknown code, yields
		// TRADE_SELL. type must be non-null because equals is called on it. Example: the
		// SJS_BUY_YQPKC code returns TRADE_BUY.
		if (type.equals(TradeType.NJS_BUY.getCode()) || type.equals(TradeType.SJS_BUY.getCode())
				|| type.equals(TradeType.SJS_BUY_YQKDC.getCode())
				|| type.equals(TradeType.SJS_BUY_YQPKC.getCode())
				|| type.equals(TradeType.SJS_BUY_YUQKDC.getCode())
				|| type.equals(TradeType.SJS_BUY_YQSJ.getCode())
				|| type.equals(TradeType.SJS_BUY_YQZLCSJ.getCode())) {
			return TRADE_BUY;
		}
		return TRADE_SELL;
	}
	
	/**
	 * 获取平仓方向
	 * @param type
	 * @return
	 */
	public static String[] getTradePCType(int type) {
		// Always returns a one-element array. TRADE_BUY maps to the SJS_BUY_YQPKC code, and every
		// other int, including 0 or TRADE_SELL, maps to the SJS_SELL_YQPDC code.
		if(type == TRADE_BUY){
			String[] tradeTypes={TradeType.SJS_BUY_YQPKC.getCode()};
			return tradeTypes;
		}
		String[] tradeTypes={TradeType.SJS_SELL_YQPDC.getCode()};
		return tradeTypes;
	}

	/**
	 * 根据成交类型（buy，sell）获取 对应的背景色
	 *
	 * @param type
	 * @return
	 */
	public static int getPositionTradeTypeBG(String type) {
		// Uses the same seven buy codes as getTradeType(String); every other code, unknown ones
		// included, gets index_sell.
		return type.equals(TradeType.NJS_BUY.getCode()) || type.equals(TradeType.SJS_BUY.getCode()) || type.equals(TradeType.SJS_BUY_YQKDC.getCode()) || type.equals(TradeType.SJS_BUY_YQPKC.getCode())
				|| type.equals(TradeType.SJS_BUY_YUQKDC.getCode()) || type.equals(TradeType.SJS_BUY_YQSJ.getCode()) || type.equals(TradeType.SJS_BUY_YQZLCSJ.getCode()) ? R.drawable.index_buy : R.drawable.index_sell;
	}

	/**
	 * 根据trade type获得交易方向文字显示
	 * @param type
	 * @return
	 */
	public static String getTradeTypeString(String type,Context context) {
		// The checks run in order: plain buy/sell codes first, then open and close variants that
		// join the direction text and the open/close text with "|". Any code not matched falls
		// back to the plain buy text. Example: the SJS_SELL_YQPDC code returns sell text + "|" +
		// close text.
		if (type.equals(TradeType.NJS_BUY.getCode()) || type.equals(TradeType.SJS_BUY.getCode())
				|| type.equals(TradeType.SJS_BUY_YQSJ.getCode()) || type.equals(TradeType.SJS_BUY_YQZLCSJ.getCode()) ) {
			return context.getResources().getString(R.string.string_buy_txt);
		}else if(type.equals(TradeType.NJS_SELL.getCode()) || type.equals(TradeType.SJS_SELL.getCode())
				|| type.equals(TradeType.SJS_SELL_YQJJ.getCode()) || type.equals(TradeType.SJS_SELL_YQZLCJJ.getCode()) ){
			return context.getResources().getString(R.string.string_sell_txt);
		}else if( type.equals(TradeType.SJS_BUY_YQKDC.getCode()) || type.equals(TradeType.SJS_BUY_YUQKDC.getCode())){
			return context.getResources().getString(R.string.string_buy_txt)+"|"+context.getResources().getString(R.string.string_trade_open);
		}else if( type.equals(TradeType.SJS_BUY_YQPKC.getCode()) ){
			return context.getResources().getString(R.string.string_buy_txt)+"|"+context.getResources().getString(R.string.string_trade_close);
		}else if( type.equals(TradeType.SJS_SELL_YQKKC.getCode()) || type.equals(TradeType.SJS_SELL_YUQKKC.getCode()) ){
			return context.getResources().getString(R.string.string_sell_txt)+"|"+context.getResources().getString(R.string.string_trade_open);
		}else if( type.equals(TradeType.SJS_SELL_YQPDC.getCode()) ){
			return context.getResources().getString(R.string.string_sell_txt)+"|"+context.getResources().getString(R.string.string_trade_close);
		}else
			return context.getResources().getString(R.string.string_buy_txt);
	}
	
	/**
	 * Same grouping and order as getTradeTypeString, returning a drawable instead of text;
	 * unmatched codes keep the index_buy default set here.
	 */
	public static int getTradeTypeBg(String type) {
		int nImage=R.drawable.index_buy;
		if (type.equals(TradeType.NJS_BUY.getCode()) || type.equals(TradeType.SJS_BUY.getCode())
				|| type.equals(TradeType.SJS_BUY_YQSJ.getCode()) || type.equals(TradeType.SJS_BUY_YQZLCSJ.getCode()) ) {
			nImage= R.drawable.index_buy;
		}else if(type.equals(TradeType.NJS_SELL.getCode()) || type.equals(TradeType.SJS_SELL.getCode())
				|| type.equals(TradeType.SJS_SELL_YQJJ.getCode()) || type.equals(TradeType.SJS_SELL_YQZLCJJ.getCode()) ){
			nImage= R.drawable.index_sell;
		}else if( type.equals(TradeType.SJS_BUY_YQKDC.getCode()) || type.equals(TradeType.SJS_BUY_YUQKDC.getCode())){
			nImage= R.drawable.index_buy_open;
		}else if( type.equals(TradeType.SJS_BUY_YQPKC.getCode()) ){
			nImage= R.drawable.index_buy_close;
		}else if( type.equals(TradeType.SJS_SELL_YQKKC.getCode()) || type.equals(TradeType.SJS_SELL_YUQKKC.getCode()) ){
			nImage= R.drawable.index_sell_open;
		}else if( type.equals(TradeType.SJS_SELL_YQPDC.getCode()) ){
			nImage= R.drawable.index_sell_close;
		}
		return nImage;
	}

	/**
	 * 获取方向
	 *
	 * @param type
	 *            当前交易方向
	 * @param isCloseTrade
	 *            是否反选
	 * @return
	 */
	public static int getTradeType(String type, boolean isCloseTrade) {
		// 返回交易类型
		if (type.equals(TradeType.NJS_BUY.getCode()) || type.equals(TradeType.SJS_BUY_YQKDC.getCode())
				|| type.equals(TradeType.SJS_SELL_YQPDC.getCode()) || type.equals(TradeType.SJS_BUY_YUQKDC.getCode())
				|| type.equals(TradeType.SJS_BUY_YQSJ.getCode()) || type.equals(TradeType.SJS_BUY_YQZLCSJ.getCode())) {
			// The buy-side set here differs from getTradeType(String): it includes SJS_SELL_YQPDC
			// and leaves out SJS_BUY and SJS_BUY_YQPKC, so those two take the else branch.
			// isCloseTrade inverts the direction. Example: NJS_BUY with isCloseTrade true gives
			// TRADE_SELL.
			if (isCloseTrade)
				return TRADE_SELL;
			else
				return TRADE_BUY;
		} else {
			// Codes not in the list above are sell-side, so closing them inverts to TRADE_BUY.
			if (isCloseTrade)
				return TRADE_BUY;
			else
				return TRADE_SELL;
		}
	}
	
	/**
	 * 获取交易市场缩写名字
	 * @param isNjs  true:南交所  false:上金所
	 * @return
	 */
	public static String getExchangeSimpleName(Context context,boolean isNjs)
	{
		String strSimpleName="";
		// When DealUtils.getExchangeBool() is false, the result is "" for both values of isNjs.
		boolean bExchange=DealUtils.getExchangeBool();
		if(!bExchange)
			return strSimpleName;
		
		if(isNjs)
			strSimpleName= context.getString(R.string.string_exchange_NJS);
		else
			strSimpleName=context.getString(R.string.string_exchange_SJS);
		return strSimpleName;
	}
	
	/**
	 * 获取交易市场缩写名字
	 * @param exchange  交易所代码
	 * @return
	 */
	public static String getExchangeSimpleName(Context context,String exchange)
	{
		String strSimpleName="";
		// Only the exact, case-sensitive "NJS" gives the NJS name. null, "" and any other code,
		// such as "njs", give the SJS name.
		if(exchange!=null&&!exchange.equals("")&&exchange.equals("NJS"))
			strSimpleName= context.getString(R.string.string_exchange_NJS);
		else
			strSimpleName=context.getString(R.string.string_exchange_SJS);
		return strSimpleName;
	}
	
	/**
	 * 根据交易所简称，检查是否为南交所 
     * @param simpleName   交易所简称
	 * @return  true:南交所   false:上金所
	 */
	public static boolean isNjsBySimpleName(Context context,String simpleName){
		String njsName=context.getString(R.string.string_exchange_NJS);
		String sjsName=context.getString(R.string.string_exchange_SJS);
		// Result is true only on an exact match with the localized NJS name; any other text is
		// false. A null simpleName throws.
		if (simpleName.equals(njsName))
			return true;
		return false;
	}

	/**
	 * 根据交易所代码，检查是否为南交所 
     * @param exchangeCode   交易所代码
	 * @return  true:南交所   false:上金所
	 */
	public static boolean isNjsByExchangeCode(Context context,String exchangeCode){
		// Exact, case-sensitive comparison; a null exchangeCode throws NullPointerException.
		if (exchangeCode.equals("NJS"))
			return true;
		return false;
	}
	/**
	 * 获取交易市场名字
	 * @param isNjs  true:南交所  false:上金所
	 * @return
	 */
	public static String getExchangeCode(boolean isNjs)
	{
		// Inverse of isNjsByExchangeCode. The result is also the prefix of the last-trade storage
		// keys.
		String strSimpleName="";
		if(isNjs)
			strSimpleName= "NJS";
		else
			strSimpleName="SJS";
		return strSimpleName;
	}
	
	
	/**
	 * 提示是否有绑定银行卡
	 * 
	 * @param mContext
	 */
	public static void tipsIsBindBank(final Context mContext,boolean isNJS) {
		
		// Both branches read the same ExchangeData.Account. They differ only in the help URL built
		// on button 2. No dialog appears when the account is null or getIsSign() returns 1.
		if(isNJS){
			GJSAccountEntity nJSAccount = ExchangeData.Account;
			// 没有绑定银行卡 弹出提示窗
			if (nJSAccount != null&&nJSAccount.getIsSign()!=1) {
				DialogUtils.show_twoButton_dialog(mContext,
						mContext.getResources()
								.getString(R.string.string_bind_bank),
						mContext.getResources()
								.getString(R.string.string_hint_bind_bank),
						mContext.getResources().getString(
								R.string.string_cancel),
						mContext.getResources().getString(
								R.string.string_look_bind_bank),
						new DialogUtils.BtnClick_callback() {
							@Override
							public void onBtn2Click() {
								// The exchange code comes from CommonFunc.isAppGJS(), not from
								// isNJS. The dialog is dismissed before the web view opens. The
								// bank id is read from the account reference captured when the
								// dialog was built.
								String instrumentCode=TradeUtils.getExchangeCode(CommonFunc.isAppGJS());
								DialogUtils.dismiss_dialog();
								WebViewActivity.showWebView(
										mContext,
										ConfigConstant.BIND_BANK_HELP_URL
												+ instrumentCode
												+ "&bank="
												+ nJSAccount.getBankId(),mContext.getString(R.string.string_bind_bank),
										mContext.getString(R.string.string_return),
										false);
							}

							// Cancel button: the callback does nothing itself.
							@Override
							public void onBtn1Click(String string) {
							}
						});
			}
				
		}else{
			GJSAccountEntity sJSAccount = ExchangeData.Account;
			// 没有绑定银行卡 弹出提示窗
			if (sJSAccount != null&&sJSAccount.getIsSign()!=1) {
				DialogUtils.show_twoButton_dialog(mContext,
						mContext.getResources()
								.getString(R.string.string_bind_bank),
						mContext.getResources()
								.getString(R.string.string_hint_bind_bank),
						mContext.getResources().getString(
								R.string.string_cancel),
						mContext.getResources().getString(
								R.string.string_look_bind_bank),
						new DialogUtils.BtnClick_callback() {
							@Override
							public void onBtn2Click() {
								String instrumentCode=TradeUtils.getExchangeCode(CommonFunc.isAppGJS());
								DialogUtils.dismiss_dialog();
								// URL shape in this branch: BIND_BANK_HELP_URL + "exchange=" +
								// code + "&bank=" + bankId. The NJS branch omits "exchange=".
								WebViewActivity.showWebView(
										mContext,
										ConfigConstant.BIND_BANK_HELP_URL
										+ "exchange="
										+ instrumentCode
										+ "&bank="
										+ sJSAccount.getBankId(),mContext.getString(R.string.string_bind_bank),
										mContext.getString(R.string.string_return),false);
							}

							@Override
							public void onBtn1Click(String string) {
							}
						});
			}
		}
	}
	/**
	 * 保存最近一次交易商品的信息
	 * @param mContext
	 * @param tradeType 交易方向
	 * @param isNanJiaoSuo true:南交所 false：上金所
	 * @param commodity 交易商品的信息
	 */
	public static void saveLastTradeCommidtiy(Context mContext,int tradeType,boolean isNanJiaoSuo,Goods commodity)
	{
		try
		{
			// Serializes the Goods through the Gson instrumentation wrapper. The key is the
			// exchange code plus a fixed suffix, and both tradeType branches use the same suffix.
			// Example: isNanJiaoSuo true gives "NJStrade_last_procode_buy". Exceptions are printed
			// and swallowed.
			String str="";
			Gson gson=new Gson();
			str=NBSGsonInstrumentation.toJson(gson, commodity);
			String key=getExchangeCode(isNanJiaoSuo);
			String saveKey="";
			if(tradeType==1)
				saveKey=key+"trade_last_procode_buy";
			else
				saveKey=key+"trade_last_procode_buy";
			SPEx.set(saveKey, str);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存最近一次交易商品的信息
	 * @param mContext
	 * @param tradeType 交易方向
	 * @param isNanJiaoSuo true:南交所 false：上金所
	 * @param commodity 交易商品的信息
	 */
	public static void saveLastTradeCommidtiy(Context mContext,int tradeType,boolean isNanJiaoSuo,GoodsEntity commodity)
	{
		try
		{
			String str="";
			// Uses fastjson instead of Gson but writes the same key as the Goods overload, so
			// whichever overload runs last owns the stored JSON.
			str=JSON.toJSONString(commodity);
			String key=getExchangeCode(isNanJiaoSuo);
			String saveKey="";
			if(tradeType==1)
				saveKey=key+"trade_last_procode_buy";
			else
				saveKey=key+"trade_last_procode_buy";
			SPEx.set(saveKey, str);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	

	
	
	/**
	 * 获取最近一次交易商品的信息
	 * @param mContext
	 * @param tradeType 交易方向
	 * @param isNanJiaoSuo true:南交所 false：上金所
	 * @return 交易商品的信息
	 */
	public static String getLastTradeCommidtiy(Context mContext,int tradeType,boolean isNanJiaoSuo)
	{
		String str="";
		try
		{
			// Builds the same key as the save overloads and returns the raw JSON string for the
			// caller to parse. It returns "" when nothing is stored or an exception occurs.
			String key=getExchangeCode(isNanJiaoSuo);
			String saveKey="";
			if(tradeType==1)
				saveKey=key+"trade_last_procode_buy";
			else
				saveKey=key+"trade_last_procode_buy";
			str = SPEx.get(saveKey,"");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * 保存最近一次交易的交易状态（数量，手数）
	 * @param mContext
	 * @param tf  交易状态信息（数量，手数）
	 */
	public static void saveLastTradeConfig(Context mContext,TradeConfig tf)
	{
		try
		{
			String str="";
			// One global key, "trade_last_state", that is shared by both exchanges; a later save
			// overwrites it.
			str=JSON.toJSONString(tf);
			SPEx.set("trade_last_state", str);
		}catch(Exception e)
		{
			DebugLog.e(e);
		}
	}
	
	/**
	 * 获取最近一次交易的交易状态（数量，手数）
	 * @param mContext
	 * @return  交易状态信息（数量，手数）
	 */
	public static TradeConfig getLastTradeConfig(Context mContext)
	{
		TradeConfig tf=new TradeConfig();
		try
		{
			// tf is replaced by whatever parseObject returns, so the new TradeConfig survives only
			// when reading or parsing throws.
			String str = SPEx.get("trade_last_state","");
			tf=JSON.parseObject(str, TradeConfig.class);
		}catch(Exception e)
		{
			DebugLog.e(e);
		}
		return tf;
	}
	
	/**
	 * 移除缓存的交易状态记录
	 * @param mContext
	 * @return true:移除成功  false:移除失败
	 */
	public static boolean removeLastTradeConfig(Context mContext) {
		boolean bSucess = false;
		try {
			// Returns SPEx.remove's result; an exception leaves it false.
			bSucess = SPEx.remove("trade_last_state");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bSucess;
	}

	
	/**
	 * 保存自选或热门商品
	 * @param mContext
	 * @param key  要保存的Key
	 * @param datas 要保存的相关数据
	 * @return true：保存成功 false：保存失败
	 */
	public static boolean saveGson(Context mContext,String key,
			LinkedList<GjsMarketItem> datas)
	{
		boolean bSucess=false;
		try
		{
			// Serializes the whole list as one JSON array. The result is true only when no
			// exception was thrown. saveData passes a key built by getHotGoodsKey.
			Gson gson=new Gson();
			String str=NBSGsonInstrumentation.toJson(gson, datas);
			SPEx.set(key, str);
			bSucess=true;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return bSucess;
	}
	/**
	 * 获取自选或热门商品
	 * @param key  要获取的Key
	 * @return 自选或热门商品
	 */
	public static LinkedList<GjsMarketItem> getGson(Context mContext,String key)
	{
		LinkedList<GjsMarketItem> data=null;
		try
		{
			String result = SPEx.get(key,"");
			Gson gson=new Gson();
			// data holds whatever fromJson returns; only an exception replaces it with an empty
			// list, so callers should handle a null result too.
			data=NBSGsonInstrumentation.fromJson(gson,
					result, new TypeToken<LinkedList<GjsMarketItem>>() {
					}.getType());
			
		}catch(Exception e)
		{
			e.printStackTrace();
			data=new LinkedList<GjsMarketItem>();
		}
		return data;
	}
	
	/**
	 * 移除自选或热门商品
	 * @param key  要保存的Key
	 * @return true:返回成功 false：返回失败
	 */
	public static boolean removeGson(Context mContext,String key)
	{
		boolean bSucess=false;
		try
		{
			// Returns SPEx.remove's result, or false when it throws.
			bSucess = SPEx.remove(key);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return bSucess;
	}
	
	
	
	
	/**
	 * 保存flag标识
	 * 
	 * @param context
	 * @param key
	 */
	public static void saveFlag(Context context, String key) {
		// Only ever stores true; a flag is cleared only by removing the key elsewhere.
		SPEx.set(key,true);

	}
	
	/**
	 * 获取flag标识
	 * 
	 * @param context
	 * @param key
	 * @return 保存的flag值，未保存时为false
	 */
	public static boolean getFlag(Context context, String key) {
		// An absent key reads as false.
		return SPEx.get(key, false);
	}
	
	
	
	/**
	 * 获取热门商品key
	 * @param key  基本key
	 * @return key
	 */
	public static String getHotGoodsKey(String key)
	{
		// With a non-empty login token the key is prefixed with the user's phone, which gives each
		// user their own entry. Example: phone P and key "hotgoods" give "Photgoods"; when logged
		// out the key stays "hotgoods".
		String tempKey=key;
		boolean bExistToken=isExistToken();
		if(bExistToken)
			tempKey=UserAccountData.mPhone+key;
		return tempKey;
	}
	
	
	

	

	
	/**
	 * 保存字符串数据
	 * @param mContext 
	 * @param key 保存数据的key
	 * @param jsonStr 要保存的数据
	 * @return  true:保存成功  false:保存失败
	 */
	public static boolean saveDataStr(Context mContext,String key,String jsonStr)
	{
		boolean bSucess=false;
		try
		{
			// Returns true unless SPEx.set throws.
			SPEx.set(key, jsonStr);
			bSucess=true;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return bSucess;
	}
	
	
	
	/**
	 * 获取数据
	 * @param mContext 
	 * @param key 保存数据的key
	 * @return 
	 */
	public static String getDataStr(Context mContext,String key)
	{
		String strData="";
		try
		{
			// Returns "" both for a missing key and after an exception.
			strData=SPEx.get(key, "");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return strData;
	}
	
	/**
	 * 判断当前市场是否绑定银行卡 
	 * @param context
	 * @param isNJS true:南交所 false:上金所
	 * @return true:当前市场未绑定银行 false:当前市场绑定银行
	 */
	public static boolean  tipsNoBindBank(final Context context,boolean isNJS)
	{
     	// Shows the same dialog as tipsIsBindBank but reports whether it was shown. A null account
     	// returns false, the same as a bound account.
     	boolean bFlag=false; 
		
		
		if(isNJS){
			GJSAccountEntity nJSAccount = ExchangeData.Account;
			// 没有绑定银行卡 弹出提示窗
			if (nJSAccount != null&&nJSAccount.getIsSign()!=1) {
				bFlag=true;
				DialogUtils.show_twoButton_dialog(context,
						context.getResources()
								.getString(R.string.string_bind_bank),
								context.getResources()
								.getString(R.string.string_hint_bind_bank),
								context.getResources().getString(
										R.string.string_cancel),
										context.getResources().getString(
												R.string.string_look_bind_bank),
												new DialogUtils.BtnClick_callback() {
													@Override
													public void onBtn2Click() {
														// Same button-2 behaviour as tipsIsBindBank; the URL
														// has no "exchange=" in this branch.
														String instrumentCode=TradeUtils.getExchangeCode(CommonFunc.isAppGJS());
														DialogUtils.dismiss_dialog();
														WebViewActivity.showWebView(
																context,
																ConfigConstant.BIND_BANK_HELP_URL
																+ instrumentCode
																+ "&bank="
																+ nJSAccount.getBankId(),context.getString(R.string.string_bind_bank),
																context.getString(R.string.string_return),false);
													}
													
													@Override
													public void onBtn1Click(String string) {
													}
												});
			}
			
		}else{
			GJSAccountEntity sJSAccount = ExchangeData.Account;
			// 没有绑定银行卡 弹出提示窗
			if (sJSAccount != null&&sJSAccount.getIsSign()!=1) {
				bFlag=true;
				DialogUtils.show_twoButton_dialog(context,
						context.getResources()
								.getString(R.string.string_bind_bank),
								context.getResources()
								.getString(R.string.string_hint_bind_bank),
								context.getResources().getString(
										R.string.string_cancel),
										context.getResources().getString(
												R.string.string_look_bind_bank),
												new DialogUtils.BtnClick_callback() {
													@Override
													public void onBtn2Click() {
														String instrumentCode=TradeUtils.getExchangeCode(CommonFunc.isAppGJS());
														DialogUtils.dismiss_dialog();
														WebViewActivity.showWebView(
																context,
																ConfigConstant.BIND_BANK_HELP_URL
																+ "exchange="
																+ instrumentCode
																+ "&bank="
																+ sJSAccount.getBankId(),context.getString(R.string.string_bind_bank),
																context.getString(R.string.string_return),false);
													}
													
													@Override
													public void onBtn1Click(String string) {
													}
												});
			}
		}
		return bFlag;
	}
	

	

	/**
	 * 查询token是否开放权限
	 */
	public static void queryOpenLimit(final Context context) {
		// The exchange parameter is fixed to "SJS". Flow: loading dialog in onBefore. A success
		// response starts the account-opening flow, and a failure response shows the server
		// message. A null response does nothing.
		IParams params = GParamsBuilder.get().url(Urls.URL_QUERY_OPENLIMIT).addParam("exchange", "SJS")
				.build();
		HttpUtils.getInstance().request(params, BaseResponse.class, new SimpleResponseListener<BaseResponse>() {
			@Override
			public void onBefore() {
				super.onBefore();
				DialogUtils.show_submit_loading(context, null, context.getResources().getString(R.string.wait), true);
			}

			@Override
			public void onSuccess(BaseResponse response) {
				super.onSuccess(response);
				if (response != null) {
					if (response.isSuccess()) {
						openAccountOfExchange(context);
					} else {
						tipsNotAllowOpen(context, response.getMsg());
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				DialogUtils.hide_loading_dialog();
			}

			@Override
			public void onError(Throwable error) {
				super.onError(error);
				// The loading dialog is hidden in both onError and onFinish, then a server-error
				// toast is shown.
				DialogUtils.hide_loading_dialog();
				MiscUtil.showDIYToastLong(context, context.getString(R.string.server_error));
			}
		});
	}

	/**
	 * 进行开户跳转
	 * 
	 * @param context
	 */
	private static void openAccountOfExchange(Context context) {

		// Delegates directly to OpenAccountUtils.
		OpenAccountUtils.openAccountOfExchange(context);
	}

	/**
	 * 二代身份受理
	 *
	 * @param context
	 */
	public static void verify2Login(Context context) {

		// Delegates directly to OpenAccountUtils.
		OpenAccountUtils.verify2Login(context);
	}

	/**
	 * 提示不允许开户
	 * 
	 * @param context
	 */
	public static void tipsNotAllowOpen(Context context, String stringTips) {
		// Both callbacks are empty; the dialog only shows the server-supplied text.
		DialogUtils.show_oneButton_dialog(context, context.getResources().getString(R.string.string_no_openaccount_title), stringTips, 18.0F,
				context.getResources().getString(R.string.string_sure), new DialogUtils.BtnClick_callback() {

					@Override
					public void onBtn2Click() {

					}

					@Override
					public void onBtn1Click(String left) {

					}
				});
	}
	
	/**
	 * 是否已开通并成功登录交易
	 * 
	 * @return true:已开户 false:未开户
	 */
	public static boolean isOpenExchange() {

		// All three conditions are needed. getAccountStatus and Account are set only by a
		// successful updateExchangeInfo, so this stays false before the first refresh.
		boolean isOPenExchangeAndLogin = UserAccountData.isLogin() && ExchangeData.getAccountStatus
				&& ExchangeData.Account != null;

		return isOPenExchangeAndLogin;
	}
	
	/**
	 * 新浪短信发送提示
	 * @param context
	 */
	public static void showSendSinaMessagegTips(Context context){
		
		// Empty title; both callbacks are empty.
		DialogUtils.show_oneButton_dialog(context,
				"", context.getResources()
				.getString(R.string.string_send_sina_message_hint),context.getResources()
				.getString(R.string.string_sure),context.getResources().getColor(R.color.color_black),new DialogUtils.BtnClick_callback(){
					@Override
					public void onBtn1Click(String left) {}

					@Override
					public void onBtn2Click() {}
		});
	}
	
	/**
	 * 易宝短信发送提示
	 * @param context
	 */
	public static void showSendYiBaoMessagegTips(Context context){
		
		// Same dialog as showSendSinaMessagegTips with a different message string.
		DialogUtils.show_oneButton_dialog(context,
				"", context.getResources()
				.getString(R.string.string_send_yibao_message_hint),context.getResources()
				.getString(R.string.string_sure),context.getResources().getColor(R.color.color_black),new DialogUtils.BtnClick_callback(){
					@Override
					public void onBtn1Click(String left) {}

					@Override
					public void onBtn2Click() {}
		});
	}
	
	
	/**
	 * 绑定银行卡提示
	 * @param context
	 */
	public static void showNoBindBankcardTips(final Context context) {
		// Only onBtn1Click acts: it opens the bank-card binding screen through IntentUtil.
		DialogUtils.show_oneButton_dialog(context,context.getResources()
				.getString(R.string.string_bind_bankcard_tips_title), context.getResources()
				.getString(R.string.string_bind_bankcard_tips_content),context.getResources()
				.getString(R.string.string_sure),context.getResources().getColor(R.color.color_black),new DialogUtils.BtnClick_callback(){
					@Override
					public void onBtn1Click(String left) {
						IntentUtil.goBankCardBind(context);
						}

					@Override
					public void onBtn2Click() {}
		});
	}

	/**
	 * 更新交易账户数据回调
	 */
	public interface UpdateCallBack {

		/**
		 * updateFailed runs on a non-success response or a network error; updateSuccess runs after
		 * ExchangeData has been updated.
		 */
		public void updateFailed();

		public void updateSuccess();
	}
	/**
	 * Returns true unconditionally, whatever the account holds.
	 */
	public static boolean isBindBankCard() {
		return true;
	}
	/**
	 * 更新交易账户数据
	 */
	public static void updateExchangeInfo(final UpdateCallBack callback) {
		// 仅在已登录时更新
		if (UserAccountData.isLogin()) {
			// Reached only when logged in. Otherwise no request is made and neither callback
			// method runs. The current token is sent in the POST body.
			IParams params = GParamsBuilder.post().url(Urls.URL_EXCHANGE_QUERY_EXCHANGE_INFO).addParam("token", UserAccountData.mToken)
					.build();
			HttpUtils.getInstance().request(params, ExchangeAccountResponse.class, new SimpleResponseListener<ExchangeAccountResponse>() {
				@Override
				public void onSuccess(ExchangeAccountResponse response) {
					super.onSuccess(response);
					if (response != null) {
						if (!response.isSuccess()) {
							if (callback != null) {
								callback.updateFailed();
							}
						} else {

							// 是否获取到了交易状态
							ExchangeData.getAccountStatus = true;

							// getAccountStatus is set on every success. AccountStatus and Account
							// are replaced only when the response carries an account, so a success
							// without one keeps the previous Account.
							GJSAccountEntity account = response.getAccountInfo();
							if (account != null) {
								ExchangeData.AccountStatus = true;
								ExchangeData.Account = account;
							}

							// The callback runs first, then an AccountInfoUpdateEvent is posted
							// for other subscribers. A null response triggers neither.
							if (callback != null) {
								callback.updateSuccess();
							}

							EventBus.getDefault().post(new AccountInfoUpdateEvent());
						}

					}
				}

				@Override
				public void onError(Throwable error) {
					super.onError(error);
					// A network error reports failure but leaves ExchangeData unchanged.
					if (callback != null) {
						callback.updateFailed();
					}
				}
			});
		}
	}

	/**
	 * 根据涨跌设置买卖价颜色
	 */
	public static void updateBSPriceColor(Context context, TextView tx, Double bsPrice, GjsMarketItem ticker, int tradeType, boolean isNJS) {
		// Reference price: previous close for NJS and for SJS buys, last settlement for SJS sells.
		// Example: bsPrice 101.5 against previous close 100 gives +1.5 and color_FF5949. A zero
		// difference leaves the current color. A null bsPrice throws on unboxing.
		double dTemp = 0;
		
		if (isNJS) {
			dTemp = bsPrice - ticker.getPreClosePx();
		} else {
			if (tradeType == TRADE_SELL) {
				dTemp = bsPrice - ticker.getLastSettle();
			} else {
				dTemp = bsPrice - ticker.getPreClosePx();
			}
		}
		if (dTemp > 0) {
			tx.setTextColor(context.getResources().getColor(R.color.color_FF5949));
		} else if (dTemp < 0) {
			tx.setTextColor(context.getResources().getColor(R.color.color_56c156));
		}
	}

	/**
	 * 是否存在Token
	 * 
	 * @return true:存在Token false:不存在Token
	 */
	public static boolean isExistToken() {
		// True only when logged in with a token that is non-null and not "".
		boolean isExistToken = false;
		if (UserAccountData.isLogin()) {
			if (!(UserAccountData.mToken == null || UserAccountData.mToken.equals(""))) {
				isExistToken = true;

			}
		}

		return isExistToken;
	}

	/**
	 * 保存热门商品数据
	 * 
	 * @param commodities
	 */
	public static void saveData(Context context, LinkedList<GjsMarketItem> commodities) {

		// The flag is written only if the list save succeeded. Both keys go through
		// getHotGoodsKey, so they are per user when a token exists.
		boolean bSuccess = TradeUtils.saveGson(context, TradeUtils.getHotGoodsKey("hotgoods"), commodities);

		if (bSuccess) {
			TradeUtils.saveFlag(context, TradeUtils.getHotGoodsKey("hotgoods_flag"));
		}
	}

	/**
	 * true：已登录相应交易市场且登录成功
	 * @param context
	 * @param isNJS  true：南交所  false：上金所
	 * @return     true:已登录相应交易市场且登录成功 false:其他情况
	 */
	public static boolean isLoginExchange(Context context,boolean isNJS){
		// Needs app login, a fetched account status and AccountStatus. With a gesture set, the
		// account must not be locked; without one, AccountLogin must be true. Both isNJS branches
		// apply the same test. Example: gesture set and AccountLock false gives true even if
		// AccountLogin is false.
		boolean bLogin=false;
		if (UserAccountData.isLogin() && ExchangeData.getAccountStatus) {
			if ( isNJS  ) {
				if ( ExchangeData.AccountStatus) {
					if (MD5Utils.hasGesture()) {
						if (!ExchangeData.AccountLock) {
							bLogin = true;
						}
					} else {
						if (ExchangeData.AccountLogin) {
							bLogin = true;
						}
					}
				}
			} else {
				if (ExchangeData.AccountStatus) {
					if (MD5Utils.hasGesture()) {
						if (!ExchangeData.AccountLock) {
							bLogin = true;
						}
					} else {
						if (ExchangeData.AccountLogin) {
							bLogin = true;
						}
					}
				}
			}
		}
		
		return bLogin;
	}
	

	
	/**
	 * APP Token状态检测
	 * 
	 * @param jsonStr
	 */
	public static void checkAppTokenStatus(Context context, String jsonStr) {
		// Delegates to ParseUtil with CommonFunc.isAppHJ(); a null jsonStr throws.
		ParseUtil.parseObject(jsonStr.toString(), context,CommonFunc.isAppHJ());
	}

	/**
	 * APP Token状态检测
	 * 
	 * @param bd
	 * @return
	 */
	public static <T extends BaseResponse> boolean checkAppTokenStatus(Context context, T bd) {
		// Returns false at once for a success response. Otherwise it returns true only when it
		// redirected to a login screen. code must be non-null, because equals is called before the
		// isEmpty checks. Every code except ERROR_CODE_300021 is shown in a toast.
		boolean bValid = false;
		if (!bd.isSuccess()) {
			String code = bd.getCode();
			if (!code.equals(ERROR_CODE.ERROR_CODE_300021.getCode())) {
				MiscUtil.showDIYToast(context, bd.getMsg());
			}

			// NO_LOGIN and ERROR_CODE_100002 open the app login screen.
			if ( !TextUtils.isEmpty(code) && (code.equals(ERROR_CODE.NO_LOGIN.getCode()) || code.equals(ERROR_CODE.ERROR_CODE_100002.getCode())) ) {
				bValid = true;
				CommonFunc.jumpLogin(context);
			}
			// Checked independently of the block above, so a trade-login code opens the trade
			// login screen.
			if (!TextUtils.isEmpty(code) && code.equals(ERROR_CODE.NO_LOGIN_TRADE.getCode())) {
				bValid = true;
				CommonFunc.jumpTradeLogin(context);
			}
		}
		return bValid;
	}

	/**
	 * 
	 * APP 交易状态检测
	 * 
	 * @param context
	 * @param bd
	 * @return
	 */

	public static <T extends BaseResponse> boolean checkExchangeLoginStatus(Context context, T bd) {
		// Only ERROR_CODE_300025 returns true, after it clears the "SJS" gesture and trade
		// password. 300023 and 300024 show dialogs but return false. A null or other code returns
		// false.
		boolean bValid = false;

		/*
		 * 300025：清除手势密码和交易密码
		 */
		String code = bd.getCode();
		if ( !TextUtils.isEmpty(code) && code.equals(ERROR_CODE.ERROR_CODE_300025.getCode())) {
			MD5Utils.clearGesture(context, "SJS");
			MD5Utils.clearTradePwd(context, "SJS");
			bValid = true;
		} else if (!TextUtils.isEmpty(code) && code.equals(ERROR_CODE.ERROR_CODE_300023.getCode())) { // 提醒上传身份证
			CommonFunc.showIDUploadDialog(context);
		} else if ( !TextUtils.isEmpty(code)  && code.equals(ERROR_CODE.ERROR_CODE_300024.getCode())) { // 提醒等待身份证审核
			CommonFunc.showIDCheckDialog(context);
		}
		return bValid;
	}
	
	/**
	 * 
	 * 转入操作
	 * 
	 * @param context
	 */

	public static void goTransferIn(Context context) {
		final Context mContext = context;
		// The app-type flag is passed as the isNJS argument. A logged-in trade account goes to the
		// transfer screen; otherwise the trade entry is shown.
		boolean isGJS=CommonFunc.isAppGJS();
			// 已登录交易账户
			if (isLoginExchange(mContext,isGJS)) {
				IntentUtil.goTransfer(mContext);
			} else {
				CommonFunc.showTrade(mContext);
			}
	}
	
	public static void exchangeLoginInterupt(JSONObject response) {
		try {
			if (response != null && response.has("data")) {
				JSONObject dataJson = response.getJSONObject("data");
				if (dataJson != null && dataJson.has("result")) {
					// data.result is read as an int and turned into a string to compare with the
					// enum code. A missing key skips the check, and a non-numeric value throws a
					// JSONException that is caught below.
					String code = dataJson.getInt("result")+"";
					if ( !TextUtils.isEmpty(code) ) {
						if ( code.equals(ERROR_CODE.ERROR_CODE_300046.getCode()) ) {
							// Only ever set to true here; nothing in this method clears
							// NoBindBankCard.
							ExchangeData.NoBindBankCard=true;
						}
					}
				}
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	

}
