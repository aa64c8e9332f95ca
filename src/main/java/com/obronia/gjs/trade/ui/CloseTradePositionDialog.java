/*
 * Wraps a styled Dialog showing a trade position's name, profit value, lot count and occupied
 * amount, sized to 70% of the screen width. Callers set the title, content and confirm listener
 * and then call show. Cancel dismisses the dialog, while confirm only forwards the click to the
 * listener and leaves the dialog open.
 */
package com.obronia.gjs.trade.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloseTradePositionDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	private ViewFinder finder;
	private View.OnClickListener confirmListener;

	public CloseTradePositionDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_trade_position_buy_sell, null);
		// Width is a fraction of the screen, e.g. 1080 px wide gives (int)(756.0) = 756 px; height
		// wraps the content.
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				(int) (PixelUtils.getScreenWidth() * 0.7),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		finder = new ViewFinder(dialog.getWindow());
		finder.find(R.id.dialog_buy_sell_cancel).setOnClickListener(this);
		finder.find(R.id.dialog_buy_sell_confirm).setOnClickListener(this);
	}

	public void setTitle(String title) {
		finder.textView(R.id.dialog_buy_sell_name).setText(title);
	}

	/**
	 * yk and occupy are rounded to digit places; count is concatenated as a double, so 2 shows as
	 * "2.0手".
	 */
	public void setContent(double yk, double count, double occupy, int digit) {
		finder.textView(R.id.dialog_buy_sell_price).setText(MiscUtil.roundFormat(yk, digit));
		finder.textView(R.id.dialog_buy_sell_count).setText(count + "手");
		finder.textView(R.id.dialog_buy_sell_occupy).setText(MiscUtil.roundFormat(occupy, digit));
	}

	public void setConfirmListener(View.OnClickListener listener) {
		this.confirmListener = listener;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.dialog_buy_sell_cancel:
			dialog.dismiss();
			break;

		// Confirm does not dismiss, so the listener must call dismiss if the dialog should close;
		// with no listener set the button does nothing.
		case R.id.dialog_buy_sell_confirm:
			if (confirmListener != null) {
				confirmListener.onClick(v);
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
