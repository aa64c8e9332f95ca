/*
 * Resets card entry on click: it empties the card number field, turns the formatter's input
 * formatting back on, drops the remembered last card from Parameters and marks the card number as
 * editable again.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.lanvelix.cyberpay.assist.common.Parameters;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearCardClickListener implements View.OnClickListener {

	final CyberPayMainActivity activity;

	ClearCardClickListener(CyberPayMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.cardNoInput.setText("");
		activity.cardNoFormatter.setOpenFormatInput(true);
		Parameters.lastCard = null;
		// 设置卡号可以编辑
		Parameters.isEditCardNo = true;
		NBSEventTraceEngine.onClickEventExit();
	}

}
