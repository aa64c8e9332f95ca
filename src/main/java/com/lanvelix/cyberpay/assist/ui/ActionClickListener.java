/*
 * Forwards a click on its view to the main activity's PayFlow method, with the click-trace enter
 * and exit calls around it so the trace engine records the handled event.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActionClickListener implements View.OnClickListener {

	final CyberPayMainActivity activity;
	
	ActionClickListener(CyberPayMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.PayFlow();
		NBSEventTraceEngine.onClickEventExit();
	}

}
