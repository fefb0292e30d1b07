package net.drarevex.fetvod.tv.api;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.MessageDialog;

/**
 * Cancel button of the login prompt. It only closes the dialog and does not notify the owner.
 */
class CancelDialogListener implements MessageDialog.OnCancelClickListener {
    final StreamGetDialogCallback owner;

    final MessageDialog dialog;

    CancelDialogListener(StreamGetDialogCallback owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick2(View v) {
        dialog.dismiss();
    }
}
