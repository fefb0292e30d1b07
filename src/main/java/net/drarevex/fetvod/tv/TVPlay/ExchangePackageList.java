/*
 * Acts as a purchase dialog over a list of QRBuyPackage entries whose positions match the adapter.
 * Picking a buyable package opens the controller's QR buy dialog, and any other package shows the
 * NO_SELL notice.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.PurchaseDialog;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;

class ExchangePackageList extends PurchaseDialog {
    final boolean flag;
    final PlayRequest playRequest;
    final ArrayList arrayList;
    final PlaybackController outer;

    ExchangePackageList(PlaybackController outer, Context context, TVDialog tVDialog, BaseAdapter baseAdapter, VideoContent videoContent, ArrayList arrayList, PlayRequest playRequest, boolean flag) {
        super(context, tVDialog, baseAdapter, videoContent);
        this.outer = outer;
        this.arrayList = arrayList;
        this.playRequest = playRequest;
        this.flag = flag;
    }

    @Override
    public void setPosition(int i) {
        // The index comes straight from the adapter, so arrayList must hold a QRBuyPackage at
        // every position the adapter shows.
        QRBuyPackage qpp = (QRBuyPackage) this.arrayList.get(i);
        Logger.debug(this.outer.tag, "toExchange:" + qpp.title + " qrURL:" + qpp.qrURL);
        // Only a canBuy value of exactly 1 counts as buyable, and any other value ends in the
        // NO_SELL notice.
        if (qpp.canBuy.intValue() == 1) {
            this.outer.showQrBuyDialog(this.playRequest, qpp, this.flag);
        } else {
            DialogHelper.showWithStyle(this.outer.context, null, this.outer.context.getResources().getString(R.string.NO_SELL), false, R.drawable.notice);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out of the package list also leaves the player screen, but only when the
        // controller's context is the TVPlayActivity itself.
        if (this.outer.context instanceof TVPlayActivity) {
            ((TVPlayActivity) this.outer.context).finish();
        }
    }
}
