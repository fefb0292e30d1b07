package io.privobex.android.sdk.messaging.ui;

import android.text.TextUtils;

/**
 * After a successful send, clears and unfocuses the field if it has text, then starts the send
 * cooldown with the chatroom's input interval in seconds (the value getUnreadCount returns).
 */
class ChatInputClearCallback implements com.google.android.gms.tasks.OnSuccessListener<Void> {

    final ChatroomInputView inputView;

    ChatInputClearCallback(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onSuccess(Void aVoid) {
        if (!TextUtils.isEmpty(inputView.inputEditText.getText().toString())) {
            inputView.inputEditText.setText("");
            inputView.inputEditText.clearFocus();
        }
        inputView.startCountdown(inputView.chatroomManager.getUnreadCount());
    }
}
