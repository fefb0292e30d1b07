/*
 * Submits the typed nickname through ChatroomInputView.updateNickname and then dismisses the
 * dialog; the text is read before the dialog is dismissed.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final NicknameDialogShowListener dialogHolder;

    SendClickListener(NicknameDialogShowListener dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        dialogHolder.inputView.updateNickname(dialogHolder.editText.getText().toString());
        dialogHolder.dialog.dismiss();
    }
}
