/*
 * Fills one home list row from a GjsArticleEntity and opens its detail page when tapped. The head
 * image is loaded with a default placeholder only when a URL exists. Category 1 is laid out as a
 * notice: blue notice badge, a grey 14sp time line in the title slot, the title as black body text
 * and no bottom bar. Other categories show a hot badge when isHot is non-zero, a black 15sp title,
 * an optional summary, and source, time and read count. The item goes into the row's tag so that
 * the single shared click listener can read it back.
 */
package com.obronia.gjs.news.model;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.images.CImageLoader;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.constanst.ConfigConstant;
import com.obronia.gjs.news.bean.GjsArticleEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeViewHandler implements IViewHandler<GjsArticleEntity>, View.OnClickListener {

	@Override
	public int getResId() {
		return R.layout.layout_item_home_notice;
	}

	@Override
	public int getUniqueItemTypeId() {
		return R.layout.layout_item_home_notice;
	}

	@Override
	public void handleView(ViewHolder holder, int positon, GjsArticleEntity data, ViewGroup parent) {
		
		ImageView noticeImg = (ImageView) holder.get(R.id.home_notice_img);
		TextView noticeTitile = (TextView) holder.get(R.id.home_notice_title);
		TextView noticeContent = (TextView) holder.get(R.id.home_notice_content);
		LinearLayout bottomLinear = (LinearLayout) holder.get(R.id.home_notice_bottom_linear);
		TextView noticeIcon = (TextView) holder.get(R.id.home_notice_icon);
		TextView noticeFrom = (TextView) holder.get(R.id.home_notice_from);
		TextView noticeTime = (TextView) holder.get(R.id.home_notice_time);
		TextView noticeReadNo = (TextView) holder.get(R.id.home_notice_readnum);
		if(TextUtils.isEmpty(data.getHeadImg())){
			noticeImg.setVisibility(View.GONE);
		}else{
			noticeImg.setVisibility(View.VISIBLE);
			// An empty image URL hides the view instead of loading, so the placeholder only covers
			// the time a URL takes to load.
			CImageLoader.getInstance().load(noticeImg, data.getHeadImg(), R.drawable.deafult_logo);
		}
		// Each branch sets the badge, colours, text sizes and visibility of the views both layouts
		// share, so a recycled row never keeps the other layout's styling.
		if(data.getCategoryId() == 1){//公告，没有摘要
			noticeIcon.setVisibility(View.VISIBLE);
			noticeIcon.setBackgroundResource(R.drawable.btn_blue_bg);
			noticeIcon.setText(noticeIcon.getResources().getString(R.string.notice));
			bottomLinear.setVisibility(View.GONE);
			noticeTitile.setTextColor(noticeTitile.getResources().getColor(R.color.color_grey));
			noticeTitile.setTextSize(14);
			noticeContent.setTextColor(noticeContent.getResources().getColor(R.color.color_black));
			if(TextUtils.isEmpty(data.getTitle())){
				noticeContent.setVisibility(View.GONE);
			}else{
				noticeContent.setVisibility(View.VISIBLE);
				noticeContent.setText(data.getTitle());
			}
			// In notices the title view holds the time string and the content view holds the
			// title.
			noticeTitile.setText(data.getTimeStr());
		}else{
			if(data.getIsHot() == 0){
				noticeIcon.setVisibility(View.GONE);
			}else{
				noticeIcon.setVisibility(View.VISIBLE);
				noticeIcon.setBackgroundResource(R.drawable.btn_red_bg);
				noticeIcon.setText(noticeIcon.getResources().getString(R.string.hot));
			}
			bottomLinear.setVisibility(View.VISIBLE);
			noticeTitile.setTextColor(noticeTitile.getResources().getColor(R.color.color_black));
			noticeTitile.setTextSize(15);
			// fromHtml followed by toString drops the markup and keeps only plain text, unlike the
			// flash-news title, which keeps its styling.
			noticeTitile.setText(Html.fromHtml(data.getTitle()).toString());
			String summary = data.getSummary();
			// A null or empty summary hides the content line.
			if(summary != null && !summary.equals("")){
				noticeContent.setVisibility(View.VISIBLE);
				noticeContent.setText(Html.fromHtml(data.getSummary()).toString());
			}else{
				noticeContent.setVisibility(View.GONE);
			}
			noticeContent.setTextColor(noticeContent.getResources().getColor(R.color.color_grey));
			noticeFrom.setText(data.getSourceName());
			noticeTime.setText(data.getTimeStr());
			// string_readnum is used as a format pattern, with the view count as its single
			// argument.
			noticeReadNo.setText(String.format(noticeReadNo.getResources().getString(R.string.string_readnum),data.getViewCount()));
		}
		// The item is tagged under R.id.item_data so onClick can get it from the clicked view;
		// this handler is the listener for every row.
		holder.getItemView().setTag(R.id.item_data, data);
		holder.getItemView().setOnClickListener(NoticeViewHandler.this);
		
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The tag set in handleView is the only source of the item here, so the row must have been
		// bound before it can be clicked.
		GjsArticleEntity noticeEntiy = (GjsArticleEntity) v.getTag(R.id.item_data);
		long nid = noticeEntiy.getId();
		// The detail URL is NOTICE_DETAIL_URL followed by the id, e.g. id 42 appends 42; the page
		// title and back label come from string resources.
		WebViewActivity.showWebView2(v.getContext(), ConfigConstant.NOTICE_DETAIL_URL+nid, v.getResources().getString(R.string.news_finance_text), v.getResources().getString(R.string.string_return), false, true);
		NBSEventTraceEngine.onClickEventExit();
	}

}
