/*
 * Login-button handler for the 1003 dialog that StreamGetDialogCallback shows when payType is 2 or
 * 3.
 */
package net.drarevex.fetvod.tv.api;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.LoginDialog.LoginAlertDialog;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class PpvLoginDialogListener implements CustomDialog.OnUpdateClickListener {
    final StreamGetDialogCallback owner;

    final CustomDialog dialog;

    PpvLoginDialogListener(StreamGetDialogCallback owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick3(View v) {
        // The login dialog is opened on the callback's stored context before the prompt is
        // dismissed.
        new LoginAlertDialog(owner.context, false).show();
        dialog.dismiss();
    }
}
