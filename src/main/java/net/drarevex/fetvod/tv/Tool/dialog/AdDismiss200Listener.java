package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.DialogInterface;

/**
 * When the watched dialog is dismissed, closes the host's ad dialog and calls showAd(200) on it.
 */
class AdDismiss200Listener implements DialogInterface.OnDismissListener {
    final PayCallback host;

    AdDismiss200Listener(PayCallback host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.payDialog.adDialog.dismiss();
        host.payDialog.adDialog.showAd(200);
    }
}
