/*
 * Adapts a task success listener to the SDK ResultCallback, so a chat input operation can report
 * completion to a callback the caller supplies.
 */
package io.privobex.android.sdk.messaging.ui;

/**
 * Relays a successful result, which for Void is always null, to callback.onResult.
 */
class ChatroomInputResultForwarder implements com.google.android.gms.tasks.OnSuccessListener<Void> {

    final ChatroomInputView inputView;
    final io.privobex.android.sdk.messaging.ui.callback.ResultCallback callback;

    ChatroomInputResultForwarder(ChatroomInputView inputView, io.privobex.android.sdk.messaging.ui.callback.ResultCallback callback) {
        this.inputView = inputView;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void aVoid) {
        callback.onResult(aVoid);
    }
}
