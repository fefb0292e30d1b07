/*
 * Runnable that, when run, delivers one connection error to each listener via onConnectionError,
 * in list order.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.Iterator;
import java.util.List;

class ErrorNotifier implements Runnable {
    final ChatroomClient client;
    final List listeners;
    final Exception error;

    ErrorNotifier(ChatroomClient client, List listeners, Exception error) {
        this.client = client;
        this.listeners = listeners;
        this.error = error;
    }

    @Override
    public void run() {
        Iterator it = listeners.iterator();

        while (it.hasNext()) {
            // An element that is not a ChatListener throws ClassCastException, and the listeners
            // after it are not called.
            ChatListener listener = (ChatListener)it.next();
            listener.onConnectionError(error);
        }
    }
}
