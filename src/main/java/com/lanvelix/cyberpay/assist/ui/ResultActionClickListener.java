/*
 * Listener for the result screen: each click calls the result activity's showDialog, and the
 * click-trace engine is notified before and after the call.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ResultActionClickListener implements View.OnClickListener {

	final CyberPayResultActivity activity;
	
	ResultActionClickListener(CyberPayResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.showDialog();
		NBSEventTraceEngine.onClickEventExit();
	}

}
