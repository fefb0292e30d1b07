package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.MessageDialog;

/**
 * Cancel only dismisses the message dialog; the player reference is not touched.
 */
class DismissClickListener implements MessageDialog.OnCancelClickListener {
    final MessageDialog messageDialog;
    final FrontPagePlayer player;

    DismissClickListener(FrontPagePlayer frontPagePlayer, MessageDialog messageDialog2) {
        this.player = frontPagePlayer;
        this.messageDialog = messageDialog2;
    }

    @Override
    public void onCancelClick(View view) {
        this.messageDialog.dismiss();
    }
}
