/*
 * Acts as the update-button handler for a message dialog. It opens a LoginRetryDialog, passing
 * false, on the player's context, then dismisses the message dialog, so the login dialog is shown
 * before the old one goes.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class ShowLoginOnClick implements CustomDialog.OnUpdateClickListener {
    final CustomDialog messageDialog;
    final FrontPagePlayer player;

    ShowLoginOnClick(FrontPagePlayer frontPagePlayer, CustomDialog messageDialog2) {
        this.player = frontPagePlayer;
        this.messageDialog = messageDialog2;
    }

    @Override
    public void onClick3(View view) {
        new LoginRetryDialog(this, this.player.context, false).show();
        this.messageDialog.dismiss();
    }
}
