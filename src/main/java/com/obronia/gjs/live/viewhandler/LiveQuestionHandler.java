/*
 * Binds one live-room question and answer row: show time, analyst name, answer text, question text
 * and the asker's nickname, each set straight from the bean without formatting.
 */
package com.obronia.gjs.live.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.LiveQuestionData;

public class LiveQuestionHandler implements IViewHandler<LiveQuestionData> {
    @Override
    public int getResId() {
        return R.layout.item_live_question;
    }

    /**
     * Returns the same layout id as getResId, so the layout id also serves as this row type's id.
     */
    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_live_question;
    }

    @Override
    public void handleView(ViewHolder viewholder, int position, LiveQuestionData data, ViewGroup parent) {
        viewholder.textView(R.id.live_room_item_time).setText(data.getShowTime());
        viewholder.textView(R.id.live_room_item_name).setText(data.getAnalystName());
        viewholder.textView(R.id.live_room_response).setText(data.getAnswerContent());
        viewholder.textView(R.id.live_room_question).setText(data.getAskContent());
        viewholder.textView(R.id.live_room_item_questioner).setText(data.getAskNickName());
    }
}
