/*
 * Keeps ChatroomInputView in step with the chat connection: on connect, on a mode change and on an
 * update to the current user it stores the new user or mode and has the view recompute its input
 * mode. Every other chat event is ignored.
 */
package io.privobex.android.sdk.messaging.ui;

import androidx.annotation.Nullable;

import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.MessageMeta;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.listener.ChatListener;

class ChatroomInputListener implements ChatListener {

    final ChatroomInputView inputView;

    ChatroomInputListener(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onConnected() {
        // On connect the user and mode are both replaced from the manager before updateInputMode
        // runs.
        inputView.user = inputView.chatroomManager.getUser();
        inputView.chatMode = inputView.chatroomManager.getChatMode();
        inputView.updateInputMode();
        // The sticker button is shown only when the view has an activity; without one the input
        // mode is still updated.
        if (inputView.activity != null) {
            inputView.setBtnStickerVisible(true);
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onMessageRemoved(String messageId) {
    }

    @Override
    public void onChatModeChanged(ChatMode newMode) {
        // A mode change replaces only chatMode; the stored user is kept.
        inputView.chatMode = newMode;
        inputView.updateInputMode();
    }

    @Override
    public void onInputIntervalChanged(int unreadCount) {
    }

    @Override
    public void onAggregatedDataChanged(androidx.collection.SimpleArrayMap<String, Integer> newCounts) {
    }

    @Override
    public void onMetadataChanged(androidx.collection.SimpleArrayMap<String, MessageMeta> newMembers) {
    }

    @Override
    public void onUserCountChanged(int memberCount) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onConnectionError(Exception e) {
    }

    @Override
    public void onUsersJoined(User[] users) {
    }

    @Override
    public void onUsersUpdated(User[] users) {
        // Users are matched by label against the current user, and the loop does not stop at a
        // match, so the last entry with that label wins. NicknameUpdateCallback also calls this
        // with the manager's user to refresh after a nickname change.
        for (User user : users) {
            if (user.getLabel().equals(inputView.user.getLabel())) {
                inputView.user = user;
                inputView.updateInputMode();
            }
        }
    }

    @Override
    public void onUsersLeft(Integer[] users) {
    }

    @Override
    public void onRawMessageAdded(Message message) {
    }

    @Override
    public void onPinnedMessageChanged(@Nullable Message message) {
    }

    @Override
    public void onMessageAdded(Message message) {

    }

    @Override
    public void onChatroomReset() {

    }
}
