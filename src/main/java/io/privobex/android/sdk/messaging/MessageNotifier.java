/*
 * Holds a message and a listener list so that delivery is deferred until run() is invoked.
 * Listeners are called in list order.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.Iterator;
import java.util.List;

/**
 * Reports the same message to every listener through onMessageAdded. List elements must be
 * ChatListener instances.
 */
class MessageNotifier implements Runnable {
    final ChatroomClient client;
    final List listeners;
    final Message message;

    MessageNotifier(ChatroomClient client, List listeners, Message message) {
        this.client = client;
        this.listeners = listeners;
        this.message = message;
    }

    @Override
    public void run() {
        Iterator it = listeners.iterator();

        while (it.hasNext()) {
            // An element that is not a ChatListener throws ClassCastException, and the listeners
            // after it are not called.
            ChatListener listener = (ChatListener) it.next();
            listener.onMessageAdded(this.message);
        }

    }
}
