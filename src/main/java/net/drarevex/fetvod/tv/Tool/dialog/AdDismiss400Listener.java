package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.DialogInterface;

/**
 * When the watched dialog is dismissed, closes the host's TV-code dialog and reports 400 to it.
 */
class AdDismiss400Listener implements DialogInterface.OnDismissListener {
    final PayCallback host;

    AdDismiss400Listener(PayCallback host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.callback.dialog.dismiss();
        host.callback.dialog.onResult(400);
    }
}
