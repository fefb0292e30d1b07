/*
 * Sends the field's current text when the send button is clicked, with no emptiness check here;
 * NewlineStrippingWatcher disables the button while the field is empty.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.View;

class ChatInputSendClickListener implements View.OnClickListener {

    final ChatroomInputView inputView;

    ChatInputSendClickListener(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        String content = inputView.inputEditText.getText().toString();
        inputView.sendMessage(content);
    }
}
