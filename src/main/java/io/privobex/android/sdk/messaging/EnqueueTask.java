package io.privobex.android.sdk.messaging;

class EnqueueTask implements Runnable {

    final ChatroomClient.RetryCallback callback;
    final j.b_2 call;

    EnqueueTask(ChatroomClient.RetryCallback callback, j.b_2 call) {
        this.callback = callback;
        this.call = call;
    }

    @Override
    public void run() {
        // Runs a clone, so the stored call object itself is never executed.
        call.clone().a(callback);
    }
}
