/*
 * Closes the DialogWrap given at construction when its view is clicked, with the click-trace enter
 * and exit calls around the dismiss.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.lanvelix.cyberpay.assist.common.util.DialogWrap;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissClickListener implements View.OnClickListener {

	final CyberPayMainActivity activity;

	/**
	 * Set once in the constructor, so a listener always dismisses the same dialog.
	 */
	private final DialogWrap dialog;

	DismissClickListener(CyberPayMainActivity activity, DialogWrap dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}

}
