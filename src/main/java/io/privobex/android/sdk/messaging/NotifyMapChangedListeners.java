/*
 * Runnable that passes one map to onMetadataChanged on each ChatListener in its list, in order.
 * Every listener gets the same map instance, so changes one listener makes are seen by later ones.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.List;

class NotifyMapChangedListeners implements Runnable {

    final ChatroomClient client;
    final List listeners;
    final androidx.collection.SimpleArrayMap values;

    NotifyMapChangedListeners(ChatroomClient client, List listeners, androidx.collection.SimpleArrayMap values) {
        this.client = client;
        this.listeners = listeners;
        this.values = values;
    }

    @Override
    public void run() {
        for (ChatListener listener : (List<ChatListener>) listeners) {
            listener.onMetadataChanged(values);
        }
    }
}
