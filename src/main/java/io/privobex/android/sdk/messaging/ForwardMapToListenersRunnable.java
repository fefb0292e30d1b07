/*
 * Runnable that passes one aggregated-data map to onAggregatedDataChanged on every listener. The
 * listeners come from the client's listener collection, which is read when the runnable runs.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.Iterator;

class ForwardMapToListenersRunnable implements Runnable {

    final ChatroomClient client;
    final androidx.collection.SimpleArrayMap values;

    ForwardMapToListenersRunnable(ChatroomClient client, androidx.collection.SimpleArrayMap values) {
        this.client = client;
        this.values = values;
    }

    @Override
    public void run() {
        for (Iterator iterator = client.listeners.iterator(); iterator.hasNext();) {
            ChatListener listener = (ChatListener) iterator.next();
            listener.onAggregatedDataChanged(values);
        }
    }
}
