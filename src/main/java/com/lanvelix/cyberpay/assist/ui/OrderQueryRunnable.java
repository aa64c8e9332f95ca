/*
 * Fetches the current order under code PECPCODQ, using the merchant id and order number held in
 * Parameters, and loads the reply into the OrderInfo singleton. On success the singleton is
 * cleared and refilled field by field before message 200 is posted as an empty message. A failed
 * reply or an exception sends 4000 with the activity's responseInfo.
 */
package com.lanvelix.cyberpay.assist.ui;

import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
class OrderQueryRunnable implements Runnable {

	final CyberPayMainActivity activity;

	OrderQueryRunnable(CyberPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// PECPCODQ
		try {
			activity.CloseInputAnim();
			JSONObject getorderrequest = new JSONObject();
			getorderrequest.put("MERID", Parameters.CurrentOrderMerID);
			getorderrequest.put("ORDERNO", Parameters.CurrentOrderNo);
			LoggerUtil.warn("getorderrequest:", "" + NBSJSONObjectInstrumentation.toString(getorderrequest));
			JSONObject getorderreesponse = FrameworkManager.requestBL(getorderrequest, "PECPCODQ");
			LoggerUtil.warn("getorderresponse:", "" + getorderreesponse);
			// Stored on the shared activity field, which the 4000 message carries in both the
			// failure path and the exception path.
			activity.responseInfo = FrameworkManager.getResponseInfo(getorderreesponse);
			if (activity.responseInfo.isSuccsess()) {

				OrderInfo.getInstance().clearOrder();

				// 获取交易信息赋值
				OrderInfo.getInstance().setOrderMerID(Util.getjsonObj(getorderreesponse, "MERID"));
				OrderInfo.getInstance().setOrderMerjnlno(Util.getjsonObj(getorderreesponse, "MERJNLNO"));
				OrderInfo.getInstance().setOrderNumber(Util.getjsonObj(getorderreesponse, "ORDERNO"));
				OrderInfo.getInstance().setOrderMerShortName(Util.getjsonObj(getorderreesponse, "MERSHORTNM"));
				OrderInfo.getInstance().setOrderMoney(Util.getjsonObj(getorderreesponse, "ORDERAMT"));
				OrderInfo.getInstance().setOrderGoodToPeople(Util.getjsonObj(getorderreesponse, "ORDERBNF"));
				OrderInfo.getInstance().setOrderSupportCardType(Util.getjsonObj(getorderreesponse, "SUPPTCARDTYPE"));
				// The RISKLEVEL stored here is later read by CardInfoQueryRunnable and sent with
				// the card query.
				OrderInfo.getInstance().setOrderRiskLevel(Util.getjsonObj(getorderreesponse, "RISKLEVEL"));
				OrderInfo.getInstance().setOrderArrivalDate(Util.getjsonObj(getorderreesponse, "ARRIVALDATE"));
				OrderInfo.getInstance().setOrderArrivalTime(Util.getjsonObj(getorderreesponse, "ARRIVALTIME"));
				OrderInfo.getInstance().setOrderSTT(Util.getjsonObj(getorderreesponse, "STT"));
				// Posted only after every setter has run, so the order is fully populated when 200
				// is sent.
				activity.handler.sendEmptyMessage(200);
			} else {
				activity.sendMsg(4000, activity.responseInfo);
			}
		} catch (Exception e) {
			LoggerUtil.exception(e);
			activity.sendMsg(4000, activity.responseInfo);
		}
	}

}
