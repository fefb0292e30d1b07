/*
 * Enables the nickname dialog's positive button only while its field is nonempty; whitespace alone
 * counts as text.
 */
package io.privobex.android.sdk.messaging.ui;

import android.text.Editable;
import android.widget.Button;

class SendButtonTextWatcher extends ChatroomInputView.EmptyTextWatcher {

    final NicknameDialogShowListener dialogHolder;
    final Button sendButton;

    SendButtonTextWatcher(NicknameDialogShowListener dialogHolder,
                          Button sendButton) {
        this.dialogHolder = dialogHolder;
        this.sendButton = sendButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so deleting the last character disables the button again.
        sendButton.setEnabled(s.length() != 0);
    }
}
