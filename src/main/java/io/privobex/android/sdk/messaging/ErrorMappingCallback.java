/*
 * Completes taskSource with null on a successful response and renames one error type before
 * RetryCallback's error handling sees it.
 */
package io.privobex.android.sdk.messaging;

import app.http.client.CallTracker;

class ErrorMappingCallback extends ChatroomClient.RetryCallback<okhttp3.ResponseBody> {
    final ChatroomClient manager;
    final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    ErrorMappingCallback(
            ChatroomClient manager,
            CallTracker tracker,
            retrofit2.Call<okhttp3.ResponseBody> call,
            com.google.android.gms.tasks.TaskCompletionSource source,
            com.google.android.gms.tasks.TaskCompletionSource taskSource) {
        // The qualified manager.super(...) binds manager as the enclosing ChatroomClient of the
        // inner RetryCallback.
        manager.super(tracker, call, source);
        this.manager = manager;
        this.taskSource = taskSource;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        super.onResponse(call, response);
        if (response.isSuccessful()) {
            taskSource.setResult((Object) null);
        }
    }

    @Override
    protected void onError(retrofit2.Call<okhttp3.ResponseBody> call, Exception error) {
        // A RequestException is replaced by an UnauthorizedException with the same message, and
        // every other error passes through unchanged.
        super.onError(call, error instanceof MessagingErrors.RequestException ? new MessagingErrors.UnauthorizedException(error.getMessage()) : error);
    }
}
