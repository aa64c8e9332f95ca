/*
 * Binds a HomeLiveInfo to a live-room list row: thumbnail, title, summary, a row of anchor avatars
 * and either a start time or a live status. Rows and avatars share one click listener, the handler
 * itself, which tells them apart by tag: the row carries the room under item_data1 and each avatar
 * its LiveAnchor under item_data2. A row click converts the room into a LiveRoomInfo through
 * getLiveRoom and opens LiveRoomActivity; an avatar click opens AnalystsInfoActivity with the
 * anchor id. Avatar image views are kept between binds and only added or removed to match the
 * anchor count.
 */
package com.obronia.gjs.home.viewhandler;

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
import com.obronia.gjs.home.bean.HomeLiveInfo;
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
public class HomeRoomListHandler implements IViewHandler<HomeLiveInfo>, View.OnClickListener {

    /**
     * @see IViewHandler#getResId()
     */
    @Override
    public int getResId() {
        return R.layout.item_home_live_room_list;
    }

    /**
     * @see IViewHandler#getUniqueItemTypeId()
     */
    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_home_live_room_list;
    }

    /**
     * @see IViewHandler#handleView(com.obronia.baselib.adapter.ViewHolder, int, Object, ViewGroup)
     */
    @Override
    public void handleView(ViewHolder holder, int positon, HomeLiveInfo data, ViewGroup parent) {
        // 背景图，宽度为屏宽的0.4倍
        int width = (int) (PixelUtils.getScreenWidth() * 0.4f);
        // The thumbnail is requested at 40% of screen width with a ratio argument of 1.0; on a
        // 1080 px wide screen that is 432 px.
        CImageLoader.getInstance().load(holder.imageView(R.id.live_room_list_bg), data.getImgUrlThumb(), R.drawable.default_banner_image, width, 1.0f);

        // 标题
        holder.textView(R.id.live_room_list_name).setText(data.getName());

        // 房间描述
        holder.textView(R.id.live_room_list_desc).setText(data.getSummary());

        // 头像
        loadAvatars((LinearLayout) holder.find(R.id.live_room_list_avatars), data);

        // 直播状态和时间
        handleLiveStatusAndTime(holder, data, parent);

        // 绑定事件
        holder.getItemView().setTag(R.id.item_data1, data);
        // The row tag is set before the listener so onClick always finds item_data1 on a row and
        // takes the live-room branch.
        holder.getItemView().setOnClickListener(this);
    }

    /**
     * 直播状态和时间
     */
    private void handleLiveStatusAndTime(ViewHolder holder, HomeLiveInfo data, ViewGroup parent) {
        Resources resources = parent.getResources();
        // Status 0 shows only the start time, 1 and 2 show only a status label with its own text,
        // colour and icon; any other value leaves both views as a recycled row last set them.
        switch (data.getStatus()) {
            case 0:
                // 时间
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                // The start time is read as epoch milliseconds and shown as hours and minutes in
                // the device's default time zone.
                holder.textView(R.id.live_room_list_start_time).setText(format.format(new Date(data.getStartTime())));
                holder.textView(R.id.live_room_list_start_time).setVisibility(View.VISIBLE);
                holder.textView(R.id.live_room_list_status).setVisibility(View.GONE);
                break;
            case 1:
                // 直播状态
                holder.textView(R.id.live_room_list_start_time).setVisibility(View.GONE);
                holder.textView(R.id.live_room_list_status).setVisibility(View.VISIBLE);
                holder.textView(R.id.live_room_list_status).setText(R.string.broadcasting);
                holder.textView(R.id.live_room_list_status).setTextColor(resources.getColor(R.color.color_56c156));
                Drawable drawable = resources.getDrawable(R.drawable.live_room_status_ing);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.textView(R.id.live_room_list_status).setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                // 直播状态
                holder.textView(R.id.live_room_list_start_time).setVisibility(View.GONE);
                holder.textView(R.id.live_room_list_status).setVisibility(View.VISIBLE);
                holder.textView(R.id.live_room_list_status).setText(R.string.broadcast_finished);
                holder.textView(R.id.live_room_list_status).setTextColor(resources.getColor(R.color.color_7785aa));
                drawable = resources.getDrawable(R.drawable.live_room_status_finished);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.textView(R.id.live_room_list_status).setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    /**
     * 头像
     */
    private void loadAvatars(LinearLayout layout, HomeLiveInfo data) {
        List<LiveAnchor> anchorList = data.getAnchorList();

        // 是否需要移除或添加View
        int i, length;
        // length is the anchor count minus the existing child views: positive means that many
        // views are added, negative means that many are removed from the end. For example, 3
        // anchors and 5 children give -2, so the last two views are removed.
        length = anchorList.size() - layout.getChildCount();
        for (i = 0; i < Math.abs(length); i++) {
            if (length < 0) {
                layout.removeViewAt(layout.getChildCount() - 1);
            } else {
                ImageView imgView = new ImageView(layout.getContext());
                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                layout.addView(imgView);

                // Each new avatar gets 2 dp of padding on its left and right, which spaces
                // neighbouring avatars apart.
                int padding2 = PixelUtils.dp2px(2.0f);
                imgView.setPadding(padding2, 0, padding2, 0);
            }
        }

        // 加载头像
        for (i = 0; i < layout.getChildCount(); i++) {
            ImageView imgAvatar = (ImageView) layout.getChildAt(i);
            CImageLoader.getInstance().load(imgAvatar, anchorList.get(i).getIcon(), R.drawable.live_room_anchor_default,
                PixelUtils.dp2px(30.0f), 1.0f);

            // Avatars get only an item_data2 tag, never item_data1, which is what routes their
            // clicks to the analyst branch in onClick.
            imgAvatar.setTag(R.id.item_data2, anchorList.get(i));
            imgAvatar.setOnClickListener(this);
        }
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getTag(R.id.item_data1) != null) {// 直播间
            LiveRoomInfo info = getLiveRoom((HomeLiveInfo) v.getTag(R.id.item_data1));
            // putExtra with an object only accepts Parcelable or Serializable types, so
            // LiveRoomInfo must remain one of them to be passed this way.
            Intent intent = new Intent(v.getContext(), LiveRoomActivity.class)
                    .putExtra("params_room_info", info);
            v.getContext().startActivity(intent);
        } else if (v.getTag(R.id.item_data2) != null) {// 分析师
            Intent intent = new Intent(v.getContext(), AnalystsInfoActivity.class);
            intent.putExtra("id", ((LiveAnchor) v.getTag(R.id.item_data2)).getId());
            v.getContext().startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds the bean LiveRoomActivity receives by copying fields one by one from the list bean; a
     * null input gives null.
     */
    public LiveRoomInfo getLiveRoom(HomeLiveInfo roomInfo) {
        if (roomInfo == null) {
            return null;
        }
        LiveRoomInfo info = new LiveRoomInfo();
        info.setAnchorIds(roomInfo.getAnchorIds());
        info.setAnchorList(roomInfo.getAnchorList());
        info.setCreated(roomInfo.getCreated());
        info.setGoodsList(roomInfo.getGoodsList());
        info.setId(roomInfo.getId());
        info.setImgUrl(roomInfo.getImgUrl());
        info.setIsShow(roomInfo.getIsShow());
        info.setName(roomInfo.getName());
        info.setPeople(roomInfo.getPeople());
        info.setRoomId(roomInfo.getRoomId());
        info.setStartTime(roomInfo.getStartTime());
        info.setStatus(roomInfo.getStatus());
        info.setSummary(roomInfo.getSummary());
        info.setUpdated(roomInfo.getUpdated());
        return info;
    }

}
