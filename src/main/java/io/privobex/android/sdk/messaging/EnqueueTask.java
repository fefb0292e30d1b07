/*
 * Runnable that starts the given Retrofit call again, sending its outcome to the given retry
 * callback.
 */
package io.privobex.android.sdk.messaging;

class EnqueueTask implements Runnable {

    final ChatroomClient.RetryCallback callback;
    final retrofit2.Call call;

    EnqueueTask(ChatroomClient.RetryCallback callback, retrofit2.Call call) {
        this.callback = callback;
        this.call = call;
    }

    @Override
    public void run() {
        // Retrofit allows each Call to run only once, so a fresh clone is enqueued each time.
        call.clone().enqueue(callback);
    }
}
