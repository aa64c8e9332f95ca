/*
 * Runs a card-information query for one account number: it builds the request JSON, sends it
 * through FrameworkManager.requestBL under code PECPQRCI, and reports back to the activity by
 * message. The parsed reply is stored in the activity's shared responseInfo field, and on success
 * its fields are copied into a new CardInfo. The isConfirm flag only changes which message codes
 * are sent: 203 or 4003 when true, 202 or 4002 when false.
 */
package com.lanvelix.cyberpay.assist.ui;

import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
class CardInfoQueryRunnable implements Runnable {

	final CyberPayMainActivity activity;

	private final String accountNo;
	private final boolean isConfirm;

	CardInfoQueryRunnable(CyberPayMainActivity activity, String accountNo, boolean isConfirm) {
		this.activity = activity;
		this.accountNo = accountNo;
		this.isConfirm = isConfirm;
	}

	@Override
	public void run() {
		// check card
		try {
			activity.CloseInputAnim();
			JSONObject checkcardrequest = new JSONObject();
			checkcardrequest.put("CSTNO", "");
			LoggerUtil.warn("String accno:", "" + accountNo);

			// A number containing an asterisk is sent under ACCNO-encrypt after Util.getCardNoTag.
			// Any other number is sent under ACCNO with its spaces removed, so "1234 5678" becomes
			// "12345678". A null accountNo throws here and ends in the catch block.
			if (accountNo.indexOf("*") != -1) {
				checkcardrequest.put("ACCNO-encrypt", Util.getCardNoTag(accountNo));
			} else {
				checkcardrequest.put("ACCNO", accountNo.replaceAll(" ", ""));
			}
			checkcardrequest.put("PAYCHANNEL", "08");
			checkcardrequest.put("MERID", Parameters.CurrentOrderMerID);
			checkcardrequest.put("QRYUPFLAG", "1");
			// The risk level is read from the OrderInfo singleton, which OrderQueryRunnable fills,
			// so this field carries whatever order that singleton holds.
			checkcardrequest.put("RISKLEVEL", OrderInfo.getInstance().getOrderRiskLevel());

			LoggerUtil.warn("requestCardInfo request:", "" + NBSJSONObjectInstrumentation.toString(checkcardrequest));

			JSONObject checkCardResultRequest = FrameworkManager.requestBL(checkcardrequest, "PECPQRCI");
			LoggerUtil.warn("requestCardInfo response:", "" + checkCardResultRequest);
			activity.responseInfo = FrameworkManager.getResponseInfo(checkCardResultRequest);
			if (activity.responseInfo.isSuccsess()) {
				CardInfo info = new CardInfo();
				info.setCSTNO("");
				info.setACCNO(Util.getjsonObj(checkCardResultRequest, "ACCNO"));
				// ACCNONOTAG keeps the number as it was passed in, while ACCNO takes the value
				// from the response.
				info.setACCNONOTAG(accountNo);
				info.setCARDTYPE(Util.getjsonObj(checkCardResultRequest, "CARDTYPE"));
				info.setBANKNO(Util.getjsonObj(checkCardResultRequest, "BANKNO"));
				info.setBANKNAME(Util.getjsonObj(checkCardResultRequest, "BANKNAME"));
				info.setUpFLAG(Util.getjsonObj(checkCardResultRequest, "UPFLAG"));
				info.setSIGNFLAG(Util.getjsonObj(checkCardResultRequest, "SIGNFLAG"));
				info.setCheckFlag(Util.getjsonObj(checkCardResultRequest, "CHECKFLAG"));
				info.setDAYTRANAMT(Util.getjsonObj(checkCardResultRequest, "DAYTRANAMT"));
				info.setCtoc_DayLimitMoney(Util.getjsonObj(checkCardResultRequest, "C2CDAYTRANAMT"));
				info.setBankType(Util.getjsonObj(checkCardResultRequest, "BANKTYPE"));
				info.setBankImgName(Util.getjsonObj(checkCardResultRequest, "BANKIMGNAME"));
				info.setIbsbankno(Util.getjsonObj(checkCardResultRequest, "IBSBANKNO"));
				info.setPayTaxi_AccDaySumAmt(Util.getjsonObj(checkCardResultRequest, "ACCDAYSUMAMT"));

				if (isConfirm) {
					activity.sendMsg(203, info);
				} else {
					activity.sendMsg(202, info);
				}
			} else {
				if (isConfirm) {
					activity.sendMsg(4003, activity.responseInfo);
				} else {
					activity.sendMsg(4002, activity.responseInfo);
				}
			}
		} catch (Exception e) {
			// Any exception, whether from building the JSON or from the request, sends the failure
			// code with whatever responseInfo the activity holds at that moment.
			LoggerUtil.exception(e);
			if (isConfirm) {
				activity.sendMsg(4003, activity.responseInfo);
			} else {
				activity.sendMsg(4002, activity.responseInfo);
			}
		}

	}

}
