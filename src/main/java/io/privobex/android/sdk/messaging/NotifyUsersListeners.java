/*
 * Runnable that passes the stored User array to onUsersJoined on each ChatListener in the list
 * given to its constructor, iterating that list in order when run.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.List;

class NotifyUsersListeners implements Runnable {

    final ChatroomClient client;
    final List listeners;
    final User[] users;

    NotifyUsersListeners(ChatroomClient client, List listeners, User[] users) {
        this.client = client;
        this.listeners = listeners;
        this.users = users;
    }

    @Override
    public void run() {
        for (ChatListener listener : (List<ChatListener>) listeners) {
            listener.onUsersJoined(users);
        }
    }
}
