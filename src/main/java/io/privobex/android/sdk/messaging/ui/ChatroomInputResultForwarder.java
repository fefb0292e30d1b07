package io.privobex.android.sdk.messaging.ui;

/**
 * Relays a successful result, which for Void is always null, to callback.a.
 */
class ChatroomInputResultForwarder implements com.google.android.gms.tasks.OnSuccessListener<Void> {

    final ChatroomInputView inputView;
    final c.b.a.a.a.a.a_2 callback;

    ChatroomInputResultForwarder(ChatroomInputView inputView, c.b.a.a.a.a.a_2 callback) {
        this.inputView = inputView;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void aVoid) {
        callback.a(aVoid);
    }
}
