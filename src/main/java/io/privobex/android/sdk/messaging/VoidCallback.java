package io.privobex.android.sdk.messaging;

/**
 * Reports completion with a null value, since the ResponseBody body is never read.
 */
class VoidCallback extends ChatroomClient.RetryCallback<okhttp3.ResponseBody> {

    final ChatroomClient owner;
    final com.google.android.gms.tasks.TaskCompletionSource callback;

    VoidCallback(
            ChatroomClient owner, app.http.client.CallTracker tracker, retrofit2.Call task, com.google.android.gms.tasks.TaskCompletionSource listener,
            com.google.android.gms.tasks.TaskCompletionSource callback) {

        owner.super(tracker, task, listener);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> task, retrofit2.Response<okhttp3.ResponseBody> response) {
        super.onResponse(task, response);

        // When response.isSuccessful() is false, callback is never invoked here.
        if (response.isSuccessful()) {
            callback.setResult((Object) null);
        }
    }
}
