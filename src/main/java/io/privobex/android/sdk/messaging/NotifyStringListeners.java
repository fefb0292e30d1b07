/*
 * Runnable that passes the stored string to onMessageRemoved on each ChatListener in the list
 * given to its constructor, iterating that list in order when run.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.List;

class NotifyStringListeners implements Runnable {

    final ChatroomClient client;
    final List listeners;
    final String value;

    NotifyStringListeners(ChatroomClient client, List listeners, String value) {
        this.client = client;
        this.listeners = listeners;
        this.value = value;
    }

    @Override
    public void run() {
        for (ChatListener listener : (List<ChatListener>) listeners) {
            listener.onMessageRemoved(value);
        }
    }
}
