/*
 * Toggles the fragment's buySellView between visible and gone when a quick tap lands in the right
 * quarter of the given width. A quick tap means under 500 ms from press to release.
 */
package com.obronia.common.kline.fragment;

import android.view.MotionEvent;
import android.view.View;

class LandTimesFragmentTouchListener implements View.OnTouchListener {
	long down;
	final LandTimesFragment fragment;
	final float width;

	LandTimesFragmentTouchListener(final LandTimesFragment fragment, final float width) {
		this.fragment = fragment;
		this.width = width;
		down = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				long up = System.currentTimeMillis();
				if (up - down < 500) {
					// Example: with width 800, a release at x 600 or more qualifies.
					if ((width - event.getX()) <= (width / 4)) {
						if(fragment.buySellView.getVisibility() == View.GONE){
							fragment.buySellView.setVisibility(View.VISIBLE);
						} else {
							fragment.buySellView.setVisibility(View.GONE);
						}
					}
				}
				break;
			case MotionEvent.ACTION_DOWN://当手指按下的时候

				down = System.currentTimeMillis();
				break;
			default:
				break;
		}
		// Returning false leaves every event unconsumed, so the view's own touch handling still
		// sees it.
		return false;
	}
}
