package net.drarevex.fetvod.tv.api;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.LoginDialog.LoginAlertDialog;
import net.drarevex.fetvod.tv.Tool.MessageDialog;

/**
 * Login button of the not-paid prompt for 1016. It opens the login dialog, then dismisses the
 * prompt.
 */
class NoPayLoginListener implements MessageDialog.OnUpdateClickListener {
    final StreamGetDialogCallback owner;

    final MessageDialog dialog;

    NoPayLoginListener(StreamGetDialogCallback owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick3(View v) {
        new LoginAlertDialog(owner.context, false).show();
        dialog.dismiss();
    }
}
