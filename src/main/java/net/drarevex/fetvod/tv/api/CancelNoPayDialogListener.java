package net.drarevex.fetvod.tv.api;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.MessageDialog;

/**
 * Cancel button of the not-paid prompt. It only closes the dialog.
 */
class CancelNoPayDialogListener implements MessageDialog.OnCancelClickListener {
    final StreamGetDialogCallback owner;

    final MessageDialog dialog;

    CancelNoPayDialogListener(StreamGetDialogCallback owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick2(View v) {
        dialog.dismiss();
    }
}
