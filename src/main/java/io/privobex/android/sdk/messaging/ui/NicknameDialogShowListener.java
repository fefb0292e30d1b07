/*
 * Wires the nickname dialog once it is shown. The positive button starts disabled and a text
 * watcher enables it. The editor action and the positive button submit the nickname, and the
 * negative button cancels. Every listener shares this holder's view, dialog and field.
 */
package io.privobex.android.sdk.messaging.ui;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

class NicknameDialogShowListener implements DialogInterface.OnShowListener {

    final ChatroomInputView inputView;
    final AlertDialog dialog;
    final EditText editText;

    NicknameDialogShowListener(ChatroomInputView inputView,
                               AlertDialog dialog,
                               EditText editText) {
        this.inputView = inputView;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // AlertDialog creates its buttons only when shown, so they are looked up here; the stored
        // dialog is used rather than the parameter.
        Button positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setEnabled(false);
        editText.setOnEditorActionListener(new SendOnImeActionListener(this));
        editText.addTextChangedListener(new SendButtonTextWatcher(this, positiveButton));
        // A listener set directly on the button replaces the dialog's automatic dismiss, so
        // SendClickListener dismisses the dialog itself.
        positiveButton.setOnClickListener(new SendClickListener(this));
        negativeButton.setOnClickListener(new CancelClickListener(this));
    }
}
