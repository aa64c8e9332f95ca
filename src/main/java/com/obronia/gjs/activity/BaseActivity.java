/*
 * Base class for screens built on afinal's FinalActivity. Each instance is added to ActivityCache
 * and registers a receiver for system-dialog-close broadcasts on create, and is removed from both
 * on destroy. Resume and pause are reported to Umeng, and onResume locks the account once more
 * than two hours have passed since ExchangeCodeData.HOME_TIME. showLoadingDialog and
 * cancelingDialog must be called as a pair: the first shows a full-screen loading popup and starts
 * a 15-second timeout, and the second stops the timer and removes the popup.
 */
package com.obronia.gjs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.gjs.HomeKeyEventBroadCastReceiver;
import com.obronia.gjs.R;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.mymarket.ExchangeCodeData;
import com.obronia.gjs.utils.ActivityCache;
import com.obronia.gjs.utils.MiscUtil;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalActivity;

public class BaseActivity  extends FinalActivity{	
	public static boolean isExchange = false;
	protected ImageView titleBarLeftImage;
	protected TextView titleBarText;
	protected ImageView titleBarLeftBtn;
	protected TextView titleBarLeftText;
	protected RelativeLayout backLayout;
	protected PopupWindow m_popupLoading = null;// 进度条
	private HomeKeyEventBroadCastReceiver recevier;
	/**
	 * Created during field initialization, so it posts to the looper of the thread that constructs
	 * the activity.
	 */
	private Handler mHandler = new Handler();
	
	
	protected Gson mGson = new Gson();
	
	/**
	 * Runs only if the timeout is not cancelled within 15 s. It dismisses the popup and shows the
	 * timeout toast, and any exception is printed rather than thrown.
	 */
	private Runnable m_runnableNetTimer = new Runnable(){                        //请求超时 网络连接超时
        public void run() {
        	try{
        		if(m_popupLoading != null){
        			m_popupLoading.dismiss();
        			m_popupLoading = null;
        		}        			
        		MiscUtil.showDIYToast(BaseActivity.this,getString(R.string.string_login_timeout));
        	}catch(Exception e){
        		e.printStackTrace();
        	}        	
        }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set on both create and resume, so the shared flag is true whenever one of these screens
		// comes up.
		ExchangeData.isBase = true;
		
		ActivityCache.getInstance().addActivity(this);
		// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast by the system when, for example, the home key
		// is pressed. This same instance is unregistered in onDestroy.
		recevier = new HomeKeyEventBroadCastReceiver();
		// 注册系统事件
		registerReceiver(recevier,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(BaseActivity.this);
		
		ExchangeData.isBase = true;
		// Elapsed milliseconds since HOME_TIME. The limit 7,200,000 ms is two hours. For example,
		// with HOME_TIME set three hours ago, time = 10,800,000, which exceeds the limit, so the
		// account is locked and logged out.
		long time = System.currentTimeMillis() - ExchangeCodeData.HOME_TIME;
		if (time > 7200000L) {
			// When HOME_TIME is 0, time is the whole epoch value and passes the check, but this
			// guard stops the lock from firing without a recorded timestamp.
			if(ExchangeCodeData.HOME_TIME!=0){
				ExchangeCodeData.HOME_TIME = 0;
				ExchangeData.AccountLock = true;
				ExchangeData.AccountLogin = false;
				// The cached activities are finished only while the static isExchange flag is
				// true.
				if(isExchange){
					ActivityCache.getInstance().finishActivity();
				}
				
			}
		}else{
			// Coming back within two hours just clears the timestamp, so the next check starts
			// fresh.
			ExchangeCodeData.HOME_TIME = 0;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(BaseActivity.this);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		return super.dispatchTouchEvent(ev);
	}
	/** 显示正在加载的Dialog（菊花转）
	 * @param parent 
	 */
	public void showLoadingDialog(Context context, View parent) {
		// Removing any pending timeout before reposting restarts the 15-second window on repeated
		// calls instead of queuing several toasts.
		startNetTimer();
		// A popup that is already showing is dismissed first, so only one loading popup exists at
		// a time.
		if(m_popupLoading != null){
			m_popupLoading.dismiss();
			m_popupLoading = null;
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_loading, null, false);
	    // The popup is full-screen and focusable, so it takes touches away from the activity below
	    // while it is shown.
	    m_popupLoading = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
	    m_popupLoading.showAtLocation(parent, Gravity.TOP, 0, 0);
	}
		
	/**
	 * 取消正在加载的Dialog
	 */
	public void cancelingDialog(){
		// The timer is stopped before the popup is dismissed, so a finished request cannot later
		// trigger the timeout toast.
		stopNetTimer();
		try{
			if(m_popupLoading != null){
				m_popupLoading.dismiss();
				m_popupLoading = null;
			}				
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	private void startNetTimer(){                        
		mHandler.removeCallbacks(m_runnableNetTimer);
		mHandler.postDelayed(m_runnableNetTimer, 15*1000);   
    }                                                               
	
	public void stopNetTimer(){                         //查询到数据时 清除计时器
		try{
			mHandler.removeCallbacks(m_runnableNetTimer);
		}catch(Exception ex){
			ex.printStackTrace();
		}				
	}
	
	//返回按钮
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			finish();
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing this instance from ActivityCache and unregistering the receiver matches the two
		// registrations made in onCreate.
		ActivityCache.getInstance().removeActivity(this);
		unregisterReceiver(recevier);
}
}
