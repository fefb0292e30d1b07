/*
 * Connects the Google billing base class to the player screen. Purchase requests open the
 * controller's QR buy dialog, and every dialog the base class reports is added to the controller's
 * dialogs list.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.app.Dialog;
import android.content.Context;

import net.drarevex.fetvod.tv.GoogleIAB.BaseGoogleBilling;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;

class PlayerBilling extends BaseGoogleBilling {
    final PlayerScreen screen;

    PlayerBilling(PlayerScreen screen, Context context, Poster poster, PlayRequest contentInfo, boolean z) {
        super(context, poster, contentInfo, z);
        this.screen = screen;
    }

    @Override
    public void startPurchase(PlayRequest contentInfo, QRBuyPackage qrbp, boolean z) {
        screen.controller.showQrBuyDialog(contentInfo, qrbp, z);
    }

    @Override
    public void setLoading(boolean z) {
        // Only setLoading(false) acts, by showing a purchase-success dialog. A call with true does
        // nothing.
        if (!z) {
            Context context = screen.controller.context;
            Dialog dialog = new CustomDialog(context, "", context.getString(R.string.purchase_success), false, R.drawable.ok);
            // Dismissing the success dialog restarts the stream through
            // PurchaseSuccessDismissListener.
            dialog.setOnDismissListener(new PurchaseSuccessDismissListener(this));
            dialog.show();
        }
    }

    @Override
    public void onServiceReady() {
        Logger.debug(screen.controller.tag, "GoogleServiceDisconnect ");
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        screen.controller.dialogs.add(dialog);
    }
}
