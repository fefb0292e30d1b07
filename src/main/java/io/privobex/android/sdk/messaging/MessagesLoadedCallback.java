/*
 * Success listener that stores a downloaded message array in the handler's cache under its meta
 * and id, so later loads of that file skip the download. loadMessages passes the file id in as
 * archiveId.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.ArchivedMessagesEndpoint;

class MessagesLoadedCallback implements com.google.android.gms.tasks.OnSuccessListener<Message[]> {
    final ArchivedMessagesManager.ArchivedMessagesHandler handler;
    final ArchivedMessagesEndpoint.ArchivedMessagesResponse archiveMeta;
    final String archiveId;

    MessagesLoadedCallback(ArchivedMessagesManager.ArchivedMessagesHandler handler, ArchivedMessagesEndpoint.ArchivedMessagesResponse archiveMeta, String archiveId) {
        this.handler = handler;
        this.archiveMeta = archiveMeta;
        this.archiveId = archiveId;
    }

    @Override
    public void onSuccess(Message[] messages) {
        storeLoadedMessages(messages);
    }

    public void storeLoadedMessages(Message[] messages) {
        handler.cacheMessages(archiveMeta, archiveId, messages);
    }
}
