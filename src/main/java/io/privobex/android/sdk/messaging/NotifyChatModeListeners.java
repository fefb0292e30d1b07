/*
 * Runnable that calls onChatModeChanged with the stored mode on each ChatListener in the list
 * given to its constructor, in list order, when it runs.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.List;

class NotifyChatModeListeners implements Runnable {

    final ChatroomClient client;
    final List listeners;
    final ChatMode mode;

    NotifyChatModeListeners(ChatroomClient client, List listeners, ChatMode mode) {
        this.client = client;
        this.listeners = listeners;
        this.mode = mode;
    }

    @Override
    public void run() {
        for (ChatListener listener : (List<ChatListener>) listeners) {
            listener.onChatModeChanged(mode);
        }
    }
}
