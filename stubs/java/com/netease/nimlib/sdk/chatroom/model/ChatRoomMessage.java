// Stand-in for the NetEase IM SDK: a message of a chat room (text, or a notification about its
// members). This stand-in carries no sender nicknames, so a message has no chat room extension.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

public class ChatRoomMessage {
    private final String sessionId;
    private final MsgTypeEnum msgType;
    private final String content;
    private final ChatRoomNotificationAttachment attachment;
    private String fromAccount;
    private long time;
    private Map<String, Object> remoteExtension;

    public ChatRoomMessage(String sessionId, MsgTypeEnum msgType, String content,
            ChatRoomNotificationAttachment attachment) {
        this.sessionId = sessionId;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
    }

    public String getSessionId() {
        return sessionId;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public ChatRoomNotificationAttachment getAttachment() {
        return attachment;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    /**
     * Always null here, so a caller that reads the sender's nickname from it gets none; the SDK
     * fills it in on messages received in a room.
     */
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return null;
    }
}
