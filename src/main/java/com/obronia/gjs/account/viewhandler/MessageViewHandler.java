/*
 * Binds one Message to a message_item row for an IViewHandler-based list, filling in its digest,
 * its creation time and its type label. The layout id is returned both as the resource to inflate
 * and as the item type id.
 */
package com.obronia.gjs.account.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.account.bean.Message;
import com.obronia.gjs.utils.MiscUtil;

/**
 * 消息信息展示
 */
public class MessageViewHandler implements IViewHandler<Message> {
    @Override
    public int getResId() {
        return R.layout.message_item;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.message_item;
    }

    @Override
    public void handleView(ViewHolder viewHolder, int positon, Message data, ViewGroup parent) {
        ViewFinder viewFinder = viewHolder.getViewFinder();

        viewFinder.textView(R.id.message_content)
                .setText(data.getPushMsgDigest());
        // The creation datetime is turned into display text by MiscUtil's third simple time
        // format.
        viewFinder.textView(R.id.message_time)
                .setText(MiscUtil.getSimpleTimeString3(data.getCreateDatetime()));
        viewFinder.textView(R.id.message_type_text)
                .setText(data.getTypeStr());
    }
}
