/*
 * Runnable that calls onConnected on every listener in the given list, in list order, so the
 * notification can be handed to whatever runs Runnables.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.List;

class ConnectedNotifier implements Runnable {

    final ChatroomClient client;
    final List<ChatListener> listeners;

    ConnectedNotifier(ChatroomClient client, List<ChatListener> listeners) {
        this.client = client;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        // The live list is iterated without a copy, so an exception from one listener skips the
        // rest, and changing the list meanwhile may throw ConcurrentModificationException.
        for (ChatListener listener: listeners) {
            listener.onConnected();
        }
    }
}
