/*
 * Handles a socket event whose first argument is a JSON array. The array is turned back into a
 * string, parsed with Moshi into MetaEntry records, and filtered by chat.filterPublicMetadata.
 * Listeners are notified only when the filtered map is non-empty. The result is not stored on the
 * client.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

class StickerMapHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    StickerMapHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void call(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return;
        }

        if (!(objects[0] instanceof org.json.JSONArray)) {
            return;
        }

        lib.json.JsonArray jsonArray = new lib.json.JsonArray((org.json.JSONArray) objects[0]);

        // A new Moshi instance and adapter are built for every event.
        com.squareup.moshi.JsonAdapter<MessagingEndpoint.MetadataResponse.MetaEntry[]> adapter =
                new com.squareup.moshi.Moshi.Builder().build().adapter(MessagingEndpoint.MetadataResponse.MetaEntry[].class);
        // Any exception from parsing, filtering or notifying listeners is swallowed, so a
        // malformed payload produces no notification and no error.
        try {
            MessagingEndpoint.MetadataResponse.MetaEntry[] entries = adapter.fromJson(jsonArray.toString());
            androidx.collection.SimpleArrayMap<String, MessageMeta> metaData = chat.filterPublicMetadata(entries);

            if (metaData.size() != 0) {
                chat.notifyMetaChanged(chat.listeners, metaData);
            }
        } catch (Exception ignore) {}
    }
}
