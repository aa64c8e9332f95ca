/*
 * Builds the landscape time-share screen in four steps. onCreateView wires the chart, the
 * order-book list and the info label, resets LineDataApp's shared state and starts the load.
 * onResume subscribes to depth on the quote socket and onPause unsubscribes, so depth arrives only
 * while the fragment is visible. Depth callbacks move to the UI thread and refill buySellList in
 * place, the same list the adapter holds, while changeWindow places the touched minute's prices
 * over the chart.
 */
package com.obronia.common.kline.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.common.adapter.BuySellAdapter;
import com.obronia.common.kline.LineDataApp;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.view.GridChart;
import com.obronia.common.kline.view.TimesChart;
import com.obronia.common.utils.MiscUtil;
import com.obronia.gjs.constanst.Fields;
import com.obronia.gjs.entity.BuySellEntity;
import com.obronia.hj.R;
import com.obronia.socket.entity.DepthData;
import com.obronia.socket.entity.DepthResponse;
import com.obronia.socket.hq.HQSocketController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The time-share of LineDataApp's product across the screen in landscape, with the product's order
 * book (five asks over five bids, from the quote socket) at the right; a short tap on the right
 * quarter of the chart shows or hides the order book.
 */
public class LandTimesFragment extends Fragment implements GridChart.ChangeWindow, HQSocketController.DepthListener {
	/**
	 * Cast to ListView when the adapter is set, so the layout must declare land_buysell_list as a
	 * ListView.
	 */
	View buySellView;
	private TimesChart timesChart;
	private TextView infoView;
	/**
	 * Handed by reference to the adapter, so showDepth clears and refills this list rather than
	 * replacing it; a new list would leave the adapter showing the old rows.
	 */
	private final List<BuySellEntity> buySellList = new ArrayList<>();
	private BuySellAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.k_fragment_land_times, container, false);
		timesChart = (TimesChart) view.findViewById(R.id.land_times_chart);
		buySellView = view.findViewById(R.id.land_buysell_list);
		infoView = (TextView) view.findViewById(R.id.land_info);
		adapter = new BuySellAdapter(getActivity(), buySellList);
		((ListView) buySellView).setAdapter(adapter);
		timesChart.setChangeWindow(this);
		// The tap is measured against the chart's width, known once it is laid out.
		timesChart.post(new Runnable() {
			@Override
			public void run() {
				// The width is read once here, so the listener keeps the width of the first
				// layout.
				timesChart.setOnTouchListener(new LandTimesFragmentTouchListener(LandTimesFragment.this, timesChart.getWidth()));
			}
		});
		LineDataApp app = LineDataApp.getInstance();
		// LineDataApp gives a chart its session hours only on a fresh load, so this chart loads anew.
		app.clearData();
		// Written before showMutiTimeChart is called so the load reads them; mutiNum matches the 1
		// passed below.
		app.isTimeChart = 0;
		app.mutiNum = 1;
		app.showMutiTimeChart(timesChart, app.marketItem, 1, (ImageView) view.findViewById(R.id.land_loading));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is set before sendDepth so an answer to this request finds it in place.
		HQSocketController.getInstance().setDepthListener(this);
		HQSocketController.getInstance().sendDepth(Collections.singletonList(LineDataApp.getInstance().marketItem));
	}

	@Override
	public void onPause() {
		// Cleared before the subscription is cancelled, so depth frames that still arrive find no
		// listener while the fragment is paused.
		HQSocketController.getInstance().setDepthListener(null);
		HQSocketController.getInstance().cancelSubscribe(Fields.FIELD_DEPTH);
		super.onPause();
	}

	/**
	 * Arrives on the socket's thread.
	 */
	@Override
	public void receiveDepth(final DepthResponse depthResponse) {
		Activity activity = getActivity();
		// getActivity() is null once the fragment is detached; a response without data is ignored
		// and the last book stays on screen.
		if (activity == null || depthResponse.getData() == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDepth(depthResponse.getData());
			}
		});
	}

	private void showDepth(DepthData depth) {
		// Checked again on the UI thread because the fragment can be detached between posting and
		// running; getString on a detached fragment throws.
		if (!isAdded()) {
			return;
		}
		buySellList.clear();
		double[][] asks = depth.getAsks();
		// Asks are added from the last index down, so with five asks the rows read sell 5 down to
		// sell 1, then buy 1 to buy 5; asks[0] is labelled level 1.
		for (int i = asks.length - 1; i >= 0; i--) {
			buySellList.add(entity(getString(R.string.kline_sell_level, i + 1), asks[i]));
		}
		double[][] bids = depth.getBids();
		for (int i = 0; i < bids.length; i++) {
			buySellList.add(entity(getString(R.string.kline_buy_level, i + 1), bids[i]));
		}
		adapter.notifyDataSetChanged();
	}

	/** A row of the order book: its level, and the price and amount of a depth row. */
	private BuySellEntity entity(String level, double[] row) {
		BuySellEntity entity = new BuySellEntity();
		entity.buySell = level;
		// row[0] is the price and row[1] the amount; String.valueOf prints the raw double, e.g.
		// 1234.5, with no rounding.
		entity.price = String.valueOf(row[0]);
		entity.hand = String.valueOf(row[1]);
		return entity;
	}

	/** Shows the touched minute on the side away from the finger; a null minute hides it. */
	@Override
	public void changeWindow(int start, int end, OHLCEntity infoEntity) {
		if (infoEntity == null) {
			infoView.setVisibility(View.GONE);
			return;
		}
		// Each price is narrowed to float, then rounded to two places by MiscUtil.roundFormat.
		infoView.setText(getString(R.string.kline_info, MiscUtil.roundFormat((float) infoEntity.getOpen(), 2),
				MiscUtil.roundFormat((float) infoEntity.getHigh(), 2), MiscUtil.roundFormat((float) infoEntity.getLow(), 2),
				MiscUtil.roundFormat((float) infoEntity.getClose(), 2)));
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoView.getLayoutParams();
		// start == 1 puts the label at the top-left, any other value at the top-right; the cast
		// above needs the label's parent to be a FrameLayout.
		params.gravity = Gravity.TOP | (start == 1 ? Gravity.LEFT : Gravity.RIGHT);
		infoView.setLayoutParams(params);
		infoView.setVisibility(View.VISIBLE);
	}
}
