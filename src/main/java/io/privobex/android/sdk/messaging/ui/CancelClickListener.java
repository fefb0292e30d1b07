/*
 * Dismisses the nickname dialog when its negative button is clicked, reaching the dialog through
 * the shared NicknameDialogShowListener holder.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final NicknameDialogShowListener dialogHolder;

    CancelClickListener(NicknameDialogShowListener dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        dialogHolder.dialog.dismiss();
    }
}
