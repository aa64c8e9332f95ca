/*
 * Drives the guide pager. When the UI is ready it registers with EventBus, marks the first
 * indicator dot selected and the rest unselected, builds a pager adapter over four guide images
 * with one ImageView each, and hands it to the UI. Page changes come back through selectDot, which
 * repaints every dot so only the chosen index shows the selected drawable. Sign-up and login open
 * the same login activity with a different mode extra, and a successful login event closes this
 * screen.
 */
package com.obronia.gjs.activity.presenter;

import android.content.Intent;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.R;
import com.obronia.gjs.account.bean.ObroniaLoginEvent;
import com.obronia.gjs.account.ui.UserLoginActivity;
import com.obronia.gjs.activity.model.MyPagerAdapter;
import com.obronia.gjs.app.GJSUI;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuidePagerPresenter extends BasePresenter<GuidePagerPresenter.GuidePagerUI> {

	public interface GuidePagerUI extends GJSUI {
		void setAdapter(MyPagerAdapter adapter);
		LinearLayout getCircleLayout();
	}

	private ArrayList<View> views;

	/**
	 * Index 0 is the unselected dot drawable and index 1 the selected one; both onUIReady and
	 * selectDot rely on this order.
	 */
	private int[] circles;
	private int[] imageIds;

	@Override
	public void onUIReady(BaseCoreActivity activity, GuidePagerUI guidePagerUI) {
		super.onUIReady(activity, guidePagerUI);
		// Must be matched by the unregister in onDestroy, or the bus keeps a reference to this
		// presenter after the screen is gone.
		EventBus.getDefault().register(this);

		views = new ArrayList<>();

		circles = new int[]{R.drawable.page_oval, R.drawable.page_oval_s};
		imageIds = new int[]{R.drawable.page_one, R.drawable.page_two, R.drawable.page_three, R.drawable.page_four};

		for (int i = 1; i < getUI().getCircleLayout().getChildCount(); i++) {
			ImageView image = (ImageView) getUI().getCircleLayout().getChildAt(i);
			image.setImageResource(circles[0]);
		}
		ImageView image = (ImageView) getUI().getCircleLayout().getChildAt(0);
		image.setImageResource(circles[1]);


		MyPagerAdapter adapter = new MyPagerAdapter(views, imageIds);

		for (int i = 0; i < imageIds.length; i++) {
			ImageView mImageView = new ImageView(getActivity());
			views.add(mImageView);
		}


		getUI().setAdapter(adapter);

	}

	public void toSignUp() {
		Intent intent = new Intent(getActivity(), UserLoginActivity.class);
		intent.putExtra("mode", "signUp");
		getActivity().startActivity(intent);
	}

	public void toLogin() {
		Intent intent = new Intent(getActivity(), UserLoginActivity.class);
		intent.putExtra("mode", "login");
		getActivity().startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	@Keep
	public void exitWhenLoginSuccess(ObroniaLoginEvent event) {
		// Failed login events are ignored, leaving the guide open.
		if (event.isSuccess()) {
			getActivity().finish();
		}
	}

	public void selectDot(int index) {
		int circleId;
		for (int i = 0; i < getUI().getCircleLayout().getChildCount(); i++) {
			if (i == index) {
				circleId = circles[1];
			} else {
				circleId = circles[0];
			}
			ImageView image = (ImageView) getUI().getCircleLayout().getChildAt(i);
			image.setImageResource(circleId);
		}
	}
}
