// Stand-in for the NetEase IM SDK's chat rooms: each room lives in memory in this process and
// keeps its members and the messages sent to it; every message sent, and a notification of each
// member that comes in or leaves, is handed to the observers on the main thread.
package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRoomService {
    /** Not signed in. */
    public static final int CODE_UNAUTHORIZED = 1000;
    /** The account is not in the room. */
    public static final int CODE_NOT_IN_ROOM = 13002;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static class Room {
        final Set<String> members = new LinkedHashSet<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();
    }

    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> observers = new ArrayList<>();

    private Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        return room;
    }

    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String account = AuthService.getAccount();
        String roomId = data.getRoomId();
        if (account == null) {
            enterErrors.put(roomId, CODE_UNAUTHORIZED);
            return InvocationFuture.failure(CODE_UNAUTHORIZED);
        }
        enterErrors.remove(roomId);
        Room room = room(roomId);
        if (room.members.add(account)) {
            notifyMembers(roomId, NotificationType.ChatRoomMemberIn, account);
        }
        return InvocationFuture.success(new EnterChatRoomResultData(
                new ChatRoomInfo(roomId, room.members.size()),
                new ChatRoomMember(null, account, MemberType.NORMAL)));
    }

    /** The code the last entering of the room failed with, 0 when it did not fail. */
    public int getEnterErrorCode(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code == null ? 0 : code;
    }

    public void exitChatRoom(String roomId) {
        String account = AuthService.getAccount();
        if (account != null && room(roomId).members.remove(account)) {
            notifyMembers(roomId, NotificationType.ChatRoomMemberExit, account);
        }
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        // Only the id and the member count are filled in, while the SDK's room info also carries
        // the room's name, its creator and other details.
        return InvocationFuture.success(new ChatRoomInfo(roomId, room(roomId).members.size()));
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        String account = AuthService.getAccount();
        if (account == null || !room(message.getSessionId()).members.contains(account)) {
            return InvocationFuture.failure(CODE_NOT_IN_ROOM);
        }
        message.setFromAccount(account);
        deliver(message);
        return InvocationFuture.success(null);
    }

    /** Up to limit messages of the room sent before startTime (0: now), newest first. */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        List<ChatRoomMessage> found = new ArrayList<>();
        List<ChatRoomMessage> messages = room(roomId).messages;
        for (int i = messages.size() - 1; i >= 0 && found.size() < limit; i--) {
            if (startTime <= 0 || messages.get(i).getTime() < startTime) {
                found.add(messages.get(i));
            }
        }
        return InvocationFuture.success(found);
    }

    /**
     * The SDK registers this observer through a separate observer service; here the chat room
     * service keeps the observers itself.
     */
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private void notifyMembers(String roomId, NotificationType type, String account) {
        deliver(new ChatRoomMessage(roomId, MsgTypeEnum.notification, null,
                new ChatRoomNotificationAttachment(type, Collections.singletonList(account))));
    }

    private void deliver(final ChatRoomMessage message) {
        List<ChatRoomMessage> messages = room(message.getSessionId()).messages;
        // times stay increasing so that history pages by time split cleanly
        long last = messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getTime();
        message.setTime(Math.max(System.currentTimeMillis(), last + 1));
        messages.add(message);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<ChatRoomMessage>> observer : new ArrayList<>(observers)) {
                    observer.onEvent(Collections.singletonList(message));
                }
            }
        });
    }
}
