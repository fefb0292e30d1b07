/*
 * Tracks a reconnect-related HTTP call and, when retryOnFailure is set, restarts the owner's
 * connection attempt after the call ends.
 */
package io.privobex.android.sdk.messaging;

import java.io.InterruptedIOException;

class ReconnectCallback extends app.http.client.CallTracker.TrackingCallback<okhttp3.ResponseBody> {

    final ChatroomClient owner;
    final boolean retryOnFailure;

    ReconnectCallback(
            ChatroomClient owner, app.http.client.CallTracker tracker, retrofit2.Call task, app.http.client.CallTracker.CallListener listener,
            boolean retryOnFailure) {

        super(tracker, task, listener);

        this.owner = owner;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> task, retrofit2.Response<okhttp3.ResponseBody> response) {
        super.onResponse(task, response);

        // Any HTTP response counts, error statuses included, since isSuccessful() is not checked
        // here.
        if (retryOnFailure) {
            owner.startConnecting();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> task, Throwable throwable) {
        super.onFailure(task, throwable);

        Exception e = MessagingUtils.wrapThrowable(task, throwable);

        // The throwable is wrapped first, and then interruptions are excluded. A wrapped
        // InterruptedIOException stops the retry, while any other wrapped failure restarts
        // connecting.
        if (retryOnFailure && !(e instanceof InterruptedIOException)) {
            owner.startConnecting();
        }
    }
}
