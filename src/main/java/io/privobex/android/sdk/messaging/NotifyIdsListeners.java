/*
 * Runnable that passes the stored Integer id array to onUsersLeft on each ChatListener in its
 * list. The list is iterated only when it runs.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.List;

class NotifyIdsListeners implements Runnable {

    final ChatroomClient client;
    final List listeners;
    final Integer[] ids;

    NotifyIdsListeners(ChatroomClient client, List listeners, Integer[] ids) {
        this.client = client;
        this.listeners = listeners;
        this.ids = ids;
    }

    @Override
    public void run() {
        for (ChatListener listener : (List<ChatListener>) listeners) {
            listener.onUsersLeft(ids);
        }
    }
}
