/*
 * A clickable text span. On click it opens the risk disclosure book through WebviewUtils, using
 * the OpenAccountThird screen it was built with, and the NBS click trace calls bracket the action.
 */
package com.obronia.gjs.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import com.obronia.gjs.utils.WebviewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RiskBookClickableSpan extends ClickableSpan {
	final OpenAccountThird outer;

	RiskBookClickableSpan(OpenAccountThird outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {

		NBSEventTraceEngine.onClickEventEnter(v, this);
		WebviewUtils.showRiskBook(outer);
		NBSEventTraceEngine.onClickEventExit();
	}
}
