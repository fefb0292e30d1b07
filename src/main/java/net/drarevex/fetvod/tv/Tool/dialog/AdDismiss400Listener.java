package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.DialogInterface;

/**
 * When the watched dialog is dismissed, closes the host's ad dialog and calls showAd(400) on it.
 */
class AdDismiss400Listener implements DialogInterface.OnDismissListener {
    final PayCallback host;

    AdDismiss400Listener(PayCallback host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.payDialog.adDialog.dismiss();
        host.payDialog.adDialog.showAd(400);
    }
}
