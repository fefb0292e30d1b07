/*
 * Cancel-click handler for a CustomDialog: clicking only dismisses the dialog it was built with,
 * and the stored FrontPagePlayer is not touched.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class DismissClickListener implements CustomDialog.OnCancelClickListener {
    final CustomDialog messageDialog;
    final FrontPagePlayer player;

    DismissClickListener(FrontPagePlayer frontPagePlayer, CustomDialog messageDialog2) {
        this.player = frontPagePlayer;
        this.messageDialog = messageDialog2;
    }

    @Override
    public void onClick2(View view) {
        this.messageDialog.dismiss();
    }
}
