/*
 * Queries a last-card record under code PECPVISQ, sending the framework bind key and the stored
 * PayCardSecurity value, and reports the outcome to the activity's handler. A successful reply
 * that carries an account number is copied into the shared Parameters.lastCard and followed by
 * message 201. A successful reply with an empty account number clears PayCardSecurity and also
 * sends 201, leaving Parameters.lastCard as it was. A failed reply or any exception sends 4001.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.text.TextUtils;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
class LastCardQueryRunnable implements Runnable {

	final CyberPayMainActivity activity;

	LastCardQueryRunnable(CyberPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// PECPVISQ
		try {
			activity.CloseInputAnim();
			JSONObject getvituallastcardrequest = new JSONObject();
			getvituallastcardrequest.put("WEBADDR", CBFramework.getBindKey());
			getvituallastcardrequest.put("PAYCHANNEL", "08");
			getvituallastcardrequest.put("SECURITY", Parameters.PayCardSecurity);
			LoggerUtil.warn("lastcardinfo request", NBSJSONObjectInstrumentation.toString(getvituallastcardrequest));
			JSONObject getvituallastcardresponse = FrameworkManager.requestBL(getvituallastcardrequest, "PECPVISQ");
			LoggerUtil.warn("lastcardinfo response", "" + getvituallastcardresponse);
			activity.responseInfo = FrameworkManager.getResponseInfo(getvituallastcardresponse);
			if (activity.responseInfo.isSuccsess()) {
				String accno = Util.getjsonObj(getvituallastcardresponse, "ACCNO");
				// TextUtils.isEmpty treats a null ACCNO the same as an empty one, so both take the
				// branch that clears PayCardSecurity.
				if (!TextUtils.isEmpty(accno)) {
					// 赋值
					Parameters.lastCard = new CardInfo();
					Parameters.lastCard.setACCNO(accno);
					Parameters.lastCard.setBANKNAME(Util.getjsonObj(getvituallastcardresponse, "BANKNAME"));
					Parameters.lastCard.setBANKNO(Util.getjsonObj(getvituallastcardresponse, "BANKNO"));
					Parameters.lastCard.setCARDTYPE(Util.getjsonObj(getvituallastcardresponse, "CARDTYPE"));
					Parameters.lastCard.setMOBILE(Util.getjsonObj(getvituallastcardresponse, "MOBILE"));

					activity.handler.sendEmptyMessage(201);
				} else {
					Parameters.PayCardSecurity = "";
					activity.handler.sendEmptyMessage(201);
				}
			} else {
				activity.handler.sendEmptyMessage(4001);
			}
		} catch (Exception e) {
			LoggerUtil.exception(e);
			activity.handler.sendEmptyMessage(4001);
		}
	}

}
