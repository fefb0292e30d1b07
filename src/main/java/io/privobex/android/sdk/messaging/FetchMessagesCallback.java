package io.privobex.android.sdk.messaging;

import app.http.client.CallTracker;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

class FetchMessagesCallback extends ChatroomClient.RetryCallback<MessagingEndpoint.MessagesResponse> {

    final ChatroomClient client;
    final b.c.a.a.k.m callback;

    FetchMessagesCallback(ChatroomClient client, CallTracker callTracker, j.b_2<?> call, b.c.a.a.k.m delegate, b.c.a.a.k.m callback) {
        client.super(callTracker, call, delegate);
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(j.b_2<MessagingEndpoint.MessagesResponse> call, j.v<MessagingEndpoint.MessagesResponse> response) {
        // Any non-success, missing body or missing messages array is reported as a plain
        // ClientException, not through responseToException.
        super.a(call, response);
        MessagingEndpoint.MessagesResponse body = response.a();
        if (response.e() && body != null && body.messages != null) {

            Message[] messages = new Message[body.messages.length];

            for (int i = 0; i < messages.length; i++) {
                // client.metadata serves as the extras lookup; an empty messages array yields an
                // empty result.
                messages[i] = new Message.MessageBuilder(body.messages[i], client.metadata).build();
            }
            callback.b(messages);

        } else {

            callback.b(new MessagingErrors.ClientException());
        }
    }
}
