// Stand-in for the NetEase IM SDK: what a chat room notification tells.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn,
    ChatRoomMemberExit
}
