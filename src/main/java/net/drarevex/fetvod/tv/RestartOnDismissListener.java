/*
 * Dismiss listener for the DB_Crash notice from DialogMessageHandler case 1; dismissing it calls
 * AppController.exitApp.
 */
package net.drarevex.fetvod.tv;

import android.content.DialogInterface;

class RestartOnDismissListener implements DialogInterface.OnDismissListener
{
    final DialogMessageHandler settingsDialog;
    RestartOnDismissListener(DialogMessageHandler settingsDialog) {
        this.settingsDialog=settingsDialog;
    }
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        AppController.getInstance().exitApp();
    }
}
