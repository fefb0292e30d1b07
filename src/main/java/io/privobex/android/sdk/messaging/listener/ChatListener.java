/*
 * Callback interface for chat events: connection state, messages, metadata, users, chat mode and
 * errors. ConnectedNotifier calls onConnected on each registered listener.
 */
package io.privobex.android.sdk.messaging.listener;

import androidx.collection.SimpleArrayMap;

import androidx.annotation.Nullable;

import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.MessageMeta;
import io.privobex.android.sdk.messaging.User;

public interface ChatListener {
    void onConnected();

    void onDisconnected();

    /**
     * The message argument may be null.
     */
    void onPinnedMessageChanged(@Nullable Message message);

    void onChatroomReset();

    void onMessageAdded(Message message);

    void onRawMessageAdded(Message message);

    void onMessageRemoved(String messageId);

    void onMetadataChanged(SimpleArrayMap<String, MessageMeta> metadata);

    void onAggregatedDataChanged(SimpleArrayMap<String, Integer> counts);

    void onUsersJoined(User... users);

    void onUsersUpdated(User... users);

    /**
     * Departing users are given by their integer labels, not as User objects.
     */
    void onUsersLeft(Integer... labels);

    void onChatModeChanged(ChatMode chatMode);

    void onError(Exception exception);

    void onConnectionError(Exception exception);

    void onUserCountChanged(int count);

    void onInputIntervalChanged(int interval);
}
