package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.LoginDialog.LoginAlertDialog;

class LoginRetryDialog extends LoginAlertDialog {
    final ShowLoginOnClick onClick;

    /**
     * Dismissal takes no further action here.
     */
    @Override
    public void onDismissed(boolean z) {
    }

    LoginRetryDialog(ShowLoginOnClick showLoginOnClick, Context context, boolean z) {
        super(context, z);
        this.onClick = showLoginOnClick;
    }
}
