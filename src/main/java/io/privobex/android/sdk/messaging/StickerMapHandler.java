package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

class StickerMapHandler implements c.a.c.a_2.a_3 {

    final ChatroomClient chat;

    StickerMapHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void a(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return;
        }

        if (!(objects[0] instanceof lib.json.JsonArray)) {
            return;
        }

        lib.json.JsonArray jsonArray = (lib.json.JsonArray) objects[0];

        b.e.a.A<MessagingEndpoint.MetadataResponse.MetaEntry[]> adapter =
                new b.e.a.V.a_2().a().a(MessagingEndpoint.MetadataResponse.MetaEntry[].class);
        // Any failure while parsing or mapping is swallowed, and listeners are not notified.
        try {
            MessagingEndpoint.MetadataResponse.MetaEntry[] entries = adapter.a(jsonArray.toString());
            a.e.k<String, String> metaData = chat.stickerMap(entries);

            // An empty map is not reported.
            if (metaData.size() != 0) {
                chat.onMetaDataUpdated(chat.listeners, metaData);
            }
        } catch (Exception ignore) {}
    }
}
