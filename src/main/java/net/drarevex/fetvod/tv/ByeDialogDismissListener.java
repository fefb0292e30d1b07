/*
 * Dismiss listener for the reboot notice shown by AppMessageHandler case 2; dismissing the dialog
 * exits the app through AppController.
 */
package net.drarevex.fetvod.tv;

import android.content.DialogInterface;

class ByeDialogDismissListener implements DialogInterface.OnDismissListener
{
    final AppMessageHandler appHandler;
    ByeDialogDismissListener(AppMessageHandler appHandler)
    {
        this.appHandler = appHandler;
    }

    public void onDismiss(DialogInterface dialogInterface)
    {
        AppController.getInstance().exitApp();
    }
}
