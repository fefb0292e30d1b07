/*
 * Runnable that passes the stored Message to onPinnedMessageChanged on each ChatListener in its
 * list, in order when run. Every listener receives the same Message instance.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.List;

class NotifyMessageRemovedListeners implements Runnable {

    final ChatroomClient client;
    final List listeners;
    final Message message;

    NotifyMessageRemovedListeners(ChatroomClient client, List listeners, Message message) {
        this.client = client;
        this.listeners = listeners;
        this.message = message;
    }

    @Override
    public void run() {
        for (ChatListener listener : (List<ChatListener>) listeners) {
            listener.onPinnedMessageChanged(message);
        }
    }
}
