/*
 * Binds a LiveRoomInfo into one row of the live-room list: background image, name, summary, a row
 * of anchor avatars and a status area chosen by the room's status code. The row view and every
 * avatar view share this handler as their click listener. handleView tags the row with the room
 * under item_data1 and each avatar with its anchor under item_data2, and onClick tells the two
 * apart by which tag is present. Row and avatar views are recycled, so loadAvatars first grows or
 * shrinks the avatar container to match the anchor count and then rebinds every child.
 */
package com.obronia.gjs.live.viewhandler;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.LiveAnchor;
import com.obronia.gjs.live.bean.LiveRoomInfo;
import com.obronia.gjs.live.ui.AnalystsInfoActivity;
import com.obronia.gjs.live.ui.LiveRoomActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class LiveRoomListHandler implements IViewHandler<LiveRoomInfo>,
		View.OnClickListener {

	@Override
	public int getResId() {

		return R.layout.item_live_room_list;
	}

	@Override
	public int getUniqueItemTypeId() {

		return R.layout.item_live_room_list;
	}

	@Override
	public void handleView(ViewHolder holder, int positon, LiveRoomInfo data,
			ViewGroup parent) {

		CImageLoader.getInstance().load(
				holder.imageView(R.id.live_room_list_bg), data.getImgUrl(),
				R.drawable.default_banner_image, PixelUtils.getScreenWidth(),
				0.43f);
		holder.textView(R.id.live_room_list_name).setText(data.getName());
		holder.textView(R.id.live_room_list_desc).setText(data.getSummary());

		loadAvatars((LinearLayout) holder.find(R.id.live_room_list_avatars),
				data);

		handleLiveStatusAndTime(holder, data, parent);

		// The room is stored on the row view so the shared onClick can recover it; it is reset on
		// every bind because the row view may have held another room before.
		holder.getItemView().setTag(R.id.item_data1, data);
		holder.getItemView().setOnClickListener(this);
	}

	private void loadAvatars(LinearLayout layout, LiveRoomInfo data) {

		List<LiveAnchor> anchorList = data.getAnchorList();
		// Positive countDiff means more anchors than existing avatar views, negative means fewer;
		// the anchor list must not be null or size() throws.
		int countDiff = anchorList.size() - layout.getChildCount();

		int i = 0;
		// Example: 3 anchors and 5 children give countDiff -2, so the last child is removed twice.
		// 4 anchors and 1 child give 3, so three ImageViews with 2dp horizontal padding are
		// appended. An empty list removes every child.
		for (i = 0; i < Math.abs(countDiff); i++) {
			if (countDiff < 0) {
				layout.removeViewAt(layout.getChildCount() - 1);
			} else {
				ImageView imgView = new ImageView(layout.getContext());
				imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				layout.addView(imgView);

				int padding = PixelUtils.dp2px(2);
				imgView.setPadding(padding, 0, padding, 0);
			}
		}

		// After resizing, the child count equals the anchor count, so anchorList.get(i) stays in
		// range. Each avatar is re-tagged and re-loaded because recycled views may still show an
		// earlier room's anchors.
		for (i = 0; i < layout.getChildCount(); i++) {
			ImageView imgAvatar = (ImageView) layout.getChildAt(i);

			CImageLoader.getInstance().load(imgAvatar,
					anchorList.get(i).getIcon(),
					R.drawable.live_room_anchor_default,
					PixelUtils.dp2px(35), 1f);

			// Avatars carry only item_data2, so a click on one lands in onClick's analyst branch
			// rather than opening the room.
			imgAvatar.setTag(R.id.item_data2, anchorList.get(i));
			imgAvatar.setOnClickListener(this);
		}
	}

	private void handleLiveStatusAndTime(ViewHolder holder, LiveRoomInfo data,
			ViewGroup parent) {

		Resources resources = parent.getResources();
		// Only statuses 0, 1 and 2 change the views; any other value leaves the time and status
		// views as an earlier bind set them.
		switch (data.getStatus()) {
		case 0:
			// Start time is treated as epoch milliseconds and shown as hours:minutes in the
			// device's default time zone.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			holder.textView(R.id.live_room_list_start_time).setText(
					format.format(new Date(data.getStartTime())));

			holder.textView(R.id.live_room_list_start_time).setVisibility(
					View.VISIBLE);
			holder.textView(R.id.live_room_list_status).setVisibility(
					View.GONE);
			break;
		case 1:
			holder.textView(R.id.live_room_list_start_time).setVisibility(
					View.GONE);
			holder.textView(R.id.live_room_list_status).setVisibility(
					View.VISIBLE);

			holder.textView(R.id.live_room_list_status).setText(
					R.string.broadcasting);

			holder.textView(R.id.live_room_list_status).setTextColor(
					resources.getColor(R.color.color_56c156));

			Drawable drawable = resources
					.getDrawable(R.drawable.live_room_status_ing);
			// setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic
			// size is applied first.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());

			holder.textView(R.id.live_room_list_status)
					.setCompoundDrawables(drawable, null, null, null);

			break;
		case 2:
			holder.textView(R.id.live_room_list_start_time).setVisibility(
					View.GONE);
			holder.textView(R.id.live_room_list_status).setVisibility(
					View.VISIBLE);

			holder.textView(R.id.live_room_list_status).setText(
					R.string.broadcast_finished);

			holder.textView(R.id.live_room_list_status).setTextColor(
					resources.getColor(R.color.color_7785aa));

			// Reuses the drawable variable declared in case 1, since switch cases share one scope.
			drawable = resources.getDrawable(R.drawable.live_room_status_finished);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());

			holder.textView(R.id.live_room_list_status)
					.setCompoundDrawables(drawable, null, null, null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
		// The row is checked first, and only the row carries item_data1; the room object is passed
		// whole as the params_room_info extra.
		if (v.getTag(R.id.item_data1) != null) {
			Intent intent = new Intent(v.getContext(), LiveRoomActivity.class)
					.putExtra("params_room_info",
							(LiveRoomInfo) v.getTag(R.id.item_data1));
			v.getContext().startActivity(intent);
		} else if (v.getTag(R.id.item_data2) != null) {
			// 跳转到分析师详情
			Intent intent = new Intent(v.getContext(), AnalystsInfoActivity.class) ;
		 	// Only the anchor's id is passed, under the key id, for the analyst detail screen to
		 	// look up.
		 	intent.putExtra("id", ((LiveAnchor)v.getTag(R.id.item_data2)).getId()) ;
			v.getContext().startActivity(intent);
		}
        NBSEventTraceEngine.onClickEventExit();
	}

}
