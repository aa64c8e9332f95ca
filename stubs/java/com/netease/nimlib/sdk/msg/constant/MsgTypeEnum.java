// Stand-in for the NetEase IM SDK: the kinds of message a chat room carries.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    notification
}
