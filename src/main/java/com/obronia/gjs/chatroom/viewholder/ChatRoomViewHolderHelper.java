/*
 * Fills in the sender name and role badge of a chat room message row. setNameTextView chooses the
 * display name and colours it by the sender's manager flag. It then calls setNameIconView, which
 * reads the member type from the same remote extension map to pick a badge.
 */
package com.obronia.gjs.chatroom.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.chatroom.base.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

/**
 * 聊天室聊天消息处理
 */
public class ChatRoomViewHolderHelper {

    public static void setNameTextView(ChatRoomMessage item, TextView tv_name, ImageView iv_name_icon,
            Context context) {
        // Notification messages leave both views as they are, so the name and badge keep whatever
        // they showed before.
        if (item.getMsgType() == MsgTypeEnum.notification) {
            return;
        }
        // 聊天室特有逻辑
        if (item.getChatRoomMessageExtension() != null) {
            // The extension's sender nickname wins, and the user cache is looked up by account
            // only when no extension is attached.
            tv_name.setText(item.getChatRoomMessageExtension().getSenderNick());
        } else {
            tv_name.setText(NimUserInfoCache.getInstance().getUserName(item.getFromAccount()));
        }

        // Only a non-null isManager entry matters, whatever its value, and it selects the blue
        // colour.
        if (item.getRemoteExtension() != null && item.getRemoteExtension().get("isManager") != null) {
            tv_name.setTextColor(context.getResources().getColor(R.color.color_009cee));
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.color_black_ff999999));
        }
        tv_name.setVisibility(View.VISIBLE);

        setNameIconView(item, iv_name_icon);
    }

    private static void setNameIconView(ChatRoomMessage item, ImageView view) {

        Map<String, Object> ext = item.getRemoteExtension();
        if(ext==null)
        {
            view.setVisibility(View.GONE);
            return;
        }

        if (!ext.containsKey("type")) {
            view.setVisibility(View.GONE);
            return;
        }

        // The stored type is an Integer code mapped to a MemberType. Only ADMIN and CREATOR show a
        // badge; every other type hides the view.
        MemberType type = MemberType.typeOfValue((Integer) ext.get("type"));
        if (type == MemberType.ADMIN) {
            view.setImageResource(R.drawable.admin_icon);
            view.setVisibility(View.VISIBLE);
        } else if (type == MemberType.CREATOR) {
            view.setImageResource(R.drawable.master_icon);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
