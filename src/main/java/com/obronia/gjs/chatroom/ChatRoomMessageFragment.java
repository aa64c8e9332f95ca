/*
 * Keeps one list of chat messages for a room and shows it through a list adapter. On creation it
 * starts listening for incoming room messages and asks for the room's recent history. Both paths
 * add to the shared items list and then call showMessages, which only refreshes once onCreateView
 * has built the adapter. Sending goes through sendMessage after the text and the error state are
 * checked. The listener is removed in onDestroy.
 */
package com.obronia.gjs.chatroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.chatroom.base.cache.NimUserInfoCache;
import com.obronia.gjs.chatroom.helper.ChatRoomMemberCache;
import com.obronia.gjs.chatroom.viewholder.ChatRoomViewHolderHelper;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.MiscUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat of a live room ("params_room_id"): the room's recent messages and those that arrive,
 * and an input to send to the room. When entering the room failed, the reason the live room put in
 * "params_error_info" is shown instead.
 */
public class ChatRoomMessageFragment extends Fragment implements View.OnClickListener {
    /**
     * At most this many past messages are asked for when the fragment is created.
     */
    private static final int HISTORY_LIMIT = 50;

    /**
     * Decimal text of the long room id from the arguments, compared with each incoming message's
     * session id.
     */
    private String roomId;
    /**
     * Oldest message first. The live observer appends at the end and the history callback inserts
     * at the start, and the two may fill it in either order.
     */
    private final List<ChatRoomMessage> items = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView messageList;
    private EditText input;
    private TextView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, since it is read without a check. A missing key
        // yields 0, so the room id becomes "0".
        roomId = "" + getArguments().getLong("params_room_id");
        // Listening starts before the history request, so messages that arrive meanwhile are not
        // missed. The history callback then drops anything not older than the first one held.
        NIMClient.getService(ChatRoomService.class).observeReceiveMessage(incomingMessage, true);
        // Runs before any view exists. If the answer comes before onCreateView, showMessages
        // skips, and the adapter created later shows the filled list.
        loadHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room, container, false);
        messageList = (ListView) view.findViewById(R.id.chat_room_message_list);
        input = (EditText) view.findViewById(R.id.chat_room_input);
        errorView = (TextView) view.findViewById(R.id.chat_room_error);
        view.findViewById(R.id.chat_room_send).setOnClickListener(this);
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        // Shows whatever history or live messages arrived before the view was built, and scrolls
        // to the newest.
        showMessages();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The error text is read from the arguments at each resume; an empty or absent one hides
        // the view.
        showErrorInfo();
    }

    @Override
    public void onDestroy() {
        // Removes the same observer registered in onCreate, so the SDK no longer calls into a
        // destroyed fragment.
        NIMClient.getService(ChatRoomService.class).observeReceiveMessage(incomingMessage, false);
        super.onDestroy();
    }

    private String errorInfo() {
        // Null-safe on the arguments, unlike onCreate; an absent key also gives null.
        return getArguments() == null ? null : getArguments().getString("params_error_info");
    }

    private void showErrorInfo() {
        String error = errorInfo();
        errorView.setText(error);
        // Null or empty text hides the view entirely, so it takes no space.
        errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }

    private void loadHistory() {
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(roomId, 0, HISTORY_LIMIT)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> history) {
                        // history comes newest first; older than what is shown, it goes on top
                        List<ChatRoomMessage> older = new ArrayList<>(history);
                        Collections.reverse(older);
                        // Example: items already holds live messages whose first time is 1000, and
                        // history times are 1200, 900, 800. Reversed to 800, 900, 1200, only 800
                        // and 900 pass and go on top, so the 1200 copy already shown live is not
                        // added twice. With nothing shown yet, every message passes.
                        long firstShown = items.isEmpty() ? Long.MAX_VALUE : items.get(0).getTime();
                        List<ChatRoomMessage> add = new ArrayList<>();
                        for (ChatRoomMessage message : older) {
                            if (message.getTime() < firstShown) add.add(message);
                        }
                        // Inserted at index 0 as one block, keeping oldest-first order.
                        items.addAll(0, add);
                        showMessages();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private final Observer<List<ChatRoomMessage>> incomingMessage = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                // The observer receives messages for every room the client is in; only this room's
                // are kept.
                if (roomId.equals(message.getSessionId())) {
                    items.add(message);
                }
            }
            showMessages();
        }
    };

    private void showMessages() {
        // Before onCreateView there is no adapter or list view; the items are shown when the view
        // is built.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the last row, the newest message.
        messageList.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_room_send) {
            sendMessage(input.getText().toString());
        }
    }

    private void sendMessage(String text) {
        // Whitespace-only text counts as empty; the text itself is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            MiscUtil.showDIYToast(getActivity(), getString(R.string.chat_room_empty_message));
            return;
        }
        // A room the user failed to enter gets no sends, and the same reason is shown as a toast.
        if (!TextUtils.isEmpty(errorInfo())) {
            MiscUtil.showDIYToast(getActivity(), errorInfo());
            return;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        // The own member is known only after ChatRoomMemberCache.saveMyMember stored it for this
        // room. Without it the message goes with no remote extension.
        ChatRoomMember me = ChatRoomMemberCache.getInstance().getMyMember(roomId);
        if (me != null) {
            Map<String, Object> extension = new HashMap<>();
            // The member type's value travels with the message under "type" for receivers to read.
            extension.put("type", me.getMemberType().getValue());
            message.setRemoteExtension(extension);
        }
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The callback may come after the fragment was detached, and isAdded keeps it from
                // touching the view or resources then. The input is cleared only on success, so a
                // failed text stays for another try.
                if (isAdded()) input.setText("");
            }

            @Override
            public void onFailed(int code) {
                if (isAdded()) MiscUtil.showDIYToast(getActivity(), getString(R.string.chat_room_send_failed));
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Back first closes the keyboard of the input; returns whether it did.
     */
    public boolean onBackPressed() {
        // Back is consumed only when the input has focus; otherwise false leaves back to the
        // caller.
        if (input != null && input.hasFocus()) {
            CommonFunc.closeKeyBoard(getActivity(), input);
            // Clearing focus makes the next back press return false.
            input.clearFocus();
            return true;
        }
        return false;
    }

    /**
     * Reads the fragment's items list directly, so notifyDataSetChanged is all a change needs.
     */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ChatRoomMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when history is inserted at the top.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps whatever the previous message set. The notification branch
            // hides the name views, and the other branch hands them to ChatRoomViewHolderHelper.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room_message, parent, false);
            }
            ChatRoomMessage message = getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.chat_room_item_name);
            ImageView nameIcon = (ImageView) convertView.findViewById(R.id.chat_room_item_name_icon);
            TextView content = (TextView) convertView.findViewById(R.id.chat_room_item_content);
            if (message.getMsgType() == MsgTypeEnum.notification) {
                name.setVisibility(View.GONE);
                nameIcon.setVisibility(View.GONE);
                content.setText(notificationText(message));
            } else {
                ChatRoomViewHolderHelper.setNameTextView(message, name, nameIcon, parent.getContext());
                content.setText(message.getContent());
            }
            return convertView;
        }

        private String notificationText(ChatRoomMessage message) {
            StringBuilder names = new StringBuilder();
            for (String account : message.getAttachment().getTargets()) {
                // Names are joined with "、". For targets a and b, with A saved for a and nothing
                // saved for b, the result is "A、b", since getUserName falls back to the account.
                if (names.length() > 0) names.append("、");
                names.append(NimUserInfoCache.getInstance().getUserName(account));
            }
            // Any type other than ChatRoomMemberIn takes the exit string.
            int text = message.getAttachment().getType() == NotificationType.ChatRoomMemberIn
                    ? R.string.chat_room_member_in : R.string.chat_room_member_exit;
            // The joined names fill the string's format argument.
            return getString(text, names);
        }
    }
}
