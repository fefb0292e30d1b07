package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

/**
 * Parses metadata entries through owner.parseMetaEntries after the retry base class has handled
 * the response.
 */
class MetaCallback extends ChatroomClient.RetryCallback<MessagingEndpoint.MetadataResponse> {

    final ChatroomClient owner;
    final b.c.a.a.k.m callback;

    MetaCallback(
            ChatroomClient owner, b.d.a.c.b_2 tracker, j.b_2 task, b.c.a.a.k.m listener,
            b.c.a.a.k.m callback) {

        owner.super(tracker, task, listener);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(
            j.b_2<MessagingEndpoint.MetadataResponse> task,
            j.v<MessagingEndpoint.MetadataResponse> response) {
        super.a(task, response);

        // When response.e() is false, callback is not invoked by this class.
        if (response.e()) {
            MessagingEndpoint.MetadataResponse.MetaEntry[] entries = response.a().meta;
            callback.a(owner.parseMetaEntries(entries));
        }
    }
}
