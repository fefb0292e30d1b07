/*
 * Runnable that calls onChatroomReset, which takes no arguments, on each ChatListener in the list
 * given to its constructor, in list order when run.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.List;

class NotifyVoidListeners implements Runnable {

    final ChatroomClient client;
    final List listeners;

    NotifyVoidListeners(ChatroomClient client, List listeners) {
        this.client = client;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        for (ChatListener listener : (List<ChatListener>) listeners) {
            listener.onChatroomReset();
        }
    }
}
