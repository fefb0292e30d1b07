package io.privobex.android.sdk.messaging.ui;

import android.text.TextUtils;

/**
 * After a successful send, clears and unfocuses the field if it has text, then reports the
 * manager's send status.
 */
class ChatInputClearCallback implements b.c.a.a.k.g_2<Void> {

    final ChatroomInputView inputView;

    ChatInputClearCallback(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void a(Void aVoid) {
        if (!TextUtils.isEmpty(inputView.inputEditText.getText().toString())) {
            inputView.inputEditText.setText("");
            inputView.inputEditText.clearFocus();
        }
        inputView.onMessageSent(inputView.chatroomManager.getSendStatus());
    }
}
