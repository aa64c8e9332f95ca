/*
 * Binds an analyst article to a notice row and opens the article's link in a web view when the row
 * is tapped. handleView fills the title, analyst name, content and display time, then stores the
 * bean as a tag on the row layout. The single handler instance is the click listener for every
 * row, and onClick reads the bean back from the tapped view's tag.
 */
package com.obronia.gjs.live.viewhandler;

import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.live.bean.AnalystArticleBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AnalystsInfoHandler implements IViewHandler<AnalystArticleBean>, View.OnClickListener {
    @Override
    public int getResId() {
        return R.layout.layout_item_analyst_notice;
    }

    /**
     * Returns the same layout id as getResId, so the layout id also serves as this row type's id.
     */
    @Override
    public int getUniqueItemTypeId() {
        return R.layout.layout_item_analyst_notice;
    }

    @Override
    public void handleView(ViewHolder holder, int position, AnalystArticleBean data, ViewGroup parent) {
        holder.getViewFinder().textView(R.id.analysts_notice_title).setText(data.getTitle());
        holder.getViewFinder().textView(R.id.analysts_notice_name).setText(data.getAnalystName());
        holder.getViewFinder().textView(R.id.analysts_notice_content).setText(data.getContent());
        holder.getViewFinder().textView(R.id.analysts_notice_time).setText(data.getFormatShowTime());

        // The tag must sit on the same view that gets the listener, because onClick reads it back
        // from the clicked view with the same key.
        holder.find(R.id.analyst_notice_layout).setTag(R.id.item_data,data);
        holder.find(R.id.analyst_notice_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        AnalystArticleBean data = (AnalystArticleBean) v.getTag(R.id.item_data);

        // Passes the article href, an empty string, the localized return label and two flags to
        // the web view helper.
        WebViewActivity.showWebView2(v.getContext(),data.getHref(),"",v.getContext().getResources().getString(R.string.string_return),false,true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
