/*
 * Dismiss listener that does nothing, used by DialogMessageHandler case 2 so closing that notice
 * does not exit the app.
 */
package net.drarevex.fetvod.tv;

import android.content.DialogInterface;

class NoopDismissListener implements DialogInterface.OnDismissListener
{
    final DialogMessageHandler settingsDialog;
    NoopDismissListener(DialogMessageHandler settingsDialog) {
        this.settingsDialog=settingsDialog;
    }
    public void onDismiss(DialogInterface dialog) {}
}
