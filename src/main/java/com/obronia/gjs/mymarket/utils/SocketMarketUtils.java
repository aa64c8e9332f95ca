/*
 * Keeps one socket.io connection to a market-quotation server, sends subscribe and unsubscribe
 * requests over it, and turns the server's events into Handler messages and k-line database rows.
 * Callers use getInstance, then set a context, a handler and a URL before calling connect or
 * checkHangQingRefresh. The socket callbacks update mNetStatus and broadcast it with
 * BCAST_NET_STATUS intents. Two delayed runnables on m_myHandler set an 8-second connect timeout
 * and a 60-second first-data timeout; each one tears the client down and reconnects unless
 * disconnect() has set the stop flag. "message" events go to dispatchMessages, and "request"
 * replies carrying history k-lines go to dispatchRequest.
 */
package com.obronia.gjs.mymarket.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.APPConfig;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.mymarket.DatabaseAdapter;
import com.obronia.gjs.mymarket.entity.LastKLine;
import com.obronia.gjs.mymarket.entity.LastKlinePayload;
import com.obronia.gjs.mymarket.entity.LastTimeLine;
import com.obronia.gjs.mymarket.entity.MarketDepthTop;
import com.obronia.gjs.mymarket.entity.MarketDetail;
import com.obronia.gjs.mymarket.entity.MarketDetailPayLoad;
import com.obronia.gjs.mymarket.entity.MarketLinkInfo;
import com.obronia.gjs.mymarket.entity.MarketLinkInfoItem;
import com.obronia.gjs.mymarket.entity.MarketOverview;
import com.obronia.gjs.mymarket.entity.ReqKLine;
import com.obronia.gjs.mymarket.entity.ReqKLinePayload;
import com.obronia.gjs.mymarket.entity.SocketRequest;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.SPEx;
import com.google.gson.Gson;
import com.socketio.SocketIOClient;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HandlerLeak lint warning is suppressed because m_myHandler is an anonymous Handler subclass
 * held by this long-lived singleton.
 */
@SuppressLint("HandlerLeak")
public class SocketMarketUtils implements SocketIOClient.SocketIOListener {
    public static final String requestIndex = "1";
    public static final String version = "1";
    /**
     * Within this class mNetStatus only ever takes NET_INI, NET_CONNECTING, NET_CONNECTED or
     * NET_DISCONNECT; the NET_HANGQING_REFRESH values are only sent as a broadcast extra from
     * onConnect.
     */
    public static final int NET_INI = 0;
    public static final int NET_CONNECTING = 1;
    public static final int NET_CONNECTED = 2;
    public static final int NET_DISCONNECT = 4;
    public static final int NET_CONNECTION_YES = 8;
    public static final int NET_CONNECTION_NO = 0x10;
    public static final int NET_HANGQING_REFRESH_RT = 0x20;
    public static final int NET_HANGQING_REFRESH_SLOW = 0x40;
    /**
     * Receivers of this action read an int under FIELD_NET_STATUS, which is either the current
     * mNetStatus or a NET_HANGQING_REFRESH value.
     */
    public static final String BCAST_NET_STATUS="bcast_net_status";
    public static final String FIELD_NET_STATUS="field_net_status";
    private Context m_context;
    private SocketIOClient mCurrentClient = null;
    /**
     * Created on the first getInstance call and then reused, so every caller shares one
     * connection, handler and URL.
     */
    private static SocketMarketUtils m_ioUtils = null;
    /**
     * Target for decoded market data: 101 detail, 1032 depth top, 109 overview, 107 last k-line,
     * 108 time line and 202 history k-line list.
     */
    private Handler         mHandler;
    private int             mNetStatus = NET_INI;
    private static Gson     mGson = new Gson();
    /**
     * Replaced on every marketDetail message, and set to null when Gson yields no object, so it
     * always reflects the latest detail.
     */
    public static MarketDetailPayLoad mMarketDetailPayload = null;

    /**
     * Set by disconnect() and cleared by connect(); while set, reConnect does nothing and
     * onConnect ignores a late connection.
     */
    private boolean m_bStop = false;
    private boolean m_bNetOn = false;
    /**
     * Reset to false on each connect attempt; the first event received sets it and cancels the
     * data timeout, only once per connection.
     */
    private boolean m_bRecvData = false;
    /**
     * Stays empty until setM_strUrl is called; connect() builds the client URI from this value.
     */
    private String m_strUrl = "";
    /**
     * Set when checkHangQingRefresh clears or changes the URL, and consumed by the next onConnect
     * to broadcast the refresh mode.
     */
    private boolean m_bChangeHangQing = false;
    /**
     * Static, so one period applies to every caller; k-line data whose payload period differs from
     * it is dropped.
     */
    private static String m_current_period = "5min";
    
    /**
     * Refresh modes stored under "config_hangqing_refresh"; an unknown value (0) falls back to the
     * default, which equals SLOW (4).
     */
    public static final int HANGQING_REFRESH_DEFAULT=4;
    public static final int HANGQING_REFRESH_UNKNOWN=0;
    public static final int HANGQING_REFRESH_RT=1;
    public static final int HANGQING_REFRESH_WIFI=2;
    public static final int HANGQING_REFRESH_SLOW=4;

    /**
     * Unregistered and cleared in netStop when it is non-null.
     */
    @SuppressWarnings("rawtypes")
    private NetworkStatus.ConnectivityChangeReceiver mNetworkStatusReceiver = null;
    
    private SocketMarketUtils() {
    	mNetStatus = NET_INI;
    }

    public static SocketMarketUtils getInstance() {
        if (null == m_ioUtils) {
            m_ioUtils = new SocketMarketUtils();
        }
        return m_ioUtils;
    }
    
    public int getNetStatus(){
    	return mNetStatus;
    }
    
    /**
     * Unregisters the connectivity receiver first, then disconnect() sets the stop flag, so no
     * timeout can reopen the connection afterwards.
     */
    public boolean netStop() {
        boolean bRet = false;
        try {
            if (null != mNetworkStatusReceiver) {
                NetworkStatus.unregisterReceiver(m_context, mNetworkStatusReceiver);
                mNetworkStatusReceiver = null;
            }
            disconnect();
        } catch (Exception e) {
            bRet = false;
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * Only messages obtained after this call go to the new handler, because obtainMessage binds
     * each message to the handler it came from.
     */
    public void setHandler(Handler handler) {
        if (handler != mHandler) {
            mHandler = handler;
        }
    }

    /**
     * The request is wrapped in a one-element list because requests are emitted as JSON arrays;
     * true means it was emitted now, while false covers both a null request and a dropped send.
     */
    public boolean requestMarketInfo(SocketRequest request) {
        boolean bRet = false;
        if (null == request)
            bRet = false;
        else {
            List<SocketRequest> requests = new ArrayList<SocketRequest>();
            requests.add(request);
            String strJson = mGson.toJson(requests);
            bRet = subscribeInTime(strJson);
        }
        return bRet;
    }

    /**
     * Same array wrapping as requestMarketInfo, used for subscribe and unsubscribe bodies built by
     * pushMessageRequest.
     */
    public boolean registerMarketLink(MarketLinkInfo info) {
        boolean bRet = false;
        if (null == info)
            bRet = false;
        else {
            List<MarketLinkInfo> links = new ArrayList<MarketLinkInfo>();
            links.add(info);
            String strJson = mGson.toJson(links);
            bRet = subscribeInTime(strJson);
        }
        return bRet;
    }

    /**
     * When no client exists nothing is sent and no connection is started, unlike
     * registerMarketLink, which would call connect().
     */
    public void logoutMarketLink(MarketLinkInfo info, Handler handler) {
        if (null == info)
            return;
        else {
            List<MarketLinkInfo> links = new ArrayList<MarketLinkInfo>();
            links.add(info);
            if (null != mCurrentClient) {
                String strJson = mGson.toJson(links);
                subscribeInTime(strJson);
            }
        }
    }

    /**
     * When no client exists or the status is not NET_CONNECTED, a connection is started and this
     * request is dropped, not queued; the caller must send it again after the connected broadcast.
     * For example, subscribing while NET_CONNECTING returns false and emits nothing.
     */
    private boolean subscribeInTime(String strJson) {
        boolean bRet = false;
        if (null != mCurrentClient) {
            if (mNetStatus != NET_CONNECTED) {
                connect();
            } else{
                try {
                    // The Gson string is parsed again into an org.json array because emit takes a
                    // JSONArray; a parse failure leaves bRet false.
                    JSONArray array =  new JSONArray(strJson);
                    mCurrentClient.emit("request", array);
                    bRet = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            connect();
        }
        return bRet;
    }

    /**
     * Only "reqKLine" replies are handled, and only when the payload period equals the current
     * period. For example, with "5min" selected, a "1min" reply is ignored. mHandler must already
     * be set, because a message is obtained before the switch.
     */
    protected void dispatchRequest(JSONObject messageJson, String msgType) {
        Message msg = mHandler.obtainMessage();
        switch (msgType) {
            case "reqKLine":
                JSONObject payload = MiscUtil.getNodeJSonObject(messageJson, "payload");
                if (getCurrent_period().equals(MiscUtil.getNodeJSonValue(payload, "period"))) {
                    ReqKLine reqKLine = mGson.fromJson(messageJson.toString(), ReqKLine.class);
                    if (reqKLine != null) {
                        saveKline(reqKLine);
                    }
                }
                break;
        }

        if (msg.obj != null)
            msg.sendToTarget();
    }

    /**
     * Runs on the calling socket thread and stores the single bar from the payload; database
     * errors are printed and swallowed.
     */
    private void saveKline(LastKLine kline) {
        try {
            DatabaseAdapter adapter = APPConfig.getInstance().getDatabase();
            if (kline != null) {
                adapter.kline_insert(kline.getPayload());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread so the socket callback is not blocked by conversion and database work.
     */
    private void saveKline(final ReqKLine reqKLine) {
        new Thread() {
            @Override
            public void run() {
                try {
                    DatabaseAdapter adapter = APPConfig.getInstance().getDatabase();
                    List<LastKlinePayload> klinePayloads = new ArrayList<LastKlinePayload>();
                    if (reqKLine != null) {
                        // The payload fields are parallel arrays indexed by bar; the length of the
                        // count array drives the loop, so every other array must be at least that
                        // long, or the exception aborts the whole batch before any delete or
                        // insert.
                        for (int i = 0, length = reqKLine.getPayload().getCount().length; i < length; i++) {
                            ReqKLinePayload reqKLinePayload = reqKLine.getPayload();
                            LastKlinePayload payload = new LastKlinePayload();
                            payload.setAmount(reqKLinePayload.getAmount()[i]);
                            payload.setClose(reqKLinePayload.getPriceLast()[i]);
                            payload.setCount(reqKLinePayload.getCount()[i]);
                            payload.setDate(reqKLinePayload.getTime()[i]);
                            payload.setHigh(reqKLinePayload.getPriceHigh()[i]);
                            payload.setLow(reqKLinePayload.getPriceLow()[i]);
                            payload.setOpen(reqKLinePayload.getPriceOpen()[i]);
                            payload.setPeriod(reqKLinePayload.getPeriod());
                            payload.setSymbolId(reqKLinePayload.getSymbolId());
                            payload.setVolume(reqKLinePayload.getVolume()[i]);
                            klinePayloads.add(payload);
                        }
                        if (klinePayloads.size() > 0) {
                            // The first converted bar's date is passed as the time bound when
                            // deleting stored rows for the same symbol and period, before the new
                            // list is inserted.
                            long timeMin = klinePayloads.get(0).getDate();
                            adapter.deleteDataByPeriodByTime(reqKLine.getPayload().getSymbolId(), reqKLine.getPayload().getPeriod(), timeMin);
                        }
                        // The list is posted as 202 before it is inserted, so the UI gets it
                        // without waiting on the database; an empty list is still posted when the
                        // count array is empty.
                        Message msg = mHandler.obtainMessage();
                        // history k-line data
                        msg.what = 202;
                        msg.obj = klinePayloads;
                        msg.sendToTarget();
                        adapter.klineInsertByList(klinePayloads);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Each known type is parsed with Gson into its entity and given a fixed what code; the parse
     * runs on the socket callback thread.
     */
    private void dispatchMessages(final JSONObject messageJson, String msgType) {
        try {
            if (null != mHandler) {
                Message msg = mHandler.obtainMessage();

                switch (msgType) {
                    // All seven marketDetail variants share code 101 and the same entity class.
                    case "marketDetail":
                    case "marketDetail0":
                    case "marketDetail1":
                    case "marketDetail2":
                    case "marketDetail3":
                    case "marketDetail4":
                    case "marketDetail5":
                        MarketDetail marketDetail = mGson.fromJson(messageJson.toString(), MarketDetail.class);
                        msg.what = 101;
                        msg.obj = marketDetail;
                        if(marketDetail != null)
                            mMarketDetailPayload = marketDetail.getPayload();
                        else
                            mMarketDetailPayload = null;
                        break;
                    case "marketDepthTopShort":
                        MarketDepthTop depthTop = mGson.fromJson(messageJson.toString(), MarketDepthTop.class);
                        msg.what = 1032;
                        msg.obj = depthTop;
                        break;
                    case "marketOverview":
                        MarketOverview marketOverview = mGson.fromJson(messageJson.toString(), MarketOverview.class);
                        msg.what = 109;
                        msg.obj = marketOverview;
                        break;
                    // The k-line is stored synchronously, then posted as 107 only when its period
                    // matches; on a mismatch obj stays null and nothing is sent.
                    case "lastKLine":
                        try {
                            JSONObject payload1 = MiscUtil.getNodeJSonObject(messageJson, "payload");
                            if (getCurrent_period().equals(MiscUtil.getNodeJSonValue(payload1, "period"))) {
                                LastKLine kline = mGson.fromJson(messageJson.toString(), LastKLine.class);
                                saveKline(kline);
                                msg.what = 107;
                                msg.obj = kline;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "lastTimeLine":
                        LastTimeLine timeLine = mGson.fromJson(messageJson.toString(), LastTimeLine.class);
                        msg.what = 108;
                        msg.obj = timeLine;
                        break;
                }
                // Unknown types, a skipped period and a null parse result all leave obj null, so
                // no message reaches the handler.
                if (msg.obj != null)
                    msg.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stop flag is set before teardown so that pending timeout handling and late onConnect
     * calls do not revive the connection.
     */
    public void disconnect() {
        try {
        	m_bStop = true;
            doDisconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Used by the timeout handling without touching m_bStop, so the reConnect that follows still
     * goes ahead.
     */
    private void doDisconnect(){
        try {
        	if (null != mCurrentClient) {
                mCurrentClient.socketDisconnect();
                mCurrentClient = null;
                System.out.println("mCurrentClient = null;");
            }
            // The status is set even when no client exists, so the next connect() passes its guard
            // against NET_CONNECTING and NET_CONNECTED.
            mNetStatus = NET_DISCONNECT;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void reConnect() {
        try {
            if(!m_bStop){
            	connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without network or while already connecting or connected. Otherwise it drops
     * any old client, clears both flags, arms the 8-second timeout, then creates and starts a new
     * client.
     */
    public void connect() {
    	try {
            boolean bRet = NetworkStatus.isConnected(m_context);
            if (bRet) {
            	if (mNetStatus != NET_CONNECTING && mNetStatus != NET_CONNECTED) {
            		if (null != mCurrentClient) {
            			mCurrentClient.socketDisconnect();
            			mCurrentClient = null;
            		}
            		m_bStop = false;
            		m_bRecvData = false;
            		mNetStatus = NET_CONNECTING;
            		// reconnect if the connection is not established in time
            		if(m_myHandler != null){
            			m_myHandler.removeCallbacks(mNetTimeoutRunnable);
            			m_myHandler.postDelayed(mNetTimeoutRunnable, 8000);
            		}
            		URI tempUri = new URI(this.m_strUrl);
            		mCurrentClient = new SocketIOClient(tempUri, this, false);
            		// A false return sets NET_INI so a later connect can retry; the armed timeout
            		// will also force another attempt after 8 seconds.
            		if (!mCurrentClient.socketConnect()) {
            			mNetStatus = NET_INI;
            		}
            	}
            }
        } catch (Exception e) {
            // Any exception here, including a malformed URL, also resets to NET_INI so the guard
            // lets the next attempt through.
            mNetStatus = NET_INI;
            e.printStackTrace();
        }
    }
    
    public Context getContext(){
    	return m_context;
    }
    public void setContext(Context context){
    	this.m_context = context;
    }
    
    /**
     * is_logout picks the unsubscribe or subscribe message type; the body is sent through
     * registerMarketLink and is dropped when not connected.
     */
    public void  pushMessageRequest(MarketLinkInfoItem symbolList,boolean is_logout){
    	try{
	    	MarketLinkInfo info = new MarketLinkInfo();
	    	if(is_logout){ 
		    	info.setMsgType("reqMsgUnsubscribe"); 
		    }
	    	else{
	    		info.setMsgType("reqMsgSubscribe");
	    	}
	    	info.setVersion("1");
	    	
            info.setSymbolList(symbolList);
            
    	    info.setRequestIndex("1");
    	    // m_ioUtils is the same object as this whenever the instance came from getInstance,
    	    // since the constructor is private.
    	    m_ioUtils.registerMarketLink(info);
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * Static so both dispatch paths can filter k-lines without an instance reference.
     */
    public static String getCurrent_period() {
        return m_current_period;
    }

    /**
     * Writes the static field, so changing the period on the instance affects every filter at
     * once.
     */
    public void setCurrent_period(String current_period) {
        this.m_current_period = current_period;
    }

	@Override
	public void onGetSession() {

	}
	/**
	 * Cancels the connect timeout, then, unless stopped or already torn down, marks NET_CONNECTED,
	 * arms the 60-second data timeout and broadcasts the status.
	 */
	@Override
	public void onConnect(){

        try {
            if(m_myHandler != null)
	            m_myHandler.removeCallbacks(mNetTimeoutRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!m_bStop && null != mCurrentClient) {
                mNetStatus = NET_CONNECTED;

                // reconnect if no data arrives in time
                if(m_myHandler != null){
                    m_myHandler.removeCallbacks(mDataTimeoutRunnable);
                    m_myHandler.postDelayed(mDataTimeoutRunnable, 60000);
                }

                try {
                    Intent intent = new Intent();
                    intent.setAction(BCAST_NET_STATUS);
                    intent.putExtra(FIELD_NET_STATUS, mNetStatus);
                    GjsApplication.getInstance().sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The flag is cleared first so the refresh broadcast happens only once per URL
                    // change. A stored 0 becomes 4 and sends nothing; only mode 2 (WIFI)
                    // broadcasts, using NET_HANGQING_REFRESH_RT unless the URL equals one fixed
                    // address, in which case SLOW is sent.
                    if (m_bChangeHangQing) {
                        m_bChangeHangQing = false;

                        int nTemp = SPEx.get("config_hangqing_refresh", HANGQING_REFRESH_DEFAULT);
                        if(nTemp == 0)
                            nTemp = HANGQING_REFRESH_DEFAULT;
                        if(nTemp == HANGQING_REFRESH_WIFI) {
                            int nHangQingStatus = NET_HANGQING_REFRESH_RT;
                            if (getM_strUrl().equals("http://hq.huobi.com"))
                                nHangQingStatus = NET_HANGQING_REFRESH_SLOW;
                            Intent intent = new Intent();
                            intent.setAction(BCAST_NET_STATUS);
                            intent.putExtra(FIELD_NET_STATUS, nHangQingStatus);
                            GjsApplication.getInstance().sendBroadcast(intent);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Like onConnect it cancels the connect timeout and broadcasts NET_CONNECTED, but it arms no
	 * data timeout and sends no refresh broadcast; a null endpoint is ignored.
	 */
	@Override
	public void onConnectToEndpoint(String endpoint) {
		if(endpoint == null)
			return;
        try {
            if(m_myHandler != null)
		        m_myHandler.removeCallbacks(mNetTimeoutRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!m_bStop && null != mCurrentClient) {
            	mNetStatus = NET_CONNECTED;
                try {
                    Intent intent = new Intent();
                    intent.setAction(BCAST_NET_STATUS);
                    intent.putExtra(FIELD_NET_STATUS, mNetStatus);
                    GjsApplication.getInstance().sendBroadcast(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Only records and broadcasts the drop; a reconnect happens through a pending timeout or a
	 * later connect() call.
	 */
	@Override
	public void onDisconnect(int errorCode, String errorMessage) {
		try {
            mNetStatus = NET_DISCONNECT;
            Intent intent = new Intent();
            intent.setAction(BCAST_NET_STATUS);
            intent.putExtra(FIELD_NET_STATUS, mNetStatus);
            GjsApplication.getInstance().sendBroadcast(intent);
		}
        catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onMessage(String message) {
		
	}

	/**
	 * Treated like a disconnect: the status becomes NET_DISCONNECT and is broadcast after the
	 * error is printed.
	 */
	@Override
	public void onError(Exception error) {
        try {
            mNetStatus = NET_DISCONNECT;
            if(error != null)
                error.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(BCAST_NET_STATUS);
            intent.putExtra(FIELD_NET_STATUS, mNetStatus);
            GjsApplication.getInstance().sendBroadcast(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onJSON(JSONObject json) {
		
	}

	/**
	 * Any event, whatever its name, counts as data and cancels the 60-second data timeout the
	 * first time it arrives.
	 */
	@Override
	public void on(String event, JSONArray arguments) {
        try{
            if(!m_bRecvData)
            {
                m_bRecvData = true;
                if(m_myHandler != null)
                    m_myHandler.removeCallbacks(mDataTimeoutRunnable);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try{
		    // Events other than "request" and "message", and empty argument arrays, are ignored
		    // after the timeout check.
		    if (event != null && !event.equals("") && arguments != null && arguments.length() > 0) {
                final int length = arguments.length();
                if(event.equals("request")){
                    for (int i = 0; i < length; i++) {
                        try {
                            // Each array element is handled on its own, so a non-object element
                            // skips only itself and the rest are still dispatched.
                            final JSONObject messageJson = arguments.getJSONObject(i);
                            String msgType = MiscUtil.getNodeJSonValue(messageJson, "msgType");
                            if (null != msgType) {
                                dispatchRequest(messageJson, msgType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else if(event.equals("message")){
                    for (int i = 0; i < length; i++) {
                        try {
                            final JSONObject messageJson = arguments.getJSONObject(i);
                            String msgType = MiscUtil.getNodeJSonValue(messageJson, "msgType");
                            if (null != msgType) {
                                dispatchMessages(messageJson, msgType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
		}
        catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * first created the singleton. Both timeout codes cancel their runnable, tear down the client
     * without setting the stop flag and reconnect.
     */
    Handler m_myHandler = new Handler(){
        public void handleMessage(Message msg) {
            try {
                switch(msg.what){
                    // connection timeout
                    case 804:
                        m_myHandler.removeCallbacks(mNetTimeoutRunnable);
                        doDisconnect();
                        reConnect();
                        break;
                    // data timeout
                    case 805:
                        m_myHandler.removeCallbacks(mDataTimeoutRunnable);
                        doDisconnect();
                        reConnect();
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The runnables only forward to message codes 804 and 805, so teardown and reconnect always
     * run inside handleMessage.
     */
    Runnable mNetTimeoutRunnable = new Runnable() {
        public void run() {
            try {
                m_myHandler.sendEmptyMessage(804);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    Runnable mDataTimeoutRunnable = new Runnable() {
        public void run() {
            try {
                m_myHandler.sendEmptyMessage(805);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    
    /**
     * Mode 1 always uses the fast URL and mode 4 the slow one; any other mode picks fast on WiFi
     * and slow otherwise. For example, mode 2 on mobile data returns the slow URL. The result is
     * empty when no current code is set or an exception occurs.
     */
    public String getHangQingUrl(){
        String strUrl = "";
        try {
		    int nTemp = SPEx.get("config_hangqing_refresh", HANGQING_REFRESH_DEFAULT);
		    if(nTemp == HANGQING_REFRESH_UNKNOWN)
		        nTemp = HANGQING_REFRESH_DEFAULT;
            if(UserAccountData.m_currentCode != null)
            {
                if(nTemp == HANGQING_REFRESH_RT)
                    strUrl = UserAccountData.m_currentCode.getFastQuotation();
                else if(nTemp == HANGQING_REFRESH_SLOW)
                    strUrl = UserAccountData.m_currentCode.getSlowQuodation();
                else{
                    boolean bWifi = NetworkStatus.isWifiConnected(m_context);
                    if(bWifi){
                        strUrl = UserAccountData.m_currentCode.getFastQuotation();
                    }
                    else {
                        strUrl = UserAccountData.m_currentCode.getSlowQuodation();
                    }
                }
            }    
        }
        catch (Exception e) {
        	e.printStackTrace();
            strUrl = "";
        }
        return strUrl;
    }
    
    /**
     * With no stored URL it only disconnects and flags the change, and connects nothing. When the
     * computed URL matches the stored one it calls connect(), which does nothing if already
     * connecting or connected.
     */
    public void checkHangQingRefresh(){
    	try {
    		String strUrl = getHangQingUrl();
    		
	    	if(getM_strUrl().equals("")){
	    		m_bChangeHangQing = true;
	    		disconnect();
	    	}
	    	else if(strUrl.equals(getM_strUrl())){
	    		connect();
	    	}
	    	else{
	    		m_bChangeHangQing = true;
	    		// disconnect() sets the status to NET_DISCONNECT, so the following connect()
	    		// always builds a new client. The computed strUrl is stored first so the new
	    		// client uses the new URL.
	    		disconnect();
	    		setM_strUrl(strUrl);
	    		connect();
	    	}
    	}
    	catch (Exception e) {
    		e.printStackTrace();
		}
    }
    public String getM_strUrl() {
        return m_strUrl;
    }

    public void setM_strUrl(String m_strUrl) {
        this.m_strUrl = m_strUrl;
    }
}
