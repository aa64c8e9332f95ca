/*
 * Binds a right-hand question bubble. The avatar and nickname come from the static fields of
 * UserAccountData rather than from the question, so every bubble of this type shows the current
 * account. Only the text content is taken from the QuestionInfo.
 */
package com.obronia.gjs.live.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.images.CImageLoader;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.live.bean.QuestionInfo;

public class QuestionAskHandler implements IViewHandler<QuestionInfo> {

    @Override
    public int getResId() {
        return R.layout.item_live_room_question_right;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_live_room_question_right;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, QuestionInfo data,
            ViewGroup parent) {
        ViewGroup.LayoutParams params = holder.imageView(R.id.question_header)
                .getLayoutParams();
        // The avatar is kept square at a tenth of the screen width, e.g. 108px on a 1080px screen;
        // the view's existing layout params are edited directly.
        params.width = (int) (PixelUtils.getScreenWidth() * 0.1f);
        params.height = params.width;
        CImageLoader.getInstance().load(holder.imageView(R.id.question_header),
                UserAccountData.mAvatar, R.drawable.account_header,
                CImageLoader.getInstance().getRoundDisplayImageOptions(R.drawable.account_header),
                null);

        holder.textView(R.id.question_name).setText(UserAccountData.mNickName);
        holder.textView(R.id.question_info).setText(data.getContent());
        // Bubble text wraps at three quarters of the screen width, e.g. 810px on a 1080px screen.
        holder.textView(R.id.question_info).setMaxWidth(
                (int) (PixelUtils.getScreenWidth() * 0.75f));
    }

}
