/*
 * Adapts BaseGoogleBilling for the member menu's buy case tile. Every setLoading call, whatever
 * its argument, opens a purchase success dialog in the dialog context. Closing that dialog also
 * closes the billing's own dialog, through DialogDismissListener. The dialog-shown and
 * start-purchase hooks have empty bodies, and the service-ready hook only logs.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.app.Dialog;
import android.content.Context;

import net.drarevex.fetvod.tv.GoogleIAB.BaseGoogleBilling;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.PlayRequest;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;

class PurchaseCallback extends BaseGoogleBilling {
    final MemberItemClickedListener outer;
    /**
     * Context for the success dialog, kept separate from the billing context passed to the
     * superclass.
     */
    final Context dialogContext;

    PurchaseCallback(MemberItemClickedListener outer, Context context, Poster poster, PlayRequest playRequest, boolean flag, Context dialogContext) {
        super(context, poster, playRequest, flag);
        this.outer = outer;
        this.dialogContext = dialogContext;
    }

    @Override
    public void setLoading(boolean loading) {
        Context context = this.dialogContext;
        // Built with an empty title, the purchase_success message and the ok icon; a new dialog is
        // created on each call.
        Dialog dialog = new CustomDialog(context, "", context.getString(R.string.purchase_success), false, R.drawable.ok);
        dialog.show();
        dialog.setOnDismissListener(new DialogDismissListener(this));
    }

    @Override
    public void onDialogShown(Dialog dialog) {

    }

    @Override
    public void startPurchase(PlayRequest playRequest, QRBuyPackage qrBuyPackage, boolean flag) {

    }

    @Override
    public void onServiceReady() {
        // Logs with the tag of the fragment, reached through the click listener that created this
        // callback.
        Logger.debug(this.outer.fragment.tag, "GoogleServiceDisconnect ");
    }
}
