/*
 * Holds per-room state keyed by room id: the user's own member and an online count, both set by
 * callers, plus a list of observers. Constructing the single instance registers an SDK observer
 * that turns room notification messages into onRoomMemberIn or onRoomMemberExit calls, one per
 * target account. That observer stays registered for the life of the instance. clearRoomCache
 * drops a room's state but leaves the observers.
 */
package com.obronia.gjs.chatroom.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app keeps about the chat rooms it is in: its own member in each room, the online count
 * of each room, and the observers told of members that come in or leave (from the chat rooms'
 * notifications).
 */
public class ChatRoomMemberCache {

    /**
     * Told of each member that comes into or leaves a chat room.
     */
    public interface RoomMemberChangedObserver {
        void onRoomMemberIn(ChatRoomMember member);

        void onRoomMemberExit(ChatRoomMember member);
    }

    /**
     * Created on the first getInstance call, which is also when the SDK listening begins.
     */
    private static ChatRoomMemberCache instance;

    private final Map<String, ChatRoomMember> myMembers = new HashMap<>();
    /**
     * A room with no entry reads as 0 online.
     */
    private final Map<String, Integer> onlineCounts = new HashMap<>();
    private final List<RoomMemberChangedObserver> observers = new ArrayList<>();

    public static synchronized ChatRoomMemberCache getInstance() {
        if (instance == null) {
            instance = new ChatRoomMemberCache();
        }
        return instance;
    }

    private ChatRoomMemberCache() {
        NIMClient.getService(ChatRoomService.class).observeReceiveMessage(notificationObserver, true);
    }

    /**
     * Keeps the member the user is in its room on coming in, and forgets it on leaving.
     */
    public void saveMyMember(ChatRoomMember member, NotificationType type) {
        // Any other type, including ChatRoomMemberIn, stores or replaces the member for its room.
        if (type == NotificationType.ChatRoomMemberExit) {
            myMembers.remove(member.getRoomId());
        } else {
            myMembers.put(member.getRoomId(), member);
        }
    }

    public ChatRoomMember getMyMember(String roomId) {
        return myMembers.get(roomId);
    }

    public void setInitOnlineCount(String roomId, int count) {
        onlineCounts.put(roomId, count);
    }

    public void increaseOnlinCount(String roomId, int delta) {
        // Starts from 0 for an unknown room: a delta of 1 to a room never set stores 1. Negative
        // deltas subtract.
        onlineCounts.put(roomId, getOnlineUserCount(roomId) + delta);
    }

    public int getOnlineUserCount(String roomId) {
        Integer count = onlineCounts.get(roomId);
        return count == null ? 0 : count;
    }

    /**
     * Forgets both the count and the own member of one room.
     */
    public void clearRoomCache(String roomId) {
        onlineCounts.remove(roomId);
        myMembers.remove(roomId);
    }

    public void registerRoomMemberChangedObserver(RoomMemberChangedObserver observer, boolean register) {
        if (register) {
            // Registering twice keeps one entry, so each observer is told once per change.
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private final Observer<List<ChatRoomMessage>> notificationObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                ChatRoomNotificationAttachment attachment = message.getAttachment();
                // Ordinary chat messages, and notifications without an attachment, are skipped.
                if (message.getMsgType() != MsgTypeEnum.notification || attachment == null) {
                    continue;
                }
                for (String account : attachment.getTargets()) {
                    // Built from the notification alone, so every member passed on has type NORMAL
                    // whatever its real role.
                    ChatRoomMember member = new ChatRoomMember(message.getSessionId(), account, MemberType.NORMAL);
                    // Iterates a copy, so an observer may register or unregister from inside its
                    // callback.
                    for (RoomMemberChangedObserver observer : new ArrayList<>(observers)) {
                        if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
                            observer.onRoomMemberIn(member);
                        } else if (attachment.getType() == NotificationType.ChatRoomMemberExit) {
                            observer.onRoomMemberExit(member);
                        }
                    }
                }
            }
        }
    };
}
