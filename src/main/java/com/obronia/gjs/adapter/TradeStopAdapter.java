/*
 * Lists stop-profit and stop-loss orders for a TradeStopActivity and lets the user cancel the ones
 * not yet triggered. The activity hands over the rows through setmList. getView builds each row,
 * and for rows in state "N" it tags the operate button with the row's entity and attaches the
 * shared click listener. A click reads that tag and calls cacelStop, which sends a full-stop
 * cancel through TradeDao using the exchange given at construction. Success and failure are passed
 * back to the activity's cacelStopSuccess and cacelFail.
 */
package com.obronia.gjs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.trade.ui.TradeStopActivity;
import com.obronia.gjs.dao.HttpRequestDao;
import com.obronia.gjs.dao.TradeDao;
import com.obronia.gjs.entity.FQueryFullStopRes;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class TradeStopAdapter extends BaseAdapter {
	/**
	 * Null until setmList is called; getCount reports zero until then.
	 */
	private List<FQueryFullStopRes> mList;
	private TradeStopActivity context;
	private String exChange;
	public TradeStopAdapter(TradeStopActivity mContext,String mexChange) {
		this.context = mContext;
		this.exChange=mexChange;
	}
	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FQueryFullStopRes entitiy = mList.get(position);
		   // A new row is inflated on every call and convertView is not reused, so no view state
		   // carries over from one position to another.
		   View view=     LayoutInflater.from(context).inflate(R.layout.trade_stop_item, null);
		   TextView state_text=(TextView) view.findViewById(R.id.state_text);
		   TextView prodName_text=(TextView) view.findViewById(R.id.prodName_text);
		   TextView orderTime_text=(TextView) view.findViewById(R.id.orderTime_text);
		   TextView stop_profit_text=(TextView) view.findViewById(R.id.stop_profit_text);
		   TextView stop_loss_text=(TextView) view.findViewById(R.id.stop_loss_text);
		   TextView stop_amount_text=(TextView) view.findViewById(R.id.stop_amount_text);
		   TextView stop_deal_text=(TextView) view.findViewById(R.id.stop_deal_text);
		   TextView operate_text =(TextView)view.findViewById(R.id.operate_text);
		   // The state code decides the button: only "N" makes it clickable and sets the listener
		   // and tag, while "Y" and "C" grey it out with fixed labels. Any other code leaves both
		   // views as the layout defines them.
		   if(entitiy.getState().equals("N")){
			   state_text.setText("未触发");
			   state_text.setTextColor(context.getResources().getColor(R.color.color_969696));
			   operate_text.setClickable(true);
			   operate_text.setBackgroundResource(R.drawable.cx_blue);
			   operate_text.setOnClickListener(onClickListener);
			   operate_text.setTag(entitiy);
		   }else if(entitiy.getState().equals("Y")){
			   state_text.setText("已触发");
			   state_text.setTextColor(context.getResources().getColor(R.color.color_black));
			   operate_text.setClickable(false);
			   operate_text.setBackgroundResource(R.drawable.cx_operate_grey);
			   operate_text.setText("撤销");
		   }else if(entitiy.getState().equals("C")){
			   state_text.setText("未触发");  
			   state_text.setTextColor(context.getResources().getColor(R.color.color_969696));
			   operate_text.setClickable(false);
			   operate_text.setBackgroundResource(R.drawable.cx_operate_grey);
			   operate_text.setText("已撤销");
		   }
		   prodName_text.setText(entitiy.getProdName());
		   orderTime_text.setText(entitiy.getSetCreateTime());
		   // A price is shown only when it is non-null, non-empty and parses to a nonzero float,
		   // so "0" or "0.00" shows "--". Float.valueOf throws NumberFormatException on
		   // non-numeric text.
		   if(entitiy.getUpPrice()!=null&&!entitiy.getUpPrice().equals("")&&Float.valueOf(entitiy.getUpPrice())!=0f){
			   stop_profit_text.setText(entitiy.getUpPrice());  
		   }else {
			stop_profit_text.setText("--");
		}
		   if(entitiy.getDownPrice()!=null&&!entitiy.getDownPrice().equals("")&&Float.valueOf(entitiy.getDownPrice())!=0f){
			   stop_loss_text.setText(entitiy.getDownPrice());   
		   }else {
			   stop_loss_text.setText("--");   
			}
		   stop_amount_text.setText(entitiy.getAmount());
		   stop_deal_text.setText(entitiy.getEntrustNum());
		return view;
	}
	/**
	 * 撤销
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// The tag is set in getView only on "N" rows, and only those rows get this listener.
			FQueryFullStopRes entitiy = (FQueryFullStopRes) v.getTag();
			cacelStop(entitiy);
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	public List<FQueryFullStopRes> getmList() {
		return mList;
	}

	public void setmList(List<FQueryFullStopRes> mList) {
		this.mList = mList;
	}
	/**
	 * Each cancel creates a new TradeDao. The request carries exChange plus the row's product
	 * code, order number and apply date, and the outcome goes back to the activity along with the
	 * callback index.
	 */
	private void cacelStop(FQueryFullStopRes entitiy) {
    TradeDao tradeDao=new TradeDao(context);
    tradeDao.doFullStopCancel(new HttpRequestDao() {          
		
		@Override
		public void success(int index, Object customObj) {
			context.cacelStopSuccess(index, customObj);
		}
		
		@Override
		public void fail(int index, Object... obj) {
			context. cacelFail (index,obj);
		}
	}, exChange,entitiy.getProdCode(), entitiy.getOrderNo(),entitiy.getApplyDate());
	}
}
