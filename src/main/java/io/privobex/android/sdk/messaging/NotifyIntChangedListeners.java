/*
 * Runnable that passes the stored int to onUserCountChanged on each ChatListener in the list given
 * to its constructor, iterating that list in order when run.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.List;

class NotifyIntChangedListeners implements Runnable {

    final ChatroomClient client;
    final List listeners;
    final int value;

    NotifyIntChangedListeners(ChatroomClient client, List listeners, int value) {
        this.client = client;
        this.listeners = listeners;
        this.value = value;
    }

    @Override
    public void run() {
        for (ChatListener listener : (List<ChatListener>) listeners) {
            listener.onUserCountChanged(value);
        }
    }
}
