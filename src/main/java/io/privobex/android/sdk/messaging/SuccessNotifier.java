/*
 * Runnable that, when run, calls onDisconnected on each listener in list order. Despite the class
 * name, that is the only callback it makes.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.Iterator;
import java.util.List;

class SuccessNotifier implements Runnable {
    final ChatroomClient client;
    final List listeners;

    SuccessNotifier(ChatroomClient client, List listeners) {
        this.client = client;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        Iterator it = listeners.iterator();

        while (it.hasNext()) {
            // An element that is not a ChatListener throws ClassCastException, and the remaining
            // listeners are not called.
            ChatListener listener = (ChatListener)it.next();
            listener.onDisconnected();
        }
    }
}
