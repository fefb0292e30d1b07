/*
 * Turns a messages response into Message objects and completes the caller's task. After the base
 * RetryCallback sees the response, a successful body with a message list gives an array of
 * messages; anything else fails the task with a ClientException.
 */
package io.privobex.android.sdk.messaging;

import app.http.client.CallTracker;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

class FetchMessagesCallback extends ChatroomClient.RetryCallback<MessagingEndpoint.MessagesResponse> {

    final ChatroomClient client;
    final com.google.android.gms.tasks.TaskCompletionSource callback;

    FetchMessagesCallback(ChatroomClient client, CallTracker callTracker, retrofit2.Call<?> call, com.google.android.gms.tasks.TaskCompletionSource delegate, com.google.android.gms.tasks.TaskCompletionSource callback) {
        client.super(callTracker, call, delegate);
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(retrofit2.Call<MessagingEndpoint.MessagesResponse> call, retrofit2.Response<MessagingEndpoint.MessagesResponse> response) {
        super.onResponse(call, response);
        MessagingEndpoint.MessagesResponse body = response.body();
        if (response.isSuccessful() && body != null && body.messages != null) {

            Message[] messages = new Message[body.messages.length];

            for (int i = 0; i < messages.length; i++) {
                // Each message's extra value is looked up by its text in client.metadata.
                messages[i] = new Message.MessageBuilder(body.messages[i], client.metadata).build();
            }
            // trySet leaves a task that is already completed as it is, without throwing.
            callback.trySetResult(messages);

        } else {

            callback.trySetException(new MessagingErrors.ClientException());
        }
    }
}
