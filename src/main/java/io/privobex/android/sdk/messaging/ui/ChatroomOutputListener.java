package io.privobex.android.sdk.messaging.ui;

import android.view.View;

import androidx.annotation.Nullable;

import androidx.core.view.ViewCompat;

import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.MessageMeta;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.listener.ChatListener;

/**
 * Turns chat events into updates of the output view. Events this view does not show are left as
 * no-ops.
 */
class ChatroomOutputListener implements ChatListener {

    final ChatroomOutputView outputView;

    ChatroomOutputListener(ChatroomOutputView outputView) {
        this.outputView = outputView;
    }

    @Override
    public void onUserCountChanged(int count) {
        // nop
    }

    @Override
    public void onMetadataChanged(androidx.collection.SimpleArrayMap<String, MessageMeta> members) {
        // nop
    }

    @Override
    public void onUsersJoined(User[] added) {
        // nop
    }

    @Override
    public void onUsersUpdated(User[] removed) {
        // nop
    }

    @Override
    public void onUsersLeft(Integer[] labels) {
        // nop
    }

    @Override
    public void onConnected() {
        // Latest messages are fetched only when ViewCompat.isLaidOut(outputView) holds and the list is still
        // empty. Otherwise nothing is fetched, so the loading view is hidden at once.
        if (ViewCompat.isLaidOut(outputView) && outputView.messageAdapter.messages.isEmpty()) {
            outputView.getLatestMessages();
        } else {
            outputView.loadingView.setVisibility(View.GONE);
        }
        outputView.handleConnected();
        // Runs after handleConnected, and re-reads the pinned message from the chatroom on every
        // connect.
        outputView.setPinnedMessage(outputView.chatroomManager.getLastMessage());
    }

    @Override
    public void onChatroomReset() {
        // nop
    }

    @Override
    public void onDisconnected() {
        // Disconnect, error and warning each end any pending load, so each one hides the loading
        // view.
        outputView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        outputView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onConnectionError(Exception e) {
        outputView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onChatModeChanged(ChatMode chatMode) {
        // nop
    }

    @Override
    public void onRawMessageAdded(Message message) {
        // nop
    }

    @Override
    public void onMessageAdded(Message message) {
        // If the adapter cannot append the message itself, the whole list is refreshed instead.
        if (!outputView.messageAdapter.addMessage(message)) {
            outputView.refreshMessages();
        }
    }

    @Override
    public void onInputIntervalChanged(int count) {
        // nop
    }

    @Override
    public void onAggregatedDataChanged(androidx.collection.SimpleArrayMap<String, Integer> counts) {
        // nop
    }

    @Override
    public void onPinnedMessageChanged(@Nullable Message message) {
        outputView.setPinnedMessage(message);
    }

    @Override
    public void onMessageRemoved(String messageId) {
        // Messages are equal by id, so a message built from the id finds the one to remove.
        outputView.messageAdapter.removeMessage(new Message.MessageBuilder(messageId).build());
    }
}
