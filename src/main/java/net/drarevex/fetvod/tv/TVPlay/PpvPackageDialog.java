/*
 * A purchase dialog backed by a list of PPV exchange packages. Choosing an entry closes the dialog
 * and sends a redemption request with that package's code and apply-record id plus the screen's
 * content id.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.PPVExchange.PPVExchangePackage;
import net.drarevex.fetvod.tv.Tool.PurchaseDialog;

class PpvPackageDialog extends PurchaseDialog {
    final PlayerScreen screen;
    final ArrayList packages;

    PpvPackageDialog(PlayerScreen screen, Context context, TVDialog TVdialog, BaseAdapter adapter, VideoContent videoContent, ArrayList packages) {
        super(context, TVdialog, adapter, videoContent);
        this.screen = screen;
        this.packages = packages;
    }

    @Override
    public void setPosition(int position) {
        this.dismiss();
        // The position indexes packages directly, so the list must share the adapter's order. An
        // out-of-range position throws IndexOutOfBoundsException.
        PPVExchangePackage ppvPackage = (PPVExchangePackage) packages.get(position);
        new PpvRedeemRequest(this, this.screen.controller.context, ppvPackage.packageCode, this.screen.data.contentId, ppvPackage.applyRecordId);
    }
}
