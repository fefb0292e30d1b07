/*
 * Lets the keyboard action in the nickname field submit the nickname and dismiss the dialog, as
 * the positive button does.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class SendOnImeActionListener implements TextView.OnEditorActionListener {

    final NicknameDialogShowListener dialogHolder;

    SendOnImeActionListener(NicknameDialogShowListener dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == v.getImeOptions()) {
            dialogHolder.inputView.updateNickname(dialogHolder.editText.getText().toString());
            dialogHolder.dialog.dismiss();
        }
        // Returning false also leaves the action to the default editor handling.
        return false;
    }
}
