/*
 * A Runnable that delivers one stored error to a fixed listener list when run, so the delivery can
 * be posted to whichever thread runs it. The list is held by reference, not copied, and run()
 * never reads client.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.List;

class ChatroomErrorNotifier implements Runnable {
    final ChatroomClient client;
    final List<ChatListener> listeners;
    final Exception error;

    ChatroomErrorNotifier(ChatroomClient client, List<ChatListener> listeners, Exception error) {
        this.client = client;
        this.listeners = listeners;
        this.error = error;
    }

    @Override
    public void run() {
        // The same exception instance goes to every listener in list order; a listener that throws
        // stops the rest.
        for (ChatListener listener: listeners) {
            listener.onError(error);
        }
    }
}
