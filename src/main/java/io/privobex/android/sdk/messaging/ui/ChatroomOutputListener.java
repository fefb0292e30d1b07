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
    public void onMemberCountChanged(int count) {
        // nop
    }

    @Override
    public void onMembersChanged(androidx.collection.SimpleArrayMap<String, MessageMeta> members) {
        // nop
    }

    @Override
    public void onUsersAdded(User[] added) {
        // nop
    }

    @Override
    public void onUsersRemoved(User[] removed) {
        // nop
    }

    @Override
    public void onUserLabelsChanged(Integer[] labels) {
        // nop
    }

    @Override
    public void onConnected() {
        // Latest messages are fetched only when ViewCompat.isLaidOut(outputView) holds and the list is still
        // empty. Otherwise nothing is fetched, so the loading view is hidden at once.
        if (ViewCompat.ga(outputView) && outputView.messageAdapter.messages.isEmpty()) {
            outputView.getLatestMessages();
        } else {
            outputView.loadingView.setVisibility(View.GONE);
        }
        outputView.handleConnected();
        // Runs after handleConnected, and re-reads the pinned message from the chatroom on every
        // connect.
        outputView.setPinnedMessage(outputView.chatroom.getPinnedMessage());
    }

    @Override
    public void onReconnecting() {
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
    public void onWarning(Exception e) {
        outputView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onChatModeChanged(ChatMode chatMode) {
        // nop
    }

    @Override
    public void onMessageUpdated(Message message) {
        // nop
    }

    @Override
    public void onMessageDeleted(Message message) {
        // If the adapter cannot remove the message itself, the whole list is refreshed instead.
        if (!outputView.messageAdapter.removeMessage(message)) {
            outputView.refreshMessages();
        }
    }

    @Override
    public void onUnreadCountChanged(int count) {
        // nop
    }

    @Override
    public void onCountsChanged(androidx.collection.SimpleArrayMap<String, Integer> counts) {
        // nop
    }

    @Override
    public void onMessageReceived(@Nullable Message message) {
        outputView.setPinnedMessage(message);
    }

    @Override
    public void onStatusChanged(String status) {
        // A status string is shown as a plain message built from that text.
        outputView.messageAdapter.addMessage(new Message.MessageBuilder(status).build());
    }
}
