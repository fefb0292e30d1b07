package io.privobex.android.sdk.messaging;

import app.http.client.CallTracker;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

/**
 * ChatroomClient is the enclosing class of RetryCallback, so manager has to be passed as the
 * enclosing instance in the super call.
 */
class ChatroomInfoCallback extends ChatroomClient.RetryCallback<MessagingEndpoint.ChatProfile> {
    final ChatroomClient manager;
    final b.c.a.a.k.m taskSource;

    ChatroomInfoCallback(
            ChatroomClient manager,
            CallTracker tracker,
            j.b_2<MessagingEndpoint.ChatProfile> call,
            b.c.a.a.k.m source,
            b.c.a.a.k.m taskSource) {
        manager.super(tracker, call, source);
        this.manager = manager;
        this.taskSource = taskSource;
    }

    @Override
    public void a(j.b_2<MessagingEndpoint.ChatProfile> call, j.v<MessagingEndpoint.ChatProfile> response) {
        super.a(call, response);
        // taskSource gets nothing unless e() holds and a() is non-null, so toChatroomInfo is never
        // called on a null value.
        if (response.e() && response.a() != null) {
            taskSource.a(response.a().toChatroomInfo());
        }
    }
}
