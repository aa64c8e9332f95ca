/*
 * Keeps a single market-data websocket connection, builds subscription requests for ticker,
 * all-ticker, depth and kline events, and routes the server's messages to registered listeners.
 * init registers a connectivity receiver and posts the first connect attempt, and connecting is
 * only attempted while Wi-Fi is connected. subscribeMap holds the last request array sent for each
 * event key. compare uses it to skip repeats, the cancel methods turn stored text into unsubscribe
 * text and drop the entry, and onOpen resends whatever is still stored. Incoming text is parsed
 * with Gson, and ticker, depth and all-ticker deliveries are throttled through
 * MiscUtil.compareDataTime on each event's last delivery time. A close with a code other than
 * 1000, 1002 or 1003 schedules at most one reconnect five seconds later.
 */
package com.obronia.socket.hq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.util.Pair;

import com.obronia.android.socket.exceptions.WebsocketNotConnectedException;
import com.obronia.android.socket.handshake.ServerHandshake;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.constanst.Fields;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.market.bean.MarketDataBase;
import com.obronia.gjs.mymarket.utils.NetworkStatus;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.socket.entity.AllTickerResponse;
import com.obronia.socket.entity.DepthResponse;
import com.obronia.socket.entity.KlineResponse;
import com.obronia.socket.entity.SocketResponseBase;
import com.obronia.socket.entity.TickerResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <i>行情业务委托<i/>
 */
public class HQSocketController implements SocketListener {
	/**
	 * Non-null means a ping task is already scheduled, so sendPing will not start a second timer
	 * until closePing clears this field.
	 */
	private Timer heartTimer;

	private HQSocketController() {
	}

	/**
	 * Lazily creates the shared controller on the first call and returns that same object
	 * afterwards.
	 */
	public static HQSocketController getInstance() {
		if (instance == null) {
			instance = new HQSocketController();
		}
		return instance;
	}

	private static HQSocketController instance;

	/**
	 * Null until the first connect attempt on Wi-Fi, and replaced by a new client on each attempt,
	 * which is why every sender checks it for null and isOpen.
	 */
	private HQSocketClient hqSocketClient;
	/**
	 * Key is an event name such as Fields.FIELD_TICKER, and the value is the request array last
	 * sent for it. At most one subscription per key is tracked, so a new request under the same
	 * key replaces the old one.
	 */
	private HashMap<String, JSONArray> subscribeMap = new HashMap<String, JSONArray>();
	/**
	 * Bound to the looper of the thread that first calls getInstance. Both connect and reconnect
	 * runnables run there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set by init. connectRunnable needs it for the Wi-Fi check and disConnect needs it to
	 * unregister the receiver, so init must come first.
	 */
	public Context mContext = null;
	private NetStatusReceiver netReceiver = new NetStatusReceiver();

	/**
	 * Ticker, depth and kline each have one listener slot that its setter overwrites. All-ticker
	 * keeps a list instead.
	 */
	public interface DepthListener {
		public void receiveDepth(DepthResponse depthResponse);
	}

	public interface TickerListener {
		public void receiveTicker(TickerResponse tickerResponse);
	}


	public interface AllTickerListener {
		void receiveAllTicker(AllTickerResponse tickerResponse);
	}

	public interface KlineListener {
		void receiveKline(KlineResponse klineResponse);
	}

	private DepthListener mDepthListener;

	private TickerListener mTickerListener;

	private KlineListener mKlineListener;

	/**
	 * Held weakly so registration does not keep a listener alive. Cleared references stay in the
	 * list and are skipped, and adding the same listener twice makes it receive each message
	 * twice.
	 */
	private List<WeakReference<AllTickerListener>> mAllTickerListeners=new ArrayList<>();

	/**
	 * Replaces any earlier ticker listener. Passing null stops ticker delivery, because onMessage
	 * checks for null.
	 */
	public void setTickerListener(TickerListener tickerListener) {
		mTickerListener = tickerListener;
	}

	public void setDepthListener(DepthListener depthListener) {
		mDepthListener = depthListener;
	}

	public void setKlineListener(KlineListener klineListener) {
		mKlineListener = klineListener;
	}

	/**
	 * Only appends, and nothing in this class ever removes an entry.
	 */
	public void setAllTickerListener(AllTickerListener allTickerListener) {
		mAllTickerListeners.add(new WeakReference<>(allTickerListener));
	}

	public void cancelSubscribe() {
		sendCancelSubscribe();
	}

	/**
	 * parm must be a subscribeMap key such as Fields.FIELD_TICKER. An absent key does nothing.
	 */
	public void cancelSubscribe(String parm) {
		sendCancelSubscribe(parm);
	}

	/**
	 * Registers for CONNECTIVITY_ACTION and also posts a connect attempt right away, so a
	 * connection starts even before any broadcast arrives.
	 */
	public void init(Context context) {
		this.mContext = context;
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(netReceiver, mFilter);
		mHandler.post(connectRunnable);
	}

	/**
	 * Passing null key and trust managers makes the SSLContext use the platform defaults. The
	 * unconnected TLS socket is handed to the client before connect(), and any failure is only
	 * printed.
	 */
	private void setSslSocket(HQSocketClient hqSocketClient) {
		// 使用系统默认的证书校验
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new java.security.SecureRandom());
			SSLSocketFactory factory = sc.getSocketFactory();
			hqSocketClient.setSocket(factory.createSocket());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters first and then closes. Every exception is swallowed, including one from a
	 * receiver that is not registered. subscribeMap is kept, so a later connection resends its
	 * entries from onOpen.
	 */
	public void disConnect() {
		try {
			mContext.unregisterReceiver(netReceiver);
			if (hqSocketClient != null) {
				hqSocketClient.close();
			}
		} catch (Exception e) {

		}

	}

	private void connectSocket() {
		mHandler.post(connectRunnable);
	}

	/**
	 * Does nothing unless Wi-Fi is connected. Otherwise it closes an open old client, builds a new
	 * one with this controller as its SocketListener, installs the TLS socket and connects.
	 */
	Runnable connectRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (NetworkStatus.isWifiConnected(mContext)) {
					if (hqSocketClient != null) {
						if (hqSocketClient.isOpen()) {
							hqSocketClient.close();
						}
					}

					hqSocketClient = new HQSocketClient(new URI(Urls.URL_SOCKET_HQAPI),
							HQSocketController.this);
					if (hqSocketClient != null) {
						if (!hqSocketClient.isOpen()) {
							setSslSocket(hqSocketClient);
							hqSocketClient.connect();
							DebugLog.v("SOCKET", "连接==");
						}
					}
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Last active network seen by the receiver.
	 */
	private NetworkInfo netInfo;

	/**
	 * Wi-Fi triggers a reconnect. Mobile data or no network cancels every subscription, which also
	 * empties subscribeMap, so nothing is resent on the next open until callers subscribe again.
	 */
	public class NetStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager manager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				netInfo = manager.getActiveNetworkInfo();
				if ((netInfo != null) && (netInfo.isAvailable())) {
					netInfo.getTypeName();
					if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						connectSocket();
					} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						DebugLog.w("手机网络");
						sendCancelSubscribe();
					}
				} else {
					DebugLog.w("网络断开");
					sendCancelSubscribe();
				}
			}
		}
	}

	/**
	 * Stores the array before sending, so it is still resent from onOpen even if this send throws,
	 * for example when hqSocketClient is null. Send errors are swallowed.
	 */
	private void emit(String callBack, JSONArray subjson) {
		subscribeMap.put(callBack, subjson);
		DebugLog.v("SOCKET",	subjson instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(subjson):subjson.toString());

		try {
            hqSocketClient.send(subjson instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(subjson):subjson.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * Re-subscribes only when the new request text differs from the stored one for this key; a key
	 * not stored yet always subscribes, beside the other keys.
	 */
	private void compare(String compareString, JSONArray jsonArray) {
		if (subscribeMap.get(compareString) == null) {
			emit(compareString, jsonArray);
		} else if (subscribeMap.get(compareString) != null) {
			String street = jsonArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(jsonArray):jsonArray.toString();
			JSONArray cancel = subscribeMap.get(compareString);
			String oldStreet = cancel instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(cancel):cancel.toString();
			// The arrays are compared as text, so order matters. With ticker subscribed to [A.X],
			// a request for [A.X] again sends nothing, while [B.X] or [A.X, B.X] cancels the old
			// array and subscribes the new one.
			if (!street.equals(oldStreet)) {
				// Cancels this key's old subscription before sending the new one.
				sendCancelSubscribe(compareString);
				emit(compareString, jsonArray);
			}
		}

	}


	/**
	 * 获取放量，提速
	 *
	 * @param jsonArray
	 */
	public void sendAllTicker(List<Pair<String, String>> jsonArray) {
		// Builds one subHq entry per pair with the symbol "first.second", so ("A", "X") gives
		// "A.X". When the socket is not open, nothing is sent or stored, so the request is not
		// resent later. An empty list still stores and sends an empty array.
		try {
			if (hqSocketClient != null && hqSocketClient.isOpen()) {
				JSONArray callBackJS = new JSONArray();
				for (Pair<String, String> json : jsonArray) {
					JSONObject symbolJS = new JSONObject();
					symbolJS.put("symbol", json.first + "." + json.second);

					JSONObject kLineJS = new JSONObject();
					kLineJS.put("type", "subHq");
					kLineJS.put("event", Fields.FIELD_ALLTICKER);
					kLineJS.put("param", symbolJS);
					callBackJS.put(kLineJS);
				}
				compare(Fields.FIELD_ALLTICKER, callBackJS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取最新行情
	 *
	 * @param jsonArray
	 */
	public void sendHQ(List<GjsMarketItem> jsonArray) {
		// Shares the Fields.FIELD_TICKER key with sendHQMarket and the single-item sendHQ, so each
		// call replaces the ticker subscription made by the others.
		try {
			if (hqSocketClient != null && hqSocketClient.isOpen()) {
				JSONArray callBackJS = new JSONArray();
				for (GjsMarketItem json : jsonArray) {
					JSONObject symbolJS = new JSONObject();
					symbolJS.put("symbol", json.getProdCode() + "." + json.getExchange());

					JSONObject kLineJS = new JSONObject();
					kLineJS.put("type", "subHq");
					kLineJS.put("event", Fields.FIELD_TICKER);
					kLineJS.put("param", symbolJS);
					callBackJS.put(kLineJS);
				}
				compare(Fields.FIELD_TICKER, callBackJS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取最新行情
	 *
	 * @param dataBaseList
	 */
	public void sendHQMarket(ArrayList<MarketDataBase> dataBaseList) {
		// Same request shape as sendHQ, but takes the symbol parts from prodCode() and exchange().
		try {
			if (hqSocketClient != null && hqSocketClient.isOpen()) {
				JSONArray callBackJS = new JSONArray();
				for (MarketDataBase json : dataBaseList) {
					JSONObject symbolJS = new JSONObject();
					symbolJS.put("symbol", json.prodCode() + "." + json.exchange());

					JSONObject kLineJS = new JSONObject();
					kLineJS.put("type", "subHq");
					kLineJS.put("event", Fields.FIELD_TICKER);
					kLineJS.put("param", symbolJS);
					callBackJS.put(kLineJS);
				}
				compare(Fields.FIELD_TICKER, callBackJS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取单个合约最新行情
	 *
	 * @param data
	 */
	public void sendHQ(GjsMarketItem data) {
		// Subscribes exactly one symbol under the ticker key, so any earlier multi-symbol ticker
		// subscription is cancelled when the text differs.
		try {
			if (hqSocketClient != null && hqSocketClient.isOpen()) {
				JSONArray callBackJS = new JSONArray();
				JSONObject symbolJS = new JSONObject();
				symbolJS.put("symbol", data.getProdCode() + "." + data.getExchange());
				JSONObject kLineJS = new JSONObject();
				kLineJS.put("type", "subHq");
				kLineJS.put("event", Fields.FIELD_TICKER);
				kLineJS.put("param", symbolJS);
				callBackJS.put(kLineJS);
				compare(Fields.FIELD_TICKER, callBackJS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (WebsocketNotConnectedException e) {
		}

	}

	/**
	 * 获取实时盘口数据
	 *
	 * @param jsonArray
	 */
	public void sendDepth(List<GjsMarketItem> jsonArray) {
		// The request carries the literal event "depth" while compare stores it under
		// Fields.FIELD_DEPTH. onMessage dispatches replies by Fields.FIELD_DEPTH.
		try {
			if (hqSocketClient != null && hqSocketClient.isOpen()) {
				JSONArray callBackJS = new JSONArray();
				for (GjsMarketItem json : jsonArray) {
					JSONObject symbolJS = new JSONObject();
					symbolJS.put("symbol", json.getProdCode() + "." + json.getExchange());

					JSONObject kLineJS = new JSONObject();
					kLineJS.put("type", "subHq");
					kLineJS.put("event", "depth");
					kLineJS.put("param", symbolJS);
					callBackJS.put(kLineJS);
				}
				compare(Fields.FIELD_DEPTH, callBackJS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取K线数据
	 *
	 * @param jsonArray
	 */
	public void sendKline(List<GjsMarketItem> jsonArray, String klineType) {
		// Cancelling everything first empties subscribeMap, so compare always emits, and the kline
		// request becomes the only tracked subscription. Each entry's param carries both symbol
		// and kType.
		try {
			if (hqSocketClient != null && hqSocketClient.isOpen()) {
				sendCancelSubscribe();
				JSONArray callBackJS = new JSONArray();
				for (GjsMarketItem json : jsonArray) {
					JSONObject kLineJS1 = new JSONObject();
					kLineJS1.put("type", "subHq");
					kLineJS1.put("event", "kline");
					JSONObject kLineJS = new JSONObject();
					kLineJS.put("symbol", json.getProdCode() + "." + json.getExchange());
					kLineJS.put("kType", klineType);
					kLineJS1.put("param", kLineJS);
					callBackJS.put(kLineJS1);

				}
				compare(Fields.FIELD_KLINE, callBackJS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Going through the iterator lets entries be removed during the loop without a
	 * ConcurrentModificationException. Each entry is removed even when the socket is closed or the
	 * send fails, and String.replace swaps every occurrence of Fields.SUB_TYPE in that entry's
	 * text.
	 */
	private void sendCancelSubscribe() {
		if (!subscribeMap.isEmpty()) {
			Iterator<String> iterator = subscribeMap.keySet().iterator();
			while (iterator.hasNext()) {
				String keys = iterator.next();
				JSONArray cancel = subscribeMap.get(keys);
				try {
					if (hqSocketClient != null && hqSocketClient.isOpen()) {
						hqSocketClient.send((cancel instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(cancel):cancel.toString()).replace(Fields.SUB_TYPE, Fields.SUB_CANCEL_TYPE));
					}
				} catch (Exception e) {

				}

				DebugLog.v( "SOCKET", "CANCEL:::::"
						+ (cancel instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(cancel):cancel.toString()).replace(Fields.SUB_TYPE, Fields.SUB_CANCEL_TYPE));
				iterator.remove();
			}

		}

	}

	/**
	 * Single-key form of the cancel. The entry is removed whether or not the unsubscribe text
	 * reached the server.
	 */
	private void sendCancelSubscribe(String compareStr) {
		if (!subscribeMap.isEmpty() && subscribeMap.get(compareStr) != null) {

			JSONArray cancel = subscribeMap.get(compareStr);
			try {
				if (hqSocketClient != null && hqSocketClient.isOpen()) {
					hqSocketClient.send((cancel instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(cancel):cancel.toString()).replace(Fields.SUB_TYPE, Fields.SUB_CANCEL_TYPE));
				}
			} catch (Exception e) {

			}

			DebugLog.v("SOCKET",
					"CANCEL:::::" + (cancel instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(cancel):cancel.toString()).replace(Fields.SUB_TYPE, Fields.SUB_CANCEL_TYPE));
			subscribeMap.remove(compareStr);

		}

	}

	/**
	 * The message is parsed twice: once as SocketResponseBase to read the event, then as the
	 * event's own response type. The event checks are separate ifs, so a message is handled by
	 * whichever branch its event name matches.
	 */
	@Override
	public void onMessage(String message) {
		Gson gson = new Gson();
		SocketResponseBase responseBase = gson.fromJson(message, SocketResponseBase.class);

		String eventName = responseBase.getEvent();
		if (eventName.equals(Fields.FIELD_TICKER) && mTickerListener != null) {
			TickerResponse tickerResponse = gson.fromJson(message, TickerResponse.class);
			// The check is passed the last delivery time, which starts at 0. Messages it rejects
			// are dropped rather than queued, and the time is updated only after a delivery.
			if (MiscUtil.compareDataTime(tickerTime)) {
				mTickerListener.receiveTicker(tickerResponse);
				tickerTime = System.currentTimeMillis();
			}

		}
		if (eventName.equals(Fields.FIELD_DEPTH) && mDepthListener != null) {
			DepthResponse depthResponse = gson.fromJson(message, DepthResponse.class);
			if (MiscUtil.compareDataTime(depthTime)) {
				mDepthListener.receiveDepth(depthResponse);
				depthTime = System.currentTimeMillis();
			}
		}
		if (eventName.equals(Fields.FIELD_ALLTICKER) && !mAllTickerListeners.isEmpty()) {
			AllTickerResponse allTickerResponse = gson.fromJson(message, AllTickerResponse.class);
			if (MiscUtil.compareDataTime(allTickerTime)) {
				// Every live listener gets the same parsed response object.
				for (WeakReference<AllTickerListener> weak:mAllTickerListeners){
					if (weak!=null&&weak.get()!=null){
						weak.get().receiveAllTicker(allTickerResponse);
					}
				}

				allTickerTime = System.currentTimeMillis();
			}
		}

		// Kline replies are matched on the literal "kline" and are delivered without throttling.
		if (eventName.equals("kline") && mKlineListener != null) {
			KlineResponse klineTickerResponse = gson.fromJson(message, KlineResponse.class);
			mKlineListener.receiveKline(klineTickerResponse);
		}

	}

	/**
	 * The heartbeat starts before the stored subscriptions are resent, so a reconnect restores the
	 * subscriptions left in subscribeMap.
	 */
	@Override
	public void onOpen(ServerHandshake serverHandshake) {
		sendPing();
		resend();

	}

	/**
	 * Sends each stored array unchanged and keeps it in the map.
	 */
	private void resend() {
		if (!subscribeMap.isEmpty()) {
			for (String keys : subscribeMap.keySet()) {
				JSONArray cancel = subscribeMap.get(keys);
				if (hqSocketClient != null && hqSocketClient.isOpen()) {
					hqSocketClient.send((cancel instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(cancel):cancel.toString()));
				}
				DebugLog.v("SOCKET", "resend:::::" + (cancel instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(cancel):cancel.toString()));
			}
		}
	}

	/**
	 * First ping after 50 seconds, then one every 60 seconds, and only while the client is open.
	 * The task runs on the Timer's own thread rather than on mHandler.
	 */
	private void sendPing() {
		if (heartTimer == null) {
			try {
				heartTimer = new Timer();
				heartTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (hqSocketClient != null && hqSocketClient.isOpen()) {
							hqSocketClient.send("ping_p");
						}
					}
				}, 50 * 1000, 60 * 1000);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Clearing the field lets the next onOpen schedule a fresh timer.
	 */
	private void closePing() {
		if (heartTimer != null) {
			heartTimer.cancel();
			heartTimer = null;
		}
	}

	/**
	 * Millisecond times of each event's last delivery to its listener.
	 */
	private long tickerTime = 0;
	private long depthTime = 0;
	private long allTickerTime=0;

	/**
	 * Code 1000 leaves the heartbeat running and starts no reconnect. Any other code stops it, and
	 * 1002 or 1003 is only logged. Other codes post reconnect unless one is pending, so two 1006
	 * closes within five seconds post it once.
	 */
	@Override
	public void onClose(int code, String reason, boolean remote) {
		if (code != 1000) {
			closePing();
			if (code == 1002) {
				DebugLog.v( "SOCKET PROTOOL ERROR");
			} else if (code == 1003) {
				DebugLog.v( "SOCKET DATA TYPE ERROR");
			} else if (socketTime) {
				socketTime = false;
				mHandler.postDelayed(reConnect, 5000);
			}
		}

	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();

	}

	/**
	 * True while no reconnect is pending. onClose sets it false and reConnect sets it back.
	 */
	private boolean socketTime = true;

	/**
	 * Re-arms the flag, then reconnects only if a client exists and is closed. connectSocket still
	 * requires Wi-Fi.
	 */
	Runnable reConnect = new Runnable() {
		@Override
		public void run() {
			socketTime = true;
			if (hqSocketClient != null && !hqSocketClient.isOpen()) {
				connectSocket();
			}
		}
	};

}
