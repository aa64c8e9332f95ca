/*
 * Binds a NewsItemData to an analyst-comment row and opens its link in a web view when tapped. The
 * user field is a comma-separated string whose first part is the display name and second the
 * avatar URL, while title and content are rendered as HTML. The row stores its item as a tag that
 * onClick, shared by all rows, reads back.
 */
package com.obronia.gjs.home.viewhandler;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.home.bean.NewsItemData;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 首页-投顾评论列表
 */
@NBSInstrumented
public class NewsViewHandler implements IViewHandler<NewsItemData>, View.OnClickListener{

    /**
     * @see IViewHandler#getResId()
     */
    @Override
    public int getResId() {
        return R.layout.item_index_analyst;
    }

    /**
     * @see IViewHandler#getUniqueItemTypeId()
     */
    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_index_analyst;
    }

    /**
     * @see IViewHandler#handleView(ViewHolder, int,
     *      Object, ViewGroup)
     */
    @Override
    public void handleView(ViewHolder holder, int positon, NewsItemData entitiy, ViewGroup parent) {
        String[] userArray = null;
        String user = entitiy.getUser();
        // With an empty or null user string, name and avatar are left untouched, so a recycled row
        // keeps the previous item's values; "name,url" sets both, while "name" alone sets only the
        // name.
        if (!TextUtils.isEmpty(user)) {
            userArray = user.split(",");
        }
        ViewFinder finder = holder.getViewFinder();
        if (userArray != null && userArray.length >= 1) {
            finder.textView(R.id.index_analyst_name).setText(userArray[0]);
        }
        if (userArray != null && userArray.length >= 2) {
            CImageLoader.getInstance().load(finder.imageView(R.id.index_analyst_avator), userArray[1], R.drawable.gf);
        }
        finder.textView(R.id.index_comment_time).setText(entitiy.getFormatShowTime());
        if (entitiy.getTitle() != null) {
            // Html.fromHtml turns the markup into styled text; a null title or content leaves the
            // old text of a recycled row in place.
            finder.textView(R.id.index_comment_title).setText(Html.fromHtml(entitiy.getTitle()));
        }
        if (entitiy.getContent() != null) {
            finder.textView(R.id.index_comment_content).setText(Html.fromHtml(entitiy.getContent()));
        }

        // 绑定事件
        holder.getItemView().setTag(R.id.item_data, entitiy);
        holder.getItemView().setOnClickListener(this);
    }
    
    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NewsItemData entitiy = (NewsItemData)v.getTag(R.id.item_data);
        // Opens the item's href with the home channel label; the two trailing flags are passed
        // through to showWebView2 unchanged.
        WebViewActivity.showWebView2(v.getContext(), entitiy.getHref(), "", v.getResources().getString(R.string.app_channel_home), false,
            true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
