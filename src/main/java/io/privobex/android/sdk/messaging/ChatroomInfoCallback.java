/*
 * Completes taskSource with the ChatroomInfo converted from a successful chat profile response,
 * after passing every response to RetryCallback's own onResponse.
 */
package io.privobex.android.sdk.messaging;

import app.http.client.CallTracker;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

class ChatroomInfoCallback extends ChatroomClient.RetryCallback<MessagingEndpoint.ChatProfile> {
    final ChatroomClient manager;
    final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    ChatroomInfoCallback(
            ChatroomClient manager,
            CallTracker tracker,
            retrofit2.Call<MessagingEndpoint.ChatProfile> call,
            com.google.android.gms.tasks.TaskCompletionSource source,
            com.google.android.gms.tasks.TaskCompletionSource taskSource) {
        // RetryCallback is an inner class of ChatroomClient, so the qualified manager.super(...)
        // binds manager as its enclosing instance. tracker, call and source go to RetryCallback,
        // while taskSource is kept here for the converted result.
        manager.super(tracker, call, source);
        this.manager = manager;
        this.taskSource = taskSource;
    }

    @Override
    public void onResponse(retrofit2.Call<MessagingEndpoint.ChatProfile> call, retrofit2.Response<MessagingEndpoint.ChatProfile> response) {
        super.onResponse(call, response);
        // taskSource gets nothing unless isSuccessful() holds and body() is non-null, so toChatroomInfo is never
        // called on a null value.
        if (response.isSuccessful() && response.body() != null) {
            taskSource.setResult(response.body().toChatroomInfo());
        }
    }
}
