/*
 * Binds a left-hand reply bubble for a question. The replying anchor is resolved from the
 * question's anchor id through the global anchor provider. The anchor's icon and analyst name fill
 * the header, and the question's content fills the bubble.
 */
package com.obronia.gjs.live.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.LiveAnchor;
import com.obronia.gjs.live.bean.QuestionInfo;
import com.obronia.gjs.live.model.LiveGobalInfo;

public class QuestionReplayHandler implements IViewHandler<QuestionInfo> {

    @Override
    public int getResId() {
        return R.layout.item_live_room_question_left;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_live_room_question_left;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, QuestionInfo data,
            ViewGroup parent) {

        ViewFinder finder = holder.getViewFinder();

        // The lookup may return null for an unknown id. The bind then loads a null URL, which
        // falls back to the default anchor drawable, and sets an empty name.
        LiveAnchor anchor = LiveGobalInfo.getInstance().getAuchorProvider().getAuchor(data.getAnchorId());
        CImageLoader.getInstance().load(finder.imageView(R.id.question_header),
                anchor == null ? null : anchor.getIcon(),
                R.drawable.live_room_anchor_default,
                (int) (PixelUtils.getScreenWidth() * 0.1f), 1f);

        finder.textView(R.id.question_name).setText((anchor == null ? "" : (anchor.getAnalystName())));
        // Same sizing as the asking side: avatar at a tenth and text capped at three quarters of
        // the screen width.
        finder.textView(R.id.question_info).setMaxWidth(
                (int) (PixelUtils.getScreenWidth() * 0.75f));
        finder.textView(R.id.question_info).setText(data.getContent());

    }
}
