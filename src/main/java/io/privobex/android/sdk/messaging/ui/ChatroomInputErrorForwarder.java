package io.privobex.android.sdk.messaging.ui;

import androidx.annotation.NonNull;

/**
 * Relays a task failure unchanged to callback.b; the exception is not inspected.
 */
class ChatroomInputErrorForwarder implements com.google.android.gms.tasks.OnFailureListener {

    final ChatroomInputView inputView;
    final c.b.a.a.a.a.a_2 callback;

    ChatroomInputErrorForwarder(ChatroomInputView inputView, c.b.a.a.a.a.a_2 callback) {
        this.inputView = inputView;
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        callback.b(e);
    }
}
