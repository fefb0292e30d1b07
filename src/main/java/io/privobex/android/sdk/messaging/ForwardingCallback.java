package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

/**
 * Both overrides pass straight to the superclass, so results behave exactly as in b.d.a.c.b_2.a_2.
 */
class ForwardingCallback extends b.d.a.c.b_2.a_2<MessagingEndpoint.AddUsersResult> {

    final ArchivedMessagesManager.ArchivedMessagesHandler owner;

    ForwardingCallback(
            ArchivedMessagesManager.ArchivedMessagesHandler owner, b.d.a.c.b_2 tracker, j.b_2 task,
            b.d.a.c.b_2.b_3 listener) {

        super(tracker, task, listener);

        this.owner = owner;
    }

    @Override
    public void a(j.b_2<MessagingEndpoint.AddUsersResult> task, j.v<MessagingEndpoint.AddUsersResult> response) {
        super.a(task, response);
    }

    @Override
    public void a(j.b_2<MessagingEndpoint.AddUsersResult> task, Throwable throwable) {
        super.a(task, throwable);
    }
}
