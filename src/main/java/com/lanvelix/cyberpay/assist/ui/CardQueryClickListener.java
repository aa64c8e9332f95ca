/*
 * On click, reads the card number from the main activity and, when it is neither null nor empty,
 * asks the activity for card information in confirm mode; otherwise the click does nothing beyond
 * tracing.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CardQueryClickListener implements View.OnClickListener {

	final CyberPayMainActivity activity;

	CardQueryClickListener(CyberPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		final String accountNo = activity.getCardNo();
		if (!TextUtils.isEmpty(accountNo)) {
			activity.requestCardInfo(accountNo, true);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
