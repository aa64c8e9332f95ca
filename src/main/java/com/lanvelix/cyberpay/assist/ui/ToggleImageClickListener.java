/*
 * Flips the activity's isCardListShown flag on each click and shows the up arrow when the list
 * becomes shown or the down arrow when it is hidden. It then animates the card list to the new
 * state.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;
import android.widget.ImageView;

import com.lanvelix.cbframework.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ToggleImageClickListener implements View.OnClickListener {
	
	final CyberPayMainActivity activity;
	
	private final ImageView imageView;
	
	ToggleImageClickListener(CyberPayMainActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The flag is flipped first so the icon and the animation both use the new value. For
		// example, false becomes true, which gives cyberpay_up and ShowCardListAnim(true).
		activity.isCardListShown = !activity.isCardListShown;
		if (activity.isCardListShown) {
			imageView.setImageResource(R.drawable.cyberpay_up);
		} else {
			imageView.setImageResource(R.drawable.cyberpay_down);
		}
		activity.ShowCardListAnim(activity.isCardListShown);
		NBSEventTraceEngine.onClickEventExit();
	}
	
}
