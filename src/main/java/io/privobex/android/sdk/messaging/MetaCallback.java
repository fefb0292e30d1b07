/*
 * Completes callback with the public subset of a metadata response. After the superclass handles
 * the response, a successful body's meta entries go through owner.filterPublicMetadata.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

class MetaCallback extends ChatroomClient.RetryCallback<MessagingEndpoint.MetadataResponse> {

    final ChatroomClient owner;
    final com.google.android.gms.tasks.TaskCompletionSource callback;

    MetaCallback(
            ChatroomClient owner, app.http.client.CallTracker tracker, retrofit2.Call task, com.google.android.gms.tasks.TaskCompletionSource listener,
            com.google.android.gms.tasks.TaskCompletionSource callback) {

        // owner.super builds the inner RetryCallback bound to this ChatroomClient instance.
        owner.super(tracker, task, listener);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(
            retrofit2.Call<MessagingEndpoint.MetadataResponse> task,
            retrofit2.Response<MessagingEndpoint.MetadataResponse> response) {
        super.onResponse(task, response);

        // When response.isSuccessful() is false, callback is not invoked by this class.
        if (response.isSuccessful()) {
            MessagingEndpoint.MetadataResponse.MetaEntry[] entries = response.body().meta;
            // setResult throws IllegalStateException if the task is already complete, so this must
            // be the only completion on the success path.
            callback.setResult(owner.filterPublicMetadata(entries));
        }
    }
}
