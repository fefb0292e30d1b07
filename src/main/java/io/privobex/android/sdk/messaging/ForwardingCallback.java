/*
 * Wraps an add-users Retrofit call in the tracker's callback machinery. The constructor does no
 * work of its own beyond storing owner and handing tracker, call and listener to TrackingCallback.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

/**
 * Both overrides pass straight to the superclass, so results behave exactly as in app.http.client.CallTracker.TrackingCallback.
 */
class ForwardingCallback extends app.http.client.CallTracker.TrackingCallback<MessagingEndpoint.AddUsersResult> {

    final ArchivedMessagesManager.ArchivedMessagesHandler owner;

    ForwardingCallback(
            ArchivedMessagesManager.ArchivedMessagesHandler owner, app.http.client.CallTracker tracker, retrofit2.Call task,
            app.http.client.CallTracker.CallListener listener) {

        // TrackingCallback receives the tracker, call and listener and handles all result
        // reporting.
        super(tracker, task, listener);

        this.owner = owner;
    }

    @Override
    public void onResponse(retrofit2.Call<MessagingEndpoint.AddUsersResult> task, retrofit2.Response<MessagingEndpoint.AddUsersResult> response) {
        super.onResponse(task, response);
    }

    @Override
    public void onFailure(retrofit2.Call<MessagingEndpoint.AddUsersResult> task, Throwable throwable) {
        super.onFailure(task, throwable);
    }
}
