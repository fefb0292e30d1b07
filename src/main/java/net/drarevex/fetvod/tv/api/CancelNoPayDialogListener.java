/*
 * Cancel-button handler for the dialog StreamGetDialogCallback shows on error 1016; a click only
 * dismisses that dialog, without calling back into the owning callback.
 */
package net.drarevex.fetvod.tv.api;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class CancelNoPayDialogListener implements CustomDialog.OnCancelClickListener {
    final StreamGetDialogCallback owner;

    final CustomDialog dialog;

    CancelNoPayDialogListener(StreamGetDialogCallback owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick2(View v) {
        dialog.dismiss();
    }
}
