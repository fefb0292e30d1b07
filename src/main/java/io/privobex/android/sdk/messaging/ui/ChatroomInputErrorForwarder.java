/*
 * Adapts a task failure listener to the SDK ResultCallback, so a chat input operation can report
 * its errors to a callback the caller supplies.
 */
package io.privobex.android.sdk.messaging.ui;

import androidx.annotation.NonNull;

/**
 * Relays a task failure unchanged to callback.onError; the exception is not inspected.
 */
class ChatroomInputErrorForwarder implements com.google.android.gms.tasks.OnFailureListener {

    final ChatroomInputView inputView;
    final io.privobex.android.sdk.messaging.ui.callback.ResultCallback callback;

    ChatroomInputErrorForwarder(ChatroomInputView inputView, io.privobex.android.sdk.messaging.ui.callback.ResultCallback callback) {
        this.inputView = inputView;
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        callback.onError(e);
    }
}
