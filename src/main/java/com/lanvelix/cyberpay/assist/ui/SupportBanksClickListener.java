/*
 * On click, opens CyberPaySupportBanksActivity from the main activity using an explicit intent
 * whose target class is set with setClass, with the click-trace enter and exit calls around the
 * launch.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SupportBanksClickListener implements View.OnClickListener {
	
	final CyberPayMainActivity activity;
	
	SupportBanksClickListener(CyberPayMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent = new Intent();
		intent.setClass(activity, CyberPaySupportBanksActivity.class);
		activity.startActivity(intent);
		NBSEventTraceEngine.onClickEventExit();
	}
	
}
