/*
 * On click, asks the main activity to switch its payment channel by calling PayChannel with the
 * fixed code "02", with the click-trace enter and exit calls around it.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PayChannelClickListener implements View.OnClickListener {

	final CyberPayMainActivity activity;
	
	PayChannelClickListener(CyberPayMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.PayChannel("02");
		NBSEventTraceEngine.onClickEventExit();
	}

}
