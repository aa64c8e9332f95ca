/*
 * Binds one text-and-picture live message: time, analyst name and content, with the content colour
 * chosen by the message's importance flag. The optional picture view carries its URL as a tag.
 * After the bitmap loads, the view is resized to the row's width minus a left margin while keeping
 * the bitmap's aspect ratio. Clicking the picture opens a single-image viewer through the
 * application context.
 */
package com.obronia.gjs.live.viewhandler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.images.CImageLoader;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.live.bean.LiveTextPictureData;
import com.obronia.gjs.live.ui.SingleImageViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

@NBSInstrumented
public class LiveTextPicHandler implements IViewHandler<LiveTextPictureData>, View.OnClickListener {

	@Override
	public int getResId() {
		return R.layout.item_live_text_pic;
	}

	@Override
	public int getUniqueItemTypeId() {
		return R.layout.item_live_text_pic;
	}

	@Override
    public void handleView(ViewHolder holder, int positon, LiveTextPictureData data,
            ViewGroup viewGroup) {
        holder.textView(R.id.live_room_item_time).setText(data.getShowTime());

        holder.textView(R.id.live_room_item_name).setText(data.getAnalystName());

        // isImportant is a string, so it must be empty or numeric; an empty or null value is
        // skipped before parsing, and a non-numeric one would make Integer.valueOf throw.
        if(!TextUtils.isEmpty(data.getIsImportant())
                && Integer.valueOf(data.getIsImportant()) == 1) {
            // 重要消息必须标记红色
            holder.textView(R.id.live_room_content).setTextColor(
                    holder.textView(R.id.live_room_content).getContext()
                            .getResources().getColor(R.color.color_red));
        } else {
            // Both branches set a colour because a recycled row may still carry the colour of an
            // important message.
            holder.textView(R.id.live_room_content).setTextColor(
                    holder.textView(R.id.live_room_content).getContext()
                            .getResources().getColor(R.color.color_333333));
        }
        holder.textView(R.id.live_room_content).setText(data.getContent());

        ImageView ivPic = (ImageView) holder.get(R.id.live_room_content_pic);
        // The tag is set even when the URL is empty; onClick then does nothing for that view.
        ivPic.setTag(R.id.item_data, data.getImgUrl());
        ivPic.setOnClickListener(this);
        if (TextUtils.isEmpty(data.getImgUrl())) {
            ivPic.setVisibility(View.GONE);
        } else {

            ivPic.setVisibility(View.VISIBLE);
            // Computed before the async load and captured as final for the listener. Example: a
            // 1080px-wide parent with a 60px left margin gives 1020px.
            final int width = viewGroup.getWidth()
                    - ((ViewGroup.MarginLayoutParams) holder
                            .find(R.id.live_room_item_layout1).getLayoutParams()).leftMargin;
            CImageLoader.getInstance().load(ivPic, data.getImgUrl(),
                    R.drawable.default_banner_image, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The width check guards the division below. Example: an 800x600
                            // bitmap gives ratio 0.75, so at width 1020 the height becomes 765.
                            if (loadedImage != null && loadedImage.getWidth() > 0) {

                                float ratio = loadedImage.getHeight() * 1f
                                        / loadedImage.getWidth();

                                // The existing layout params are changed in place, so
                                // requestLayout is needed to apply the new size.
                                view.getLayoutParams().width = width;
                                view.getLayoutParams().height = (int) (width * ratio);

                                view.requestLayout();
                            }
                        }
                    });

        }

	}

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String imgUrl = (String) v.getTag(R.id.item_data);
        if (!TextUtils.isEmpty(imgUrl)) {
            // Starting an activity from the application context rather than an activity context
            // requires FLAG_ACTIVITY_NEW_TASK, which is set below.
            Intent intent = new Intent(GjsApplication.getInstance(),
                    SingleImageViewActivity.class);
            intent.putExtra("data", imgUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GjsApplication.getInstance().startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
