/*
 * Watches the chat input, enabling the send button only while the field has text and turning line
 * breaks into spaces without moving the cursor.
 */
package io.privobex.android.sdk.messaging.ui;

import android.text.Editable;
import android.text.TextUtils;

class NewlineStrippingWatcher extends ChatroomInputView.EmptyTextWatcher {

    final ChatroomInputView inputView;

    NewlineStrippingWatcher(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            // The button is toggled only when its state has to change.
            if (inputView.sendButton.isEnabled()) {
                inputView.setSendButton(false);
            }
        } else {
            if (!inputView.sendButton.isEnabled()) {
                inputView.setSendButton(true);
            }
            String noNewline = s.toString().replaceAll("\\n", " ");
            // setText runs this watcher again, and the second pass finds no newline and stops.
            // Each newline becomes one space, so the length stays the same and the old cursor
            // offset stays valid: "ab\ncd" with the cursor at 3 becomes "ab cd" with the cursor at
            // 3.
            if (!TextUtils.equals(s.toString(), noNewline)) {
                int position = inputView.inputEditText.getSelectionEnd();
                inputView.inputEditText.setText(noNewline);
                inputView.inputEditText.setSelection(position);
            }
        }
    }
}
